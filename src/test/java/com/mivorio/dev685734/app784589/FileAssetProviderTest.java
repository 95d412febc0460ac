/*
 * Reads one real gallery asset and one missing path through the app's content provider via the
 * resolver. For the photo, the descriptor length, the cursor's display name, size and MIME type,
 * and getType must all agree with the asset's bytes and its .jpg name. The missing asset must
 * raise FileNotFoundException.
 */
package com.mivorio.dev685734.app784589;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private static final String PROVIDER = "content://com.mivorio.dev685734.app784589.provider.FileAssetProvider/";
    private static final String PHOTO = GalleryGridTest.PHOTOS + "photo_red.jpg";

    private final ContentResolver resolver = MivorioApplication.getInstance().getContentResolver();

    @Test
    public void servesTheSharedPhotoToOtherApps() throws Exception {
        Uri uri = Uri.parse(PROVIDER + PHOTO);
        // The expected size comes from reading the whole packed asset, so the provider's reported
        // length must match its real byte count.
        long size = GalleryGridTest.assetBytes(PHOTO).length;
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(uri, "r")) {
            assertEquals(size, descriptor.getLength());
        }
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // Expects a single row. With a null projection the provider chooses the columns, so
            // each one is looked up by name.
            cursor.moveToFirst();
            assertEquals("photo_red.jpg", cursor.getString(cursor.getColumnIndexOrThrow("_display_name")));
            assertEquals(size, cursor.getLong(cursor.getColumnIndexOrThrow("_size")));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndexOrThrow("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri));
    }

    @Test
    public void aMissingAssetIsNotFound() {
        Uri uri = Uri.parse(PROVIDER + "missing.jpg");
        try {
            resolver.openAssetFileDescriptor(uri, "r");
            fail();
        } catch (FileNotFoundException expected) {
            assertEquals("Unable to open " + uri, expected.getMessage());
        }
    }
}
