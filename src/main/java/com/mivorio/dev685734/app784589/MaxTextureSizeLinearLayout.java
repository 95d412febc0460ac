/*
 * Records the largest bitmap width and height a hardware-accelerated canvas accepts into
 * TextureLimits' static fields during the layout's first draw, then turns drawing off so the check
 * runs once per instance.
 */
package com.mivorio.dev685734.app784589;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Mencatat ukuran bitmap maksimum dari kanvas saat pertama kali digambar.
 */
public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; this enables it.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * Mengakses informasi ukuran maksimum bitmap khusus perangkat.
     *
     * @param canvas Kanvas yang digambar.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (canvas.isHardwareAccelerated()) {
                TextureLimits.maxBitmapWidth = canvas.getMaximumBitmapWidth();
                TextureLimits.maxBitmapHeight = canvas.getMaximumBitmapHeight();
            }
        }
        // Stops further onDraw calls, even when nothing was recorded because the canvas was not
        // hardware accelerated.
        this.setWillNotDraw(true);
    }

}
