package com.mivorio.dev685734.app784589;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads asset images through Glide, bounded by TextureLimits, and keeps the drawables in memory.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;

    private ImageLoader(Context context) {
        this.context = context;
        // Sized in KiB: an eighth of the heap this app may use.
        this.cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Must use the same KiB unit as the maximum size; a bitmap under 1024 bytes counts
                // as 0.
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        // A new loader and an empty cache are made whenever the application context differs from
        // the one held.
        if (instance == null || instance.context != applicationContext) {
            instance = new ImageLoader(applicationContext);
        }
        return instance;
    }

    /**
     * @return the cached drawable of assetPath, or null when it is loading; the task then gets it
     * on the main thread.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ImageLoadTask task) {
        // A hit returns at once and the task is never called.
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // A second miss for the same path before the first finishes starts another request; the
        // later put replaces the earlier drawable.
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .asBitmap()
                .atMost()
                .into(new SimpleTarget<Bitmap>(TextureLimits.maxBitmapWidth, TextureLimits.maxBitmapHeight) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        // Cached before the task runs, so a lookup made from the task already
                        // hits.
                        task.onDrawableLoaded(drawable);
                    }
                });
        return null;
    }
}
