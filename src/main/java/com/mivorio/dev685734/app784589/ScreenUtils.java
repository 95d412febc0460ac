/*
 * Reads display facts from resources: the screen width in pixels and the adaptive_columns boolean
 * flag.
 */
package com.mivorio.dev685734.app784589;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.adaptive_columns);
    }
}
