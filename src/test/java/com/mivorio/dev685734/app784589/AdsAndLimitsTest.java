/*
 * Robolectric tests of three things. InterstitialHelperBase's pending-action timing is checked
 * through a stub subclass. Its audio receiver's one-time pickup of a paused item is checked, and
 * so is MaxTextureSizeLinearLayout on a software canvas. The ran list records the names of the
 * actions that have run, in order, and the tests check it by index.
 */
package com.mivorio.dev685734.app784589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsAndLimitsTest {
    private final List<String> ran = new ArrayList<>();

    /**
     * Stub whose ad state is set at each step. One adAvailable flag answers showAd, isReady and
     * canShow alike. load does nothing, so only the test's own onLoadFinished and onShowFinished
     * calls move things on.
     */
    private static final class TestInterstitial extends InterstitialHelperBase {
        int state;
        boolean adAvailable = true;

        @Override
        protected int getAdState() {
            return state;
        }

        @Override
        protected boolean showAd(Activity activity) {
            return adAvailable;
        }

        @Override
        protected boolean isReady() {
            return adAvailable;
        }

        @Override
        protected boolean canShow() {
            return adAvailable;
        }

        @Override
        protected void load() {
        }
    }

    private Runnable action(final String name) {
        return () -> ran.add(name);
    }

    @Test
    public void eachAdStateRunsThePendingActionAtItsMoment() {
        TestInterstitial ad = new TestInterstitial();
        // RUN_BEFORE_SHOW and RUN_AFTER_SHOW both run the action within show, so ran holds both
        // names as soon as the two calls return.
        ad.state = AdState.RUN_BEFORE_SHOW;
        assertTrue(ad.show(action("before show")));
        ad.state = AdState.RUN_AFTER_SHOW;
        ad.show(action("after show"));
        assertEquals(Arrays.asList("before show", "after show"), ran);

        ad.state = AdState.RUN_ON_LOAD_FINISHED;
        ad.show(action("load finished"));
        // Still 2: with RUN_ON_LOAD_FINISHED the action waits, and onLoadFinished then runs it as
        // entry 2.
        assertEquals(2, ran.size());
        ad.onLoadFinished();
        assertEquals("load finished", ran.get(2));

        ad.state = AdState.RUN_ON_SHOW_FINISHED;
        ad.show(action("show finished"));
        // onLoadFinished does not release an action that waits for the show to finish, so ran
        // stays at 3 until onShowFinished.
        ad.onLoadFinished();
        assertEquals(3, ran.size());
        ad.onShowFinished();
        assertEquals("show finished", ran.get(3));

        // With no ad, show returns false yet still runs the action straight away, even under
        // RUN_ON_SHOW_FINISHED, making it entry 4.
        ad.adAvailable = false;
        assertFalse(ad.show(action("no ad")));
        assertEquals("no ad", ran.get(4));
    }

    @Test
    public void secondShowReplacesThePendingAction() {
        TestInterstitial ad = new TestInterstitial();
        ad.state = AdState.RUN_ON_SHOW_FINISHED;
        // Only one action is held. The second show replaces the first, and the second
        // onShowFinished finds nothing left, so ran ends as just "second".
        ad.show(action("first"));
        ad.show(action("second"));
        ad.onShowFinished();
        ad.onShowFinished();
        assertEquals(Arrays.asList("second"), ran);
    }

    @Test
    public void receiverTakesThePausedItemOnlyWhileAwaitedAndOnce() {
        Context context = MivorioApplication.getInstance();
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        // The receiver's action and extras carry hidden names: the state's extra is the item's too.
        Intent paused = new Intent("").putExtra("", AudioPlayback.PlaybackState.Paused.name());
        AudioItem kept = new AudioItem();

        // Not awaiting: the broadcast leaves pendingAudioItem as it was.
        InterstitialHelperBase.awaitingAudioItem = false;
        InterstitialHelperBase.pendingAudioItem = kept;
        receiver.onReceive(context, paused);
        assertSame(kept, InterstitialHelperBase.pendingAudioItem);

        // Awaiting: a single broadcast clears both the item and the waiting flag.
        InterstitialHelperBase.awaitingAudioItem = true;
        receiver.onReceive(context, paused);
        assertNull(InterstitialHelperBase.pendingAudioItem);
        assertFalse(InterstitialHelperBase.awaitingAudioItem);

        // An item set after the pickup stays, because the flag is now false.
        InterstitialHelperBase.pendingAudioItem = kept;
        receiver.onReceive(context, paused);
        assertSame(kept, InterstitialHelperBase.pendingAudioItem);
    }

    @Test
    public void softwareCanvasLeavesTheLimitsAndDrawingStopsAfterTheFirstDraw() {
        MaxTextureSizeLinearLayout layout = new MaxTextureSizeLinearLayout(MivorioApplication.getInstance(), null);
        assertFalse(layout.willNotDraw());

        // A bitmap-backed canvas is not hardware-accelerated, so the layout records no limit and
        // the 2048 defaults remain. It still turns drawing off after this first pass.
        layout.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));

        assertEquals(2048, TextureLimits.maxBitmapWidth);
        assertEquals(2048, TextureLimits.maxBitmapHeight);
        assertTrue(layout.willNotDraw());
    }
}
