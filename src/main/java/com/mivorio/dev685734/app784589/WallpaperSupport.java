package com.mivorio.dev685734.app784589;

import android.app.WallpaperManager;
import android.os.Build;

public final class WallpaperSupport {
    private WallpaperSupport() {
    }

    /**
     * @return true when Android does not let this app set a wallpaper.
     */
    public static boolean isUnavailable() {
        // Before API 24 the allowed check does not exist, so wallpaper counts as available.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && !WallpaperManager.getInstance(MivorioApplication.getInstance()).isSetWallpaperAllowed();
    }
}
