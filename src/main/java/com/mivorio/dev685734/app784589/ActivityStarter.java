/*
 * Wraps each activity start in the shared interstitial helper. The start is passed to show as the
 * pending action, and the ad is shown afterwards only when show returns true.
 */
package com.mivorio.dev685734.app784589;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts activities behind the interstitial.
 */
public final class ActivityStarter {
    private static final InterstitialHelper interstitial = new InterstitialHelper();

    private ActivityStarter() {
    }

    public static void start(final Activity activity, final Intent intent) {
        boolean canShow = interstitial.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
        // A false result means the helper will not show an ad for this start.
        if (canShow) {
            interstitial.showAd(activity);
        }
    }
}
