package com.mivorio.dev685734.app784589;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a drawable that ImageLoader delivered later on its view, unless the view now waits for
 * another path.
 */
public class ImageLoadTask {
    private final ImageView view;
    private final String path;

    public ImageLoadTask(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onDrawableLoaded(BitmapDrawable drawable) {
        // The tag holds the path the view now awaits; a view re-tagged for another path, or
        // cleared, keeps its image.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
