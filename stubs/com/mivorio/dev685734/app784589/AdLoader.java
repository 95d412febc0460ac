/*
 * Stand-in for the ad network's loader. No ad network is part of this program: every request is
 * answered with no ad, and the ad area is hidden.
 */
package com.mivorio.dev685734.app784589;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        load(activity, adLayout, AdConfig.AdFormat.BANNER);
    }

    public static void load(Activity activity, LinearLayout adLayout, AdConfig.AdFormat format) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing was paused for the interstitial, so there is nothing to resume.
     */
    public static void onInterstitialFinished() {
    }
}
