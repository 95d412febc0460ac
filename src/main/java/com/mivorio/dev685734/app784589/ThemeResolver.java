/*
 * Returns the theme resource id declared for the application, or 0 when none is declared.
 */
package com.mivorio.dev685734.app784589;

import android.content.Context;

public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static int resolveThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }
}
