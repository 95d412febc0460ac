/*
 * Plain int constants: the values that an interstitial's getAdState returns as an int.
 */
package com.mivorio.dev685734.app784589;

/**
 * When InterstitialHelperBase runs its pending action.
 */
public final class AdState {
    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_LOAD_FINISHED = 2;
    public static final int RUN_ON_SHOW_FINISHED = 3;

    private AdState() {
    }
}
