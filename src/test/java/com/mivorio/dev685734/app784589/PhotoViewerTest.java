/*
 * Robolectric tests for the photo pager activity, each started on the third photo by the @Before
 * method. They cover captions, up navigation, the share menu and setting a wallpaper. Most tests
 * drive the activity through its menu handlers with RoboMenuItem or menu builders. They then read
 * the intent the shadow activity recorded as started. The helpers reach page views through the
 * pager adapter's fragment list, so they work only for positions whose fragment is still held.
 */
package com.mivorio.dev685734.app784589;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.android.internal.view.menu.MenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    /**
     * Kept so a test can call recreate(); the activity field must be reassigned afterwards because
     * the old instance is destroyed.
     */
    private ActivityController<Gallery146400_Content> controller;
    private Gallery146400_Content activity;

    @Before
    public void openThirdPhoto() {
        // The "index_position" extra selects the zero-based position 2, the third photo; setup()
        // drives the activity through create, start, resume and visible.
        Intent intent = new Intent(MivorioApplication.getInstance(), Gallery146400_Content.class)
                .putExtra("index_position", 2);
        controller = Robolectric.buildActivity(Gallery146400_Content.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void opensOnTheGivenPhotoWithItsTitleAndCaption() throws Exception {
        assertEquals(2, activity.pager.getCurrentItem());
        View page = page(2);
        assertEquals("Blue triangle", ((TextView) page.findViewById(R.id.photo_title)).getText().toString());
        assertEquals("A blue triangle on white.", ((TextView) page.findViewById(R.id.photo_caption)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.caption_panel).getVisibility());
        final ImageView photo = (ImageView) page.findViewById(R.id.photo);
        // The photo's drawable arrives asynchronously, so the looper is pumped first and the
        // assertion below does the failing.
        MainLooper.idleUntil(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());
    }

    @Test
    public void captionsHideOnEveryLivePageAndStayHiddenWhenRecreated() {
        // Captions start visible, as the test above checks, so one toggle hides them.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertCaptionsOfLivePages(View.GONE);

        activity = controller.recreate().get();
        // The rebuilt pager attaches its pages through posted work, so the looper is idled before
        // any page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertCaptionsOfLivePages(View.GONE);
    }

    @Test
    public void selectedPageTakesTheCurrentCaptionState() {
        // After hiding the captions, the fragment at position 3 is forced back to visible. This
        // means only selecting that page can hide its captions again. Position 3 sits next to the
        // current page, so the pager's default offscreen limit of one has already created it.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        ((PhotoViewerFragment) activity.pagerAdapter.fragments.get(3).get()).setCaptionsVisible(true, false);

        // smoothScroll false switches pages at once, and no looper idle follows, so the selection
        // itself must apply the caption state.
        activity.pager.setCurrentItem(3, false);

        assertEquals(View.GONE, page(3).findViewById(R.id.caption_panel).getVisibility());
    }

    @Test
    public void upReturnsToTheGrid() {
        // The up arrow shows only when DISPLAY_HOME_AS_UP is set in the action bar's option
        // bitmask.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));

        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // would not return it again.
        Intent up = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery146400.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuSharesTheShownPhoto() {
        // A bare MenuBuilder lets the test inflate the real options menu without a window.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        assertNotNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        MenuItem share = menu.findItem(R.id.share);
        assertNotNull(share.getIcon());

        activity.onOptionsItemSelected(share);

        // The started intent wraps the share intent in EXTRA_INTENT, as a chooser does. The stream
        // must point through the app's asset provider at the shown photo's asset path.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.mivorio.dev685734.app784589.provider.FileAssetProvider/"
                + GalleryGridTest.PHOTOS + "photo_blue.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressOnThePhotoSetsItAsWallpaper() throws Exception {
        // With the storage permission already granted, the wallpaper action runs straight through
        // without asking.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        page(2).findViewById(R.id.photo).createContextMenu(menu);
        // The photo's context menu must offer two entries, and the first one is the wallpaper
        // action.
        assertEquals(2, menu.size());

        activity.onContextItemSelected(menu.getItem(0));

        // The saved wallpaper file must match the asset byte for byte.
        assertArrayEquals(GalleryGridTest.assetBytes(GalleryGridTest.PHOTOS + "photo_blue.jpg"),
                Files.readAllBytes(GalleryGridTest.savedFile("wallpaper.jpg").toPath()));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    }

    @Test
    public void rationaleDialogAsksForThePermission() {
        // Making the rationale required causes the activity to show its explaining dialog instead
        // of requesting the permission directly.
        shadowOf(activity.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.set_as_wallpaper));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the button click posted before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    private View page(int position) {
        return activity.pagerAdapter.fragments.get(position).get().getView();
    }

    private void assertCaptionsOfLivePages(int visibility) {
        // Requires at least one attached page, otherwise the loop below would pass without
        // checking anything.
        assertTrue(activity.pager.getChildCount() > 0);
        for (int i = 0; i < activity.pager.getChildCount(); i++) {
            assertEquals(visibility, activity.pager.getChildAt(i).findViewById(R.id.caption_panel).getVisibility());
        }
    }
}
