/*
 * Shows a scrollable grid of photo thumbnails stored as app assets and lets the user open a photo,
 * set it as wallpaper, or share it. onCreate sizes square thumbnails from the display and builds a
 * PhotoAdapter over a string array resource; taps come back through openPhotoContent. Long presses
 * build a context menu whose item id is the adapter position and whose group id picks the action.
 * onContextItemSelected routes group 1 through a storage-permission check to applyImageAsWallpaper
 * and group 3 to a share chooser. A receiver is registered in onCreate and unregistered in
 * onDestroy; it shows a success toast when the wallpaper changes while a direct set is pending.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery146400 extends MivorioActivity implements OnPhotoClickListener {
    /**
     * -1 means the theme has not been resolved yet; onCreate fills it once through ThemeResolver.
     */
    int themeId = -1;
    /**
     * Static, so it is computed once when the class loads and shared by every instance and by the
     * static holder class. It gates the wallpaper menu entry and every wallpaper path.
     */
    private static boolean wallpaperEnabled = !WallpaperSupport.isUnavailable();
    /**
     * Together with wallpaperEnabled, this decides whether holders register a context menu
     * listener at all.
     */
    private static boolean shareEnabled = true;

    PhotoAdapter adapter;
    private int savedIndex = -1;

    /**
     * Set to true just before a direct WallpaperManager.setStream call and reset on IOException.
     * The receiver reads it, so only those direct sets produce the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * The same instance is passed to registerReceiver in onCreate and to unregisterReceiver in
     * onDestroy, so the pair must stay matched.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * Both values are computed in onCreate from the display size before the adapter and layout
     * manager are built.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;

    /**
     * layoutType starts at the grid value and nothing in this class assigns it again, so onCreate
     * takes the grid branch.
     */
    private static final int INDEX_GRID_LAYOUT = 1;
    private static final int INDEX_LIST_LAYOUT = 0;
    private int layoutType = INDEX_GRID_LAYOUT;

    protected RecyclerView.LayoutManager layoutManager;
    protected RecyclerView recyclerView;

    /**
     * Handles ACTION_WALLPAPER_CHANGED broadcasts. Changes that arrive while no direct set is
     * pending are ignored, and the flag is cleared after one toast.
     */
    private final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending ) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Shared static checker; isParentReachable asks it whether the "material" feature is on.
     */
    private static MivorioActivity.FeatureChecker features = new MivorioActivity.FeatureChecker();

    /**
     * Supplies one item per entry of the photo index string array, each bound to a square
     * thumbnail loaded from the app's assets.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private LayoutInflater inflater;
        private ImageLoader imageLoader = null;
        private int thumbSize;
        /**
         * Thumbnails come from this array, while getAssetPath reads full paths from
         * Gallery146400_photo_files. The same position is used to index both arrays.
         */
        int photoIndexArrayRes = R.array.Gallery146400_photo_index_files;
        Resources resources;
        String[] photoFiles;
        private OnPhotoClickListener clickListener;

        /**
         * The file list is read once here, and thumbnailSize becomes the width and height of every
         * holder's ImageView.
         */
        public PhotoAdapter(Context context, int thumbnailSize, OnPhotoClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexArrayRes);
            thumbSize = thumbnailSize;
            clickListener = listener;
        }

        @Override
        public int getItemCount() {
            // An empty array gives an empty grid.
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder viewHolder = (PhotoViewHolder)holder;
            if ( viewHolder != null && viewHolder.thumbnail != null ) {
                // Prefixes the gallery asset folder to the file name, giving a path relative to
                // the assets root.
                final String photoToLoad = "Gallery146400/gallery_784589_685734_146400/" + photoFiles[position];

                ImageLoadTask task = new ImageLoadTask( viewHolder.thumbnail, photoToLoad );

                // The tag is set to the requested path before loading and cleared only when
                // loadDrawable returns a drawable at once. A non-null tag therefore marks a view
                // whose image has not been set here.
                viewHolder.thumbnail.setTag(photoToLoad);
                BitmapDrawable result = imageLoader.loadDrawable(photoToLoad, task);
                if (result != null) {
                    viewHolder.thumbnail.setImageDrawable(result);
                    viewHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches item views itself.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbSize, clickListener);
        }

        /**
         * Static nested class, so it reaches the outer class only through its static flags and the
         * listener passed in.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnPhotoClickListener listener;

            public PhotoViewHolder(View itemView, int thumbSize, OnPhotoClickListener listener) {
                super(itemView);

                this.listener = listener;
                itemView.setOnClickListener(this);

                // When both actions are disabled, no listener is set, so a long press shows no
                // menu.
                if ( wallpaperEnabled || shareEnabled ) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Width and height are both thumbSize, which keeps every cell square.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) for a holder that
                    // is no longer bound, and the value is passed on unchanged.
                    final int position = getAdapterPosition();
                    listener.openPhotoContent(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id so onContextItemSelected knows which photo
                // was pressed. NO_POSITION becomes item id -1, which that method routes to super.
                final int adapterPosition = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    // Group 1 means wallpaper and group 3 means share; onContextItemSelected
                    // switches on these group ids.
                    menu.add(1, adapterPosition, 0, R.string.photo_context_menu_wallpaper);
                }
                if ( shareEnabled ) {
                    menu.add( 3, adapterPosition, 0, R.string.photo_context_menu_share );
                }
            }
        }

    }

    /**
     * Set to 2 before a permission request; the rationale dialog reads it when it calls
     * requestPermissions.
     */
    int permissionRequestCode;

    /**
     * Holds the chosen photo across the asynchronous permission prompt so
     * onRequestPermissionsResult can act on it.
     */
    private int selectedPosition;

    private Uri copyAssetToPictures( int selection, boolean renameFile ) {
        Uri newLocation = null;

        String url = getAssetPath(selection);
        if (url != "") {
            Uri sourceFile = Uri.parse(url);
            if (sourceFile != null) {
                File destinationFile = null;
                String sourcePath = sourceFile.getLastPathSegment();
                // Keeps the extension including its dot, for example "sea.png" gives ".png".
                String fName = sourcePath.substring(sourcePath.lastIndexOf("."));
                String fileName = "image";

                // The only caller passes wallpaperEnabled, which is true there, so this branch is
                // taken. For "sea.png" it yields base "wallpaper" and extension ".png".
                if (renameFile) {
                    if (sourcePath != null && !"".equals(sourcePath)) {
                        fName = sourcePath.substring(sourcePath.lastIndexOf("."));
                        fileName = "wallpaper";
                    } else {
                        fName = ".jpg";
                        fileName = "wallpaper";
                    }
                } else {
                    if (sourcePath != null && !"".equals(sourcePath)) {
                        fileName = sourceFile.getLastPathSegment();
                    } else {
                        fName = ".jpg";
                        fileName = "image";
                    }
                }
                File destinationLocation = null;
                // getExternalStoragePublicDirectory exists from API 8; older builds assemble the
                // same Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    destinationLocation = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Modifikasi RX KING");
                } else {
                    destinationLocation = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Modifikasi RX KING");
                }
                // The result of mkdirs is not checked. If the folder cannot be created, opening
                // the output stream throws an IOException and the method returns null.
                if (!destinationLocation.exists()) {
                    destinationLocation.mkdirs();
                }
                String destinationPath = destinationLocation.getAbsolutePath();


                String uniqueFileUri = null;
                if (destinationPath != null) {
                    uniqueFileUri = uniqueFileUri(destinationPath, fileName, fName);
                }

                if (uniqueFileUri != null) {
                    newLocation = Uri.parse(uniqueFileUri);
                    if (newLocation != null ) {
                        destinationFile = new File(newLocation.getPath());
                    }
                }

                if (destinationFile != null) {
                    try {
                        // openFd throws an IOException for assets stored compressed in the
                        // package; this reaches the catch below and the method returns null.
                        AssetFileDescriptor fileDescriptor = getResources().getAssets().openFd(url);
                        copyStream( fileDescriptor, destinationFile );

                        // Scanning is asynchronous, so the MediaStore row that
                        // applyImageAsWallpaper looks up by path may not exist yet; that method
                        // inserts one in that case.
                        Intent scanIntent = new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, newLocation );
                        sendBroadcast( scanIntent );
                    } catch (IOException exception) {
                        // Nothing usable was saved, so no location is returned.
                        exception.printStackTrace();
                        newLocation = null;
                    }
                }
            }
        }

        return newLocation;
    }

    private static String uniqueFileUri( String destinationPath, String fileName, String fileExtension ) {
        String fullName = fileName + fileExtension;
        File result = new File( destinationPath, fullName );
        int suffix = 0;
        while (result.exists()) {
            ++suffix;
            fullName = fileName + suffix + fileExtension;
            result = new File( destinationPath, fullName );
        }

        return "file://" + destinationPath + File.separator + fullName;
    }

    /**
     * Copies through an 8192-byte buffer. The input is closed before the output, and closing the
     * buffered output flushes the last bytes, so a write failure can surface at that close as an
     * IOException.
     */
    private static void copyStream( AssetFileDescriptor src, File destination ) throws IOException {
        BufferedInputStream inputStream = null;
        BufferedOutputStream outputStream = null;

        try {
            byte[] data = new byte[0x2000];

            inputStream = new BufferedInputStream( src.createInputStream() );
            outputStream = new BufferedOutputStream( new FileOutputStream( destination ) );

            int readTotal = 0;
            // read returns -1 at end of stream; only the bytes actually read are written each
            // pass.
            while ((readTotal = inputStream.read(data)) != -1) {
                outputStream.write(data, 0, readTotal);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    throw exception;
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                    throw exception;
                }
            }
        }
    }

    /**
     * Maps a position to its asset path through the full-size photo array. An empty entry yields
     * "", which callers treat as no photo. Callers pass positions that have already had
     * NO_POSITION filtered out.
     */
    private String getAssetPath( int selection ) {
        String[] gridFiles = getResources().getStringArray( R.array.Gallery146400_photo_files );
        final String photoToLoad = !"".equals( gridFiles[ selection ] ) ? "Gallery146400/gallery_784589_685734_146400/" + gridFiles[ selection ] : "";

        return photoToLoad;
    }

    /**
     * On API 9 and above, or when WallpaperFallback.supportsAttachData() is true, it copies the
     * asset out, resolves a MediaStore URI and offers an ACTION_ATTACH_DATA chooser. Otherwise it
     * streams the asset straight into WallpaperManager.
     */
    private void applyImageAsWallpaper( int selection ) {
        if (wallpaperEnabled) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperFallback.supportsAttachData()) {
                if (wallpaperEnabled) {
                    String assetName = getAssetPath(selection);
                    if (assetName != "") {
                        // wallpaperEnabled is true here, so the copy is named wallpaper plus the
                        // original extension.
                        Uri newLocation = copyAssetToPictures( selection, wallpaperEnabled );

                        // copyAssetToPictures returns null if it could not build a target or copy.
                        if (newLocation == null) {
                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            return;
                        }
                        File destinationFile = new File(newLocation.getPath());
                        String destinationPath = destinationFile.getAbsolutePath();

                        final String[] projection = {MediaStore.Images.Media._ID};
                        ContentResolver resolver = getContentResolver();
                        // Looks up an existing MediaStore row by its _data file path. A hit yields
                        // a content URI of the form EXTERNAL_CONTENT_URI/<id>.
                        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, "_data=? ", new String[]{destinationPath}, null);
                        if ( cursor != null && cursor.moveToFirst() ) {
                            final int imageContentIndex = cursor.getColumnIndex( MediaStore.Images.Media._ID );
                            int imageIndex = cursor.getInt( imageContentIndex );
                            newLocation = Uri.withAppendedPath( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageIndex) );
                        } else if ( destinationFile.exists() ) {
                            ContentValues values = new ContentValues();
                            values.put( MediaStore.Images.Media.DATA, destinationPath );
                            newLocation = resolver.insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values );
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        if (newLocation != null) {
                            Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                            wallpaperIntent.setDataAndType(newLocation, "image/*");
                            wallpaperIntent.putExtra("mimeType", "image/*");
                            // The grant flags let the app chosen in the chooser read the content
                            // URI.
                            wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                            Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                            // NEW_TASK is needed because the chooser is started with an added flag
                            // from this activity's context.
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            // Thrown when no activity can handle the chooser intent; the catch
                            // then shows a hint or sets the wallpaper directly.
                            try {
                                startActivity(chooserIntent);
                            } catch (ActivityNotFoundException exception) {
                                // No chooser target; fall back to setting the wallpaper directly
                                if (WallpaperFallback.isHintEnabled()) {
                                    WallpaperFallback.showHint(this);
                                } else {
                                    try {
                                        if (assetName != "") {
                                            InputStream wallpaperStream = null;
                                            try {
                                                // Set before setStream so the wallpaper-changed
                                                // broadcast that follows finds it true and shows the
                                                // toast; it is reset if opening the asset fails.
                                                wallpaperPending = true;
                                                wallpaperStream = getResources().getAssets().open( assetName );
                                                WallpaperManager.getInstance( this ).setStream( wallpaperStream );
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            } finally {
                                                closeQuietly(wallpaperStream);
                                            }
                                        }
                                    } catch (NullPointerException e) {}
                                }
                            }
                        }
                    }
                }
            } else if (wallpaperEnabled) {
                // Pre-Gingerbread path without attach-data support: the asset stream goes directly
                // to WallpaperManager with the same pending-flag handling.
                String assetName = getAssetPath(selection);
                if (assetName != "") {
                    InputStream wallpaperStream = null;
                    try {
                        wallpaperPending = true;
                        wallpaperStream = getResources().getAssets().open( assetName );
                        WallpaperManager wm = WallpaperManager.getInstance( this );
                        wm.setStream( wallpaperStream );
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    } finally {
                        closeQuietly(wallpaperStream);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        switch( requestCode ) {
            case 2:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyImageAsWallpaper( selectedPosition );
                }
                break;

            default:
                // Make sure the parent method gets called
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onContextItemSelected( MenuItem item ) {
        int selection = item.getItemId();

        switch ( selection ) {
            // getAdapterPosition returns NO_POSITION when the holder is no longer bound, so there is
            // no photo to act on.
            case RecyclerView.NO_POSITION:
                return super.onContextItemSelected(item);
            default:
                break;
        }

        switch( item.getGroupId() ) {
            case 1:
                if ( wallpaperEnabled ) {
                    // Code and position are stored first because the permission result arrives
                    // later in a separate callback.
                    permissionRequestCode = 2;
                    selectedPosition = selection;

                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // True after an earlier denial. A dialog explains the need, requests on OK
                        // and does nothing on Cancel.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which){
                                        case DialogInterface.BUTTON_POSITIVE:
                                            ActivityCompat.requestPermissions(Gallery146400.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            break;
                                    }
                                }
                            };

                            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
                            builder.setMessage(message).setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                    .create().show();
                        } else {
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    2 );
                        }
                    } else {
                        // Permission is already held, so the wallpaper is applied at once.
                        applyImageAsWallpaper( selectedPosition );
                    }
                }
                return true;

            // Consumed with no action; no menu item in this class is added to group 2.
            case 2:
                return true;

            case 3:
                if ( shareEnabled ) {
                    // Share uses the same position-to-asset mapping as the wallpaper path.
                    String openName = getAssetPath(selection);
                    Intent shareIntent = null;
                    if (openName != "" && shareEnabled) {
                        Intent sendIntent = new Intent( Intent.ACTION_SEND );
                        sendIntent.setType( "image/jpeg" );
                        // The URI is the app's FileAssetProvider authority followed by the asset
                        // path itself. The type is declared as image/jpeg whatever the file's
                        // extension.
                        Uri shareTarget = Uri.parse( "content://com.mivorio.dev685734.app784589.provider.FileAssetProvider/" + openName );

                        sendIntent.putExtra( Intent.EXTRA_STREAM, shareTarget );
                        shareIntent = Intent.createChooser( sendIntent, getString(R.string.share_using) );
                    }
                    if (shareIntent != null) {
                        startActivity( shareIntent );
                    }
                }
                // Returns true even when no chooser was started because the asset path was empty.
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString( R.string.Gallery146400_activity_title );
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray( R.array.activity_000_classes );
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // The parent screen is reachable only when the shared checker reports the "material"
        // feature as enabled.
        return features.isEnabled(this, "material");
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
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findViewById below needs a content view to be set already; this class supplies one only
        // through its setContentView() override.
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction( Intent.ACTION_WALLPAPER_CHANGED );
        // Registered on every create and paired with the unregister in onDestroy.
        registerReceiver( wallpaperReceiver, intentFilter );

        if (themeId == -1)  {
            themeId = ThemeResolver.resolveThemeId( this );
        }

        setToolbarTitle( R.string.Gallery146400_activity_title );

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();
            // Aims at three thumbnails along the shorter side, then rounds the column count up.
            // For a 1000x1920 display: min(333, 640) = 333, 1000/333 = 3 but 3.003 > 3, so 4
            // columns. Without the round-up the grid would leave a partial column's width unused.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            double columns = (double)display.getWidth() / thumbnailSize;
            if ( columnCount < columns ) {
                ++columnCount;
            }

            // Recomputed so the columns fill the width; in the example 1000/4 = 250. Integer
            // division can leave a few pixels of remainder.
            thumbnailSize = display.getWidth() / columnCount;

            // Item changes do not change the RecyclerView's own size, so RecyclerView can skip
            // remeasuring it.
            recyclerView.setHasFixedSize(true);

            switch (layoutType) {
                case INDEX_LIST_LAYOUT:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case INDEX_GRID_LAYOUT:
                    layoutManager = new ColumnGridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);

            adapter = new PhotoAdapter(this, thumbnailSize, this);

            if (layoutType == INDEX_GRID_LAYOUT) {
                // Spacing is added only in grid mode; the list layout gets none.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the same receiver instance registered in onCreate; a create without this
        // call would leak the registration.
        unregisterReceiver( wallpaperReceiver );
    } 

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
        // Supplies the layout that onCreate searches for R.id.recycler and R.id.contentAdLayout.
        setContentView( R.layout.photo_index_main );
    }

    @Override
    public void openPhotoContent(int position) {
        try {
            // The detail activity is looked up by name; if the class cannot be found, the tap
            // silently does nothing.
            Class<?> clazz = Class.forName("com.mivorio.dev685734.app784589.Gallery146400_Content");
            Intent intent = new Intent(this, clazz);
            // CLEAR_TOP brings an existing instance of the detail activity forward by clearing the
            // activities above it. The extra "index_position" carries the tapped adapter position.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityStarter.start( this, intent );
        } catch (ClassNotFoundException exception) {}
    }

}
