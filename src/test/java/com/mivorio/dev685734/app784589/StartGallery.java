/*
 * Builds the launcher activity and waits until every adapter item has a visible thumbnail. It then
 * draws the window's decor view into a bitmap and writes it as a PNG. Native graphics mode lets
 * drawing produce real pixels.
 */
package com.mivorio.dev685734.app784589;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: runs the launcher activity in Robolectric, this app's host here (see README).
 * Not a test: run it with -Dtest=StartGallery.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGallery {
    @Test
    public void start() throws Exception {
        Gallery146400 activity = Robolectric.buildActivity(Gallery146400.class).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // The condition compares attached children with the item count, so if fewer rows are laid
        // out than items exist, it never holds and the wait gives up after its 500 rounds.
        MainLooper.idleUntil(() -> MainLooper.thumbnailsShown(grid) == grid.getAdapter().getItemCount());

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // target does not exist.
        File png = new File("target/gallery.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        System.out.println("Title: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + MainLooper.thumbnailsShown(grid));
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
