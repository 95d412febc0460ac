/*
 * Tests the grid helpers inside a bare activity whose content is a FrameLayout. It checks
 * ColumnGridLayoutManager's span count at two grid widths, and checks that DetachingRecyclerView
 * drops its adapter when removed from the window.
 */
package com.mivorio.dev685734.app784589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridViewsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    @Test
    public void columnCountFollowsTheGridsWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(activity);
        // As wide as the screen, each of the 3 columns already has the width aimed at.
        assertEquals(3, spanCountOfGridAsWideAs(screenWidth, 3));
        // Twice as wide, 6 columns bring each back to a third of the screen.
        assertEquals(6, spanCountOfGridAsWideAs(2 * screenWidth, 3));
    }

    /**
     * Each call replaces the root's child with a fresh grid of the given pixel width. It then
     * idles the looper so layout runs and the manager can work out its span count from that width.
     */
    private int spanCountOfGridAsWideAs(int width, int columns) {
        RecyclerView grid = new RecyclerView(activity);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(activity, columns);
        grid.setLayoutManager(manager);
        root.removeAllViews();
        root.addView(grid, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        shadowOf(Looper.getMainLooper()).idle();
        return manager.getSpanCount();
    }

    @Test
    public void detachedRecyclerLetsGoOfItsAdapter() {
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        // Ten items and a null third argument; the test only checks that the adapter stays the
        // same object while attached.
        Gallery146400.PhotoAdapter adapter = new Gallery146400.PhotoAdapter(activity, 10, null);
        recycler.setAdapter(adapter);
        root.addView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(adapter, recycler.getAdapter());

        // The adapter is gone right after removal, with no looper idle in between.
        root.removeView(recycler);
        assertNull(recycler.getAdapter());
    }
}
