package com.mivorio.dev685734.app784589;

/**
 * Largest bitmap the device can draw, recorded by MaxTextureSizeLinearLayout and read by
 * ImageLoader.
 */
public final class TextureLimits {
    /**
     * Both stay at 2048 after a first draw on a software canvas.
     */
    public static int maxBitmapWidth = 2048;
    public static int maxBitmapHeight = 2048;

    private TextureLimits() {
    }
}
