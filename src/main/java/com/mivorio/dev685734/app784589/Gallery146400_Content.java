/*
 * Shows a swipeable gallery of photos stored as app assets, one page per entry of a string-array
 * resource, and lets the user toggle captions, share the current photo or set it as the wallpaper.
 * A FragmentStatePagerAdapter builds one photo fragment per page from three parallel arrays
 * (files, titles, captions), and the activity pushes the shared captionsVisible flag into those
 * fragments when pages scroll, get selected or the flag changes. Wallpaper requests pass a
 * storage-permission check, copy the asset into the public Pictures folder, register it with the
 * media store and open an attach-data chooser, falling back to WallpaperManager when no app
 * handles it. A receiver registered in onCreate and removed in onDestroy shows a success toast
 * only while a direct WallpaperManager write is pending.
 */
package com.mivorio.dev685734.app784589;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery146400_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * One checker shared by all instances; only isParentReachable reads it, to ask whether the
     * "material" feature is on.
     */
    private static MivorioActivity.FeatureChecker features = new MivorioActivity.FeatureChecker();

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    /**
     * Set to 2 each time checkStoragePermission runs; the rationale dialog passes it to
     * requestPermissions, and onRequestPermissionsResult acts only on code 2.
     */
    private int permissionRequestCode;
    int lastPosition = -1;
	/**
	 * When true, onCreate opens on the page given by the launching intent's "index_position"
	 * extra.
	 */
	private boolean restorePosition = true;
	/**
	 * Decided once, when the instance is created; it gates the wallpaper menu items and the
	 * wallpaper code paths in this class.
	 */
	private boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    private boolean shareEnabled = true;
	private boolean defaultCaptions = true;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Raised just before a direct WallpaperManager write, lowered by the receiver after its toast
     * or by a failed write, so wallpaper changes made elsewhere produce no toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Caption state shared by all pages; getItem hands it to new fragments, and it is restored
     * from "CaptionState" when the activity is recreated.
     */
    private boolean captionsVisible = defaultCaptions;
    /**
     * Null until onCreate, which sets it before the adapter is attached, so fragments built by
     * getItem receive a loader.
     */
    private ImageLoader imageLoader = null;

    /**
     * Dapatkan path file untuk foto yang diberikan.
     * Path adalah relatif terhadap folder assets.
     *
     * @param position Posisi foto dalam daftar foto.
     * @return Path file atau string kosong jika foto tidak ditemukan.
     */
    private String getPhotoPath(int position) {
        String file = "";
        Resources resources = getResources();
        // Same array that getCount sizes the pager by, so a pager position maps directly to an
        // index here.
        String[] photoFiles = resources.getStringArray(R.array.Gallery146400_photo_files);
        // An empty entry or an out-of-range position returns the initial "" unchanged.
        if (position >= 0 && position < photoFiles.length && !"".equals(photoFiles[position])) {
            // For an entry "a.jpg" the result is the gallery asset folder followed by "a.jpg", the
            // form AssetManager.open and openFd expect; getItem builds the same path for display.
            file = "Gallery146400/gallery_784589_685734_146400/" + photoFiles[position];
        }
        return file;
    }

    /**
     * Buat intent berbagi untuk foto yang ditunjuk oleh `position`.
     *
     * @param position Posisi foto dalam pengumpulan foto.
     * @return Intent berbagi atau null jika fitur berbagi tidak aktif atau foto tidak ditemukan.
     */
    private Intent createShareIntent(int position) {
        // Result is null when sharing is off or the position has no photo; otherwise it is a
        // chooser wrapping an ACTION_SEND intent.
        Intent shareChooserIntent = null;
        if (this.shareEnabled) {
            Intent shareIntent = null;
            if (this.shareEnabled) {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(position);
                // A reference comparison; it works because getPhotoPath returns its own ""
                // literal when no photo matches.
                if (photoPath != "") {
                    // The URI's authority is the app's FileAssetProvider, followed by the
                    // asset-relative photo path from getPhotoPath.
                    Uri photoUri = Uri.parse("content://com.mivorio.dev685734.app784589.provider.FileAssetProvider/" + photoPath);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                } else {
                    shareIntent = null;
                }
            }
            if (shareIntent != null) {
                // The chooser makes the user pick a target each time, titled with the share_using
                // string.
                shareChooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return shareChooserIntent;
    }

    /**
     * Simpan data aset ke file dalam Pictures.
     *
     * @param position Posisi foto dalam koleksi.
     * @param standard Simpan dengan nama file "wallpaper".
     * @return Uri dari file yang disimpan.
     */
    private Uri saveToPictures(int position, boolean standard) {
        Uri assetUri = null;
        File outputFile = null;
        Uri outputUri = null;
        AssetFileDescriptor assetFileDescriptor = null;
        String photoPath = getPhotoPath(position);
        if (photoPath != "") {
            assetUri = Uri.parse(photoPath);
            if (assetUri != null) {
                // Last segment of the asset path, e.g. "sunset.png"; the extension taken next
                // keeps the dot, giving ".png".
                String fileName = assetUri.getLastPathSegment();
                String extension = fileName.substring(fileName.lastIndexOf("."));
                // With standard set only the extension survives: "sunset.png" becomes base
                // "wallpaper" with ".png", saved as wallpaper.png or a numbered variant. The only
                // caller passes wallpaperEnabled, which is true where that call is made.
                if (standard) {
                    String wallpaperName = "wallpaper";
                    if (fileName == null || "".equals(fileName)) {
                        fileName = wallpaperName;
                        extension = ".jpg";
                    } else {
                        extension = fileName.substring(fileName.lastIndexOf("."));
                        fileName = wallpaperName;
                    }
                } else {
                    String photoName = "image";
                    if (fileName == null || "".equals(fileName)) {
                        fileName = photoName;
                        extension = ".jpg";
                    }
                }
                File destinationDirectory = null;
                // API 8 and up use the public Pictures directory; older devices build the same
                // Pictures path under external storage by hand. Both end in the same named
                // subfolder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationDirectory = new File(Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES), File.separator + "Modifikasi RX KING");
                } else {
                    destinationDirectory = new File(Environment.getExternalStorageDirectory() +
                            File.separator + "Pictures" + File.separator + "Modifikasi RX KING");
                }
                // mkdirs also creates missing parents; if the folder still cannot be made, opening
                // the output in copyStream throws and the method returns null.
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs();
                }
                String fileUri = destinationDirectory.getAbsolutePath();
                if (fileUri != null) {
                    // Picks a name no file in the folder uses yet, so an earlier save keeps its
                    // file.
                    fileUri = uniqueFileUri(fileUri, fileName, extension);
                }
                if (fileUri != null) {
                    outputUri = Uri.parse(fileUri);
                    if (outputUri != null) {
                        outputFile = new File(outputUri.getPath());
                    }
                }
                if (outputFile != null) {
                    try {
                        AssetManager assets = getResources().getAssets();
                        // openFd needs the asset stored uncompressed in the package; an
                        // IOException here, like one from the copy, lands in the catch and yields
                        // null.
                        assetFileDescriptor = assets.openFd(photoPath);
                        copyStream(assetFileDescriptor, outputFile);
                        // The scanner broadcast asks the system to index the new file;
                        // setAsWallpaper still looks up or inserts the media-store row itself,
                        // since scanning runs asynchronously.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(outputUri);
                        sendBroadcast(mediaScanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        outputUri = null;
                    }
                }
            }
        }
        return outputUri;
    }

    /**
     * Menghasilkan URI file yang saat ini tidak ada di lokasi yang diberikan.
     * Jika diperlukan, itu akan menambahkan sufiks numerik yang meningkat ke nama file dasar hingga nama file yang tidak digunakan ditemukan.
     *
     * @param filePath Path file.
     * @param baseFileName Nama file dasar tanpa ekstensi.
     * @param extension ekstensi file.
     * @return URI file yang tidak digunakan.
     */
    private static String uniqueFileUri(String filePath, String baseFileName, String extension) {
        String fileName = baseFileName + extension;
        File outputFile = new File(filePath, fileName);
        int suffix = 0;
        while (outputFile.exists()) {
            suffix += 1;
            fileName = baseFileName + suffix + extension;
            outputFile = new File(filePath, fileName);
        }
        // Built by string concatenation; saveToPictures parses it and reads back the path part.
        return "file://" + filePath + File.separator + fileName;
    }

    /**
     * Periksa izin penyimpanan untuk menggunakan assets sebagai wallpaper.
     */
    private void checkStoragePermission() {
        // Must match the case handled in onRequestPermissionsResult, which resumes the wallpaper
        // flow once the permission is granted.
        permissionRequestCode = 2;

        // periksa apakah izin penyimpanan sudah diberikan
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // izin belum diberikan
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // berikan alasan kepada pengguna dan minta lagi
                String message = getString(R.string.file_save_permission_request);
                // Shared by both buttons; only the positive button re-requests the permission,
                // while cancel ends the flow without setting a wallpaper.
                DialogInterface.OnClickListener dialogListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // minta izin baru
								ActivityCompat.requestPermissions(Gallery146400_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                                break;
                            default:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, dialogListener)
                        .setNegativeButton(android.R.string.cancel, dialogListener)
                        .create().show();
            } else {
                // minta izin dan tunggu hasil
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            }
        } else {
            // izin sudah diberikan
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    /**
     * Menetapkan urutan foto sebagai wallpaper sistem.
     *
     * @param position Posisi foto dalam rangkaian.
     */
    private void setAsWallpaper(int position) {
        Intent wallpaperIntent;
        if (wallpaperEnabled) {
            // API 9 and up, or when WallpaperFallback reports attach-data support, go through a
            // saved copy and a chooser; otherwise the asset is streamed straight into
            // WallpaperManager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD
                    || WallpaperFallback.supportsAttachData()) {
                if (wallpaperEnabled){
                    String photoFile = getPhotoPath(position);
                    if (photoFile != "") {
                        // gunakan pendekatan baru (API 9+)
                        // saveToPictures returns null for a missing photo or a failed copy.
                        Uri imageUri = saveToPictures(position, wallpaperEnabled);
                        if (imageUri == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The saved file's absolute path is the key for finding its media-store
                        // row through the _data column.
                        File imageFile = new File(imageUri.getPath());
                        String fileName = imageFile.getAbsolutePath();
                        String[] proj = { MediaStore.Images.Media._ID };
                        ContentResolver contentResolver = this.getContentResolver();
                        // Looks for an existing media-store row for that exact path; a match gives
                        // a content URI with the row id appended, e.g. id 42 gives
                        // EXTERNAL_CONTENT_URI/42.
                        Cursor cursor = contentResolver.query(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, "_data=? ",
                                new String[]{fileName}, null);
                        Uri imageMediaUri = null;
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(
                                    MediaStore.MediaColumns._ID));
                            imageMediaUri = Uri.withAppendedPath(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else {
                            // No row found: if the file is on disk, a row holding only its path is
                            // inserted, and the returned URI is used for the intent.
                            if (imageFile.exists()) {
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.DATA, fileName);
                                imageMediaUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                            }
                        }
                        // Closed whether or not a row was found; the id has already been read.
                        if (cursor != null) {
                            cursor.close();
                        }
                        // If neither lookup nor insert gave a URI, the method ends without a
                        // chooser or a toast.
                        if (imageMediaUri != null) {
                            Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            setAsIntent.setDataAndType(imageMediaUri, "image/*");
                            // The mimeType extra repeats the type for receivers that read it from
                            // extras; the read and write grants let the chosen app open the
                            // media-store URI.
                            setAsIntent.putExtra("mimeType", "image/*");
                            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            String setAsChooserTitle = getString(R.string.set_as_chooser_title);
                            Intent chooserIntent = Intent.createChooser(setAsIntent, setAsChooserTitle);
                            // NEW_TASK on the chooser lets the picked app run in its own task.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            wallpaperIntent = chooserIntent;
                            getActivityTitleForAnalytics();

                            // If no app can handle the chooser, the ActivityNotFoundException
                            // leads either to a hint from WallpaperFallback or to a direct write
                            // of the asset through WallpaperManager.
                            try {
                                startActivity(wallpaperIntent);
                            } catch (ActivityNotFoundException e) {
                                // metode baru gagal (karena ketiadaan penangan atau karena alasan lain)
                                if (WallpaperFallback.isHintEnabled()) {
                                    WallpaperFallback.showHint(this);
                                } else {
                                    // mencoba gunakan metode lama sebagai fallback
                                    try {
                                        if (photoFile != "") {
                                            InputStream inputStream = null;
                                            try {
                                                // Raised before setStream so the WALLPAPER_CHANGED
                                                // broadcast caused by the write finds it set and
                                                // shows the success toast.
                                                wallpaperPending = true;
                                                AssetManager assets = getResources().getAssets();
                                                inputStream = assets.open(photoFile);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                // setStream reads the whole asset and replaces the
                                                // system wallpaper; an IOException resets the flag
                                                // and shows the failure toast instead.
                                                wallpaperManager.setStream(inputStream);
                                                this.getActivityTitleForAnalytics();
                                            } catch (IOException e2) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            } finally {
                                                closeQuietly(inputStream);
                                            }
                                        }
                                    } catch (NullPointerException exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // gunakan pendekatan lama (API 8 atau lebih rendah)
                String photoFile = getPhotoPath(position);
                // Same direct write as the fallback above, used below API 9 when no attach-data
                // support is reported; no copy is saved to Pictures on this path.
                if (photoFile != "") {
                    InputStream inputStream = null;
                    try {
                        wallpaperPending = true;
                        AssetManager assets = getResources().getAssets();
                        inputStream = assets.open(photoFile);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        wallpaperManager.setStream(inputStream);
                        this.getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        closeQuietly(inputStream);
                    }
                }
            }
        }
    }

    /**
     * Menyalin isi aset ke file yang diberikan.
     *
     * @param assetFileDescriptor Deskriptor aset.
     * @param outputFile File keluaran.
     */
    private static void copyStream(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        // Streams the asset in 8192-byte chunks until read returns -1, then closes both streams in
        // finally; closing the output flushes the buffered tail, so a failure there is rethrown
        // too and saveToPictures treats the copy as failed.
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            int read = 0;
            bufferedInputStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outputStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * Memperbarui data halaman, misalnya perubahan pengaturan, pada fragmen foto yang diberikan.
     *
     * @param newCaptionState Keterlihatan keterangan setelah perubahan.
     * @param animate Apakah perubahan komponen UI harus dianimasikan atau langsung.
     * @param position Indeks halaman foto untuk diperbarui.
     */
    private void refreshPage(int position, boolean newCaptionState, boolean animate) {
        // Out-of-range positions are ignored, so callers may pass position+1 on the last page, or
        // -1, without checking.
        if (position >= 0 && position < pagerAdapter.getCount()){
            // FragmentStatePagerAdapter returns the fragment already held for that position or
            // creates one through getItem; this adapter's override also records it in the weak
            // map.
            PhotoViewerFragment fragment = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, position);
            if (fragment != null) {
                fragment.setCaptionsVisible(newCaptionState, animate);
            }
        }
    }

    //  KELAS DALAM

	/**
	 * Adapter halaman untuk fragmen foto galeri.
	 */
	public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references by page position let the caption toggle reach live fragments without
         * holding destroyed ones; entries are cleared, not removed, when pages are destroyed.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // A cleared reference makes onOptionsItemSelected skip this page; the key stays until
            // instantiateItem replaces it.
            WeakReference<Fragment> fragmentRef = fragments.get(position);
            if (fragmentRef != null) {
                fragmentRef.clear();
            }
        }

        @Override
        public int getCount() {
            // Page count is the length of the photo-files array; the title and caption arrays read
            // in getItem must be at least that long.
            return getResources().getStringArray(R.array.Gallery146400_photo_files).length;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Resources resources = getResources();
            if (resources != null) {
                String[] photoFiles = resources.getStringArray(R.array.Gallery146400_photo_files);
                String[] photoTitles = resources.getStringArray(R.array.Gallery146400_photo_titles);
                String[] photoCaptions = resources.getStringArray(R.array.Gallery146400_photo_captions);

                if (photoFiles != null && photoTitles != null && photoCaptions != null) {
                    // Same asset path getPhotoPath builds, without its empty-entry check; the
                    // fragment starts with the current caption state and the shared image loader.
                    String photoFile = "Gallery146400/gallery_784589_685734_146400/" + photoFiles[position];
                    fragment = PhotoViewerFragment.newInstance(photoFile, photoTitles[position],
                            photoCaptions[position], captionsVisible, imageLoader);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment != null) {
                PhotoViewerFragment photoFragment = (PhotoViewerFragment) fragment;
                // An older reference for the same position is cleared before being replaced, so
                // the map holds only the latest fragment per page.
                WeakReference<Fragment> fragmentRef = fragments.get(position);
                if (fragmentRef != null) {
                    fragmentRef.clear();
                }
                fragments.put(position, new WeakReference<Fragment>(photoFragment));
            }
            return fragment;
        }
	}

	/**
	 * Receiver untuk mengkonfirmasi keberhasilan pengaturan wallpaper.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Fires on every wallpaper change while registered; the pending flag limits the toast
			// to writes this activity made through WallpaperManager, and clearing it shows the
			// toast once per write.
			if (Gallery146400_Content.this.wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				Gallery146400_Content.this.wallpaperPending = false;
			}
		}
	}

    // LISTENER

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a drag the visible pages are position and position+1; both get the current
        // caption state without animation so a page sliding in matches. On the last page
        // position+1 is out of range and refreshPage ignores it.
        refreshPage(position, captionsVisible, false);
        refreshPage(position + 1, captionsVisible, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.e = null;
        // The newly selected page also gets the caption state directly, without animation.
        refreshPage(position, captionsVisible, false);
    }

    // OVERRIDE

	@Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery146400_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected int getDetailOverridesResId() {
        // Only the two unpinned detail styles are swapped for their pinned counterparts; any other
        // style id from the superclass is returned unchanged.
        int resId = super.getDetailOverridesResId();
        if (resId == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            // Gunakan varian pinned.
            resId = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (resId == R.style.DetailOverrides_UnpinnedNoImage) {
            // Gunakan varian pinned.
            resId = R.style.DetailOverrides_PinnedNoImage;
        }
        return resId;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation is offered only when the shared checker reports the "material" feature
        // enabled for this context.
        return Gallery146400_Content.features.isEnabled(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        boolean result = false;
        int position = pager.getCurrentItem();
        // A position of -1 hands the item to the superclass unchanged.
        if (position == -1) {
            result = super.onContextItemSelected(menuItem);
        } else {
            // Group ids match those added in onCreateContextMenu: 1 is wallpaper and 3 is share;
            // group 2 is consumed with no action, and other groups go to the superclass.
            switch (menuItem.getGroupId()) {
                case 1:  // grup wallpaper
                    if (wallpaperEnabled) {
                        // The permission check ends in setAsWallpaper for the pager's current
                        // item, either at once or after the permission dialog.
                        checkStoragePermission();
                    }
                    result = true;
                    break;

                case 2:
                    result = true;
                    break;

                case 3:  // grup berbagi
                    if (shareEnabled) {
                        Intent shareIntent = createShareIntent(position);
                        if (shareIntent != null) {
                            startActivity(shareIntent);
                        }
                    }
                    result = true;
                    break;

                default:
                    result = super.onContextItemSelected(menuItem);
                    break;
            }
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // tampilkan judul
        setToolbarTitle(R.string.Gallery146400_activity_title);

        // Atur status keterangan.
        if (savedInstanceState != null) {
            // A missing key defaults to true; a fresh start uses defaultCaptions instead.
            this.captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            this.captionsVisible = this.defaultCaptions;
        }

        // Dapatkan instance cache thumbnail.
        this.imageLoader = ImageLoader.getInstance(this);

        // dengarkan perubahan wallpaper untuk konfirmasi
        IntentFilter wpfilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the success toast can only follow writes
        // made while this activity exists.
        registerReceiver(wallpaperReceiver, wpfilter);		// Tambahkan pager
        // imageLoader is already set above, since getItem passes it to every fragment it creates.
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager) findViewById(R.id.pager);
        // A 16 dp gap between pages converted to pixels, e.g. 32 px at density 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        // The activity itself receives scroll and selection events to keep captions in sync.
        pager.setOnPageChangeListener(this);
        // atur indeks halaman default
        if (restorePosition) {
            Bundle extras = this.getIntent().getExtras();
            // -1 means no extra was given, leaving the pager on its first page; setCurrentItem
            // with false jumps there without a scroll animation.
            int index = -1;
            if (extras != null) {
                index = extras.getInt("index_position", -1);
            }
            if (index != -1) {
                pager.setCurrentItem(index, false);
            }
        }
        View adLayout = findViewById(R.id.contentAdLayout);
        AdLoader.load(this, (LinearLayout)adLayout, AdConfig.AdFormat.NATIVE);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            // Group ids 1 and 3 are what onContextItemSelected switches on; item id and order are
            // 0 for both.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.photo_viewer_options_menu, menu);
        if (menu != null) {
            if (!defaultCaptions) {
                // Hapus item menu "Keterangan".
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                // Hapus item menu "Wallpaper".
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled) {
            // Share is added in code with the R.id.share id that onOptionsItemSelected matches,
            // and is always shown in the action bar with its icon.
            MenuItem item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (item != null) {
                    item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    item.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Superclass teardown runs first; the receiver registered in onCreate is then removed so
        // it does not outlive the activity.
        super.onDestroy();

        // hapus listener wallpaper
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        int menuId = item.getItemId();
        switch (menuId) {
            case R.id.captions:
                // alihkan keterlihatan keterangan
                captionsVisible = !captionsVisible;
                // The current page changes with animation; the other pages are reached through the
                // adapter's weak map.
                int current = pager.getCurrentItem();
                refreshPage(current, captionsVisible, true);
                // perbarui halaman lain yang mungkin terlihat
                for (int idx = 0; idx < pagerAdapter.getCount(); ++idx) {
                    // Destroyed pages have cleared or missing references and are skipped; they
                    // pick up the flag from getItem when rebuilt.
                    WeakReference<Fragment> iref = pagerAdapter.fragments.get(idx);
					PhotoViewerFragment ifragment = (PhotoViewerFragment)((iref != null) ? iref.get() : null);
                    if (idx != current && ifragment != null) {
                        ifragment.setCaptionsVisible(captionsVisible, false);
                    }
                }
                result = true;
                break;

            case R.id.set_as_wallpaper:
                // Unlike the context menu, this path does not test wallpaperEnabled;
                // onCreateOptionsMenu removes this item when wallpaper is off.
                checkStoragePermission();
                result = true;
                break;

            case R.id.share:
                startActivity(createShareIntent(pager.getCurrentItem()));
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// Only one permission is requested, so only the first result is checked; a denial
				// or an empty result from a cancelled request does nothing.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// The wallpaper is taken from the page showing now, which may differ from the
					// one showing when the request started.
					setAsWallpaper(pager.getCurrentItem());
				}
				break;
			}
			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The flag is set before super restores state, using the same key and default as onCreate.
        if (savedInstanceState != null) {
            // Atur status keterangan.
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);
        // Written under "CaptionState", the key onCreate and onRestoreInstanceState read back.
        if (instanceState != null) {
            // simpan status keterangan saat ini
            instanceState.putBoolean("CaptionState", captionsVisible);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void setContentView() {
        // photo_main must contain the pager and contentAdLayout views that onCreate looks up.
        setContentView(R.layout.photo_main);
    }
}
