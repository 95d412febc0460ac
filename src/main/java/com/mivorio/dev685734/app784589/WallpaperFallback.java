package com.mivorio.dev685734.app784589;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

/**
 * What the screens fall back to when a photo can't be handed to another app as the wallpaper.
 */
public final class WallpaperFallback {
    private WallpaperFallback() {
    }

    /**
     * @return true when some app takes ACTION_ATTACH_DATA for images.
     */
    public static boolean supportsAttachData() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*");
        // Queried on every call; flags 0 also matches activities lacking the default category.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isHintEnabled() {
        // Needs MivorioApplication created first, since getInstance is null before that.
        return MivorioApplication.getInstance().getResources().getBoolean(R.bool.wallpaper_hint_enabled);
    }

    public static void showHint(Activity activity) {
        Toast.makeText(activity, R.string.wallpaper_hint, Toast.LENGTH_LONG).show();
    }
}
