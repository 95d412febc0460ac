/*
 * Test helpers that pump the Robolectric main looper until a condition holds, and that count the
 * grid thumbnails which already have an image.
 */
package com.mivorio.dev685734.app784589;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.concurrent.Callable;

/** Glide decodes on its own threads and delivers on the main looper: idle it until done. */
final class MainLooper {
    private MainLooper() {
    }

    /**
     * Polls up to 500 rounds, idling the main looper and then sleeping 10 ms, so it waits about
     * five seconds plus idle time; it returns without failing, so callers assert afterwards.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Counts only the grid's attached children; each child must contain an R.id.thumbnail view.
     */
    static int thumbnailsShown(ViewGroup grid) {
        int shown = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            shown += thumbnail.getDrawable() != null ? 1 : 0;
        }
        return shown;
    }
}
