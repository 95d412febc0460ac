/*
 * Runs the gallery grid screen end to end: thumbnail loading, tapping into the photo screen, the
 * long-press share and wallpaper actions, and the storage-permission path. Each test starts from a
 * freshly set-up Gallery146400 and its recycler. Context items are picked by group id, 1 for
 * wallpaper and 3 for share, with the item id as the photo position. PHOTOS and assetBytes are
 * also used by FileAssetProviderTest.
 */
package com.mivorio.dev685734.app784589;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * Native graphics mode gives real bitmaps, so decoded configs, pixels and sizes can be checked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryGridTest {
    static final String PHOTOS = "Gallery146400/gallery_784589_685734_146400/";

    private Gallery146400 activity;
    private RecyclerView grid;

    @Before
    public void startGrid() {
        // setup() takes the activity through create, start and resume to a visible state, so the
        // grid already has its adapter.
        activity = Robolectric.buildActivity(Gallery146400.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
    }

    @Test
    public void gridShowsEveryThumbnailInFullColour() throws Exception {
        // Thumbnails are set after layout, when their loads finish, so the test waits until all
        // four are shown.
        MainLooper.idleUntil(() -> MainLooper.thumbnailsShown(grid) == 4);

        assertEquals(4, MainLooper.thumbnailsShown(grid));
        ImageView first = (ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail);
        // GlideConfiguration, registered in the manifest, asks for ARGB_8888 over Glide's RGB_565.
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) first.getDrawable()).getBitmap().getConfig());
        assertEquals("Photo Gallery", activity.getTitle().toString());
        // The grid is the top screen, so its action bar has no Up arrow.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
    }

    @Test
    public void tapOpensThatPhoto() {
        // Adapter position 2 must arrive unchanged as the index_position extra; -1 is the test's
        // marker for a missing extra.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery146400_Content.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressMenuSharesThePhotoThroughTheProvider() {
        ContextMenuBuilder menu = new ContextMenuBuilder(activity);
        // Builds the long-press menu for position 1 without a real gesture; wallpaper is the first
        // item and share the second.
        grid.findViewHolderForAdapterPosition(1).itemView.createContextMenu(menu);
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle().toString());
        assertEquals(activity.getString(R.string.photo_context_menu_share), menu.getItem(1).getTitle().toString());

        activity.onContextItemSelected(menu.getItem(1));

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the actual ACTION_SEND, whose stream is a provider URI for position
        // 1's photo, photo_green.jpg.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.mivorio.dev685734.app784589.provider.FileAssetProvider/"
                + PHOTOS + "photo_green.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anEmptyPhotoEntryIsNotShared() {
        EmptyEntryGallery gallery = Robolectric.buildActivity(EmptyEntryGallery.class).setup().get();
        final Resources resources = gallery.getResources();
        // Resources are swapped after setup, so only the later context-item handling sees the
        // altered array.
        gallery.resources = new Resources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration()) {
            @Override
            public String[] getStringArray(int id) {
                String[] entries = resources.getStringArray(id);
                // A resource array hands back its own String objects, not the "" literal.
                entries[1] = new String();
                // Entry 1 is now an empty but distinct String.
                return entries;
            }
        };
        // Item id 1 in group 3 is the share action for the entry that was just emptied.
        RoboMenuItem share = new RoboMenuItem(1);
        share.setGroupId(3);

        gallery.onContextItemSelected(share);

        // No chooser and no send intent are started for the empty entry.
        assertNull(shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void wallpaperCopiesThePhotoAndOffersItsMediaStoreEntry() throws Exception {
        // Granted up front, so the save runs at once instead of asking for permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        selectWallpaper(0);

        assertArrayEquals(assetBytes(PHOTOS + "photo_red.jpg"), Files.readAllBytes(savedFile("wallpaper.jpg").toPath()));
        Intent attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The ATTACH_DATA intent points at a MediaStore images row, not at the file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // Saving the same photo again does not reuse the name; it writes wallpaper1.jpg.
        selectWallpaper(0);
        assertTrue(savedFile("wallpaper1.jpg").exists());
    }

    @Test
    public void withoutAChooserTheWallpaperIsSetDirectlyAndConfirmed() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With activity checking on, intents that nothing resolves cannot be started, so the
        // chooser route is unavailable and the wallpaper is set directly.
        shadowOf(activity.getApplication()).checkActivities(true);
        selectWallpaper(3);

        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(400, wallpaper.getWidth());
        assertEquals(600, wallpaper.getHeight());

        // The confirmation toast follows the wallpaper-changed broadcast, so the test sends it and
        // idles the looper to deliver it.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperWaitsForThePermission() throws Exception {
        // Without the permission the save waits: a request with code 2 is made and no file is
        // written.
        selectWallpaper(0);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertFalse(savedFile("wallpaper.jpg").exists());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Passing the grant back through onRequestPermissionsResult resumes the waiting save,
        // which then writes the file and starts the chooser.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(savedFile("wallpaper.jpg").exists());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Group 1 is the wallpaper action, and the item id is the photo position.
     */
    private void selectWallpaper(int position) {
        RoboMenuItem item = new RoboMenuItem(position);
        item.setGroupId(1);
        activity.onContextItemSelected(item);
    }

    /** The grid, with resources that a test may replace once it is set up. */
    public static class EmptyEntryGallery extends Gallery146400 {
        /**
         * Null until a test sets it, so setup runs on the real resources.
         */
        Resources resources;

        @Override
        public Resources getResources() {
            return resources != null ? resources : super.getResources();
        }
    }

    /**
     * Where wallpaper copies land: a folder in the public Pictures directory.
     */
    static File savedFile(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Modifikasi RX KING/" + name);
    }

    /**
     * Reads the whole asset into memory for byte comparison with saved or served copies.
     */
    static byte[] assetBytes(String path) throws Exception {
        try (InputStream in = MivorioApplication.getInstance().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }
}
