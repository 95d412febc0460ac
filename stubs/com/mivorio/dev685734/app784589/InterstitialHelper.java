/*
 * Stand-in for the ad network's interstitial. No ad network is part of this program: no ad is
 * ever ready, so InterstitialHelperBase.show runs its pending action at once.
 */
package com.mivorio.dev685734.app784589;

import android.app.Activity;

public class InterstitialHelper extends InterstitialHelperBase {
    @Override
    protected int getAdState() {
        return AdState.RUN_AFTER_SHOW;
    }

    @Override
    protected boolean showAd(Activity activity) {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected void load() {
    }
}
