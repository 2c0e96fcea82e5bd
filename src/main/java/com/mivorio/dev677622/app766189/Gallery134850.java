/*
 * Shows a grid of photo thumbnails loaded from bundled assets, and lets the user open a photo, set
 * it as wallpaper or share it from a long-press menu. onCreate sizes square thumbnails from the
 * display and builds the layout. It also gives a PhotoAdapter this activity as its click listener,
 * so taps come back through openContent and long-presses through onContextItemSelected. The
 * context menu item id carries the adapter position, and the group id picks the action. Setting a
 * wallpaper first checks the storage-write permission. It then either streams the asset straight
 * to WallpaperManager, or copies it into the public Pictures folder, registers it with MediaStore
 * and offers a Set-as chooser.
 */
package com.mivorio.dev677622.app766189;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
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
import java.io.OutputStream;

public class Gallery134850 extends MivorioActivity implements OnPhotoClickListener {
    /**
     * Fixed once when the class loads. It gates the wallpaper menu item, setAsWallpaper and
     * whether view holders register a context menu at all. It is static so the static nested
     * holder can read it.
     */
    private static boolean wallpaperSupported = !LicenseChecker.isLimited();
    /**
     * Gates the share menu item and, together with wallpaperSupported, the context-menu
     * registration in PhotoViewHolder.
     */
    private static boolean shareEnabled = true;
    /**
     * Shared by every instance; shouldShowAd asks it whether to show ads on this screen.
     */
    private static AdConfig adConfig = new AdConfig();
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
    /**
     * Set just before a direct WallpaperManager.setStream call and cleared by the receiver or on
     * failure. It is shared with WallpaperReceiver so that only a change this screen requested
     * produces the success toast.
     */
    private boolean wallpaperPending = false;
    /**
     * Set to 2 before a permission request so the rationale dialog asks with the same code that
     * onRequestPermissionsResult handles.
     */
    int permissionRequestCode;
    /**
     * Holds the long-pressed position across the permission round trip, so the grant callback can
     * finish the same photo.
     */
    private int selectedPosition;

    /**
     * thumbnailSize and spanCount are computed in onCreate from the display size; layoutType 1
     * selects a grid and any other value a single list.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    private int layoutType = 1;

    /**
     * The value -1 means not yet resolved; onCreate fills it from ThemeResolver only while it is
     * still -1.
     */
    int displayMode = -1;
    private int lastIndex = -1;

    /**
     * Reads the string array on each call and maps an adapter position to an asset path. A
     * position outside the array throws. This array must list photos in the same order as the
     * adapter's photo_index_files array, because one position indexes both.
     */
    private String getPhotoPath(int position) {
        String[] photoFiles = getResources().getStringArray(R.array.Gallery134850_photo_files);
        // An empty entry yields an empty string, which callers test before opening any asset. For
        // example, the entry "beach.png" becomes
        // "Gallery134850/gallery_766189_677622_134850/beach.png".
        return !"".equals(photoFiles[position]) ? "Gallery134850/gallery_766189_677622_134850/" + photoFiles[position] : "";
    }

    private Uri copyAssetToPictures(int position, boolean useForWallpaper) {
        String assetFileName = getPhotoPath(position);
        if (assetFileName != "") {
            Uri uri = Uri.parse(assetFileName);
            if (uri != null) {
                String photoName = uri.getLastPathSegment();
                // The extension runs from the last dot, so "beach.png" gives ".png". The asset
                // name must contain a dot for this substring to succeed.
                String extension = photoName.substring(photoName.lastIndexOf("."));
                String fileName;
                if (useForWallpaper) {
                    fileName = "wallpaper";
                    if (photoName != null && !"".equals(photoName)) {
                        extension = photoName.substring(photoName.lastIndexOf("."));
                        photoName = fileName;
                    } else {
                        photoName = fileName;
                        extension = ".jpg";
                    }
                } else {
                    fileName = "image";
                    if (photoName == null || "".equals(photoName)) {
                        photoName = fileName;
                        extension = ".jpg";
                    }
                }
                File folder;
                // getExternalStoragePublicDirectory exists from API 8. Older releases build the
                // same Pictures subfolder path by hand from the external storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Angry Bird Wallpapers");
                } else {
                    folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Angry Bird Wallpapers");
                }
                // Created on first use so the output file has a parent directory.
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                Uri photoUri = null;
                String imagePath = folder.getAbsolutePath();
                if (imagePath != null) {
                    // Keeps earlier copies: if wallpaper.png already exists, this copy becomes
                    // wallpaper1.png.
                    imagePath = uniqueFilePath(imagePath, photoName, extension);
                }
                if (imagePath != null) {
                    photoUri = Uri.parse(imagePath);
                    if (photoUri != null) {
                        folder = new File(photoUri.getPath());
                        if (folder != null) {
                            try {
                                copyAssetToFile(getResources().getAssets().openFd(assetFileName), folder);
                                // Asks the media scanner to index the new file, so that
                                // setAsWallpaper's MediaStore query by path can find it.
                                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", photoUri));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A partial copy is removed, so it is neither listed nor offered.
                                folder.delete();
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
                return photoUri;
            }
        }
        return null;
    }

    // Appends a counter to the base name until no file with that name exists in the folder.
    private static String uniqueFilePath(String folderPath, String baseName, String extension) {
        int index = 0;
        String photoName = baseName + extension;
        File file = new File(folderPath, photoName);
        while (file.exists()) {
            index++;
            photoName = baseName + index + extension;
            file = new File(folderPath, photoName);
        }
        return "file://" + folderPath + File.separator + photoName;
    }

    /**
     * Streams the asset into the file in 8 KB chunks. FileOutputStream creates the file or
     * truncates an existing one. IOExceptions are logged and rethrown so that copyAssetToPictures
     * can delete the partial file and report the failure.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFileDescriptor, File outputFile) throws IOException {
        InputStream inStream = null;
        OutputStream outStream = null;
        try {
            byte[] buf = new byte[8192];
            inStream = new BufferedInputStream(assetFileDescriptor.createInputStream());
            outStream = new BufferedOutputStream(new FileOutputStream(outputFile));
            while (true) {
                // read returns -1 only at end of stream; any other count, including a short one,
                // is written out unchanged.
                int len = inStream.read(buf);
                if (len == -1) {
                    break;
                }
                outStream.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing the buffered output stream also flushes its last partial buffer to disk, so
            // a failure here is rethrown as well.
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    public final void openContent(int position) {
        try {
            // The content activity is looked up by name. If the class is missing, the exception is
            // swallowed and a tap does nothing. The position goes along as the "index_position"
            // extra.
            Class<?> cls = Class.forName("com.mivorio.dev677622.app766189.Gallery134850_Content");
            Intent intent = new Intent(this, cls);
            // An existing content activity above this one is reused rather than stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    private void setAsWallpaper(int position) {
        Uri assetUri;
        // With wallpaper unsupported, nothing happens at all.
        if (wallpaperSupported) {
            // Before API 9, and when WallpaperHelper offers no Set-as route, the asset bytes go
            // straight to the system wallpaper with no copy and no chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAs()) {
                String assetFileName = getPhotoPath(position);
                if (assetFileName != "") {
                    try {
                        // Set before setStream so the WALLPAPER_CHANGED broadcast that follows
                        // shows the success toast. It is cleared on IOException so that a later,
                        // unrelated change stays silent.
                        this.wallpaperPending = true;
                        InputStream stream = getResources().getAssets().open(assetFileName);
                        try {
                            WallpaperManager.getInstance(this).setStream(stream);
                        } finally {
                            stream.close();
                        }
                    } catch (IOException e) {
                        this.wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else if (wallpaperSupported) {
                String assetFileName = getPhotoPath(position);
                if (assetFileName != "") {
                    // Makes a "wallpaper" copy on external storage, because other apps cannot read
                    // the asset directly.
                    assetUri = copyAssetToPictures(position, wallpaperSupported);
                    File imageFile = new File(assetUri.getPath());
                    String imagePath = imageFile.getAbsolutePath();
                    Uri returnUri = null;
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"}, "_data=? ", new String[]{imagePath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        returnUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
                    } else if (imageFile.exists()) {
                        ContentValues values = new ContentValues();
                        values.put("_data", imagePath);
                        returnUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                    // With neither a found nor an inserted row, no chooser is shown.
                    if (returnUri != null) {
                        Intent attachIntent = new Intent("android.intent.action.ATTACH_DATA");
                        attachIntent.setDataAndType(returnUri, "image/*");
                        attachIntent.putExtra("mimeType", "image/*");
                        // Lets the receiving app open the MediaStore item through the URI.
                        attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // The chooser lists apps that accept ATTACH_DATA, which is the usual "Set
                        // as" action.
                        Intent launchIntent = Intent.createChooser(attachIntent, getString(R.string.set_as_chooser_title));
                        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try {
                            startActivity(launchIntent);
                        } catch (ActivityNotFoundException e) {
                            // When no app accepts the intent, the WallpaperHelper fallback wins if
                            // it exists. Otherwise the asset is set directly, the same way as on
                            // the old-release route.
                            if (WallpaperHelper.hasFallback()) {
                                WallpaperHelper.runFallback(this);
                                return;
                            }
                            try {
                                if (assetFileName != "") {
                                    try {
                                        this.wallpaperPending = true;
                                        InputStream stream = getResources().getAssets().open(assetFileName);
                                        try {
                                            WallpaperManager.getInstance(this).setStream(stream);
                                        } finally {
                                            stream.close();
                                        }
                                    } catch (IOException ex) {
                                        this.wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException ex) {
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 2 is used both by the direct request and through permissionRequestCode. On a grant,
        // the wallpaper flow is retried for the remembered position.
        switch (requestCode) {
            case 2:
                // grantResults is empty when the request is cancelled. In both non-granted cases
                // nothing happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                    return;
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
        }
    }

    @Override
    public final String[] getActivityClasses() {
        // Supplies the base activity with the class names listed in the activity_000_classes
        // array.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo Index";
    }

    @Override
    protected final boolean isExitEnabled() {
        return false;
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery134850_activity_title);
    }

    @Override
    protected final boolean shouldShowAd() {
        // Delegates to the shared AdConfig with the placement key "none".
        return adConfig.shouldShow(this, "none");
    }

    @Override
    protected final void initLayout() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // The item id carries the adapter position set in onCreateContextMenu. Items without a
        // position go to the superclass.
        int position = item.getItemId();
        // A context menu built before the holder had a position stores NO_POSITION (-1) as the id.
        if (position == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        // Group 1 sets a wallpaper and group 3 shares, matching the groups PhotoViewHolder adds.
        // Other groups go to the superclass.
        switch (item.getGroupId()) {
            case 1:
                if (!wallpaperSupported) {
                    break;
                }
                this.permissionRequestCode = 2;
                this.selectedPosition = position;
                // Three routes: if the permission is already granted, proceed at once; if the
                // system suggests a rationale, show a dialog first; otherwise request the
                // permission directly with code 2.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(this.selectedPosition);
                    break;
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    String message = getString(R.string.file_save_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Only the positive button asks for the permission; any other
                                // dismissal does nothing.
                                case DialogInterface.BUTTON_POSITIVE:
                                    ActivityCompat.requestPermissions(Gallery134850.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, Gallery134850.this.permissionRequestCode);
                                    return;
                                default:
                                    return;
                            }
                        }
                    };
                    new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                    break;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 2);
                    break;
                }
            case 2:
                break;
            case 3:
                // The share points at a content URI served by the app's FileAssetProvider, with
                // the asset path appended, so nothing is copied to storage. The type is always
                // image/jpeg, whatever the file's extension.
                if (shareEnabled) {
                    Intent share = new Intent("android.intent.action.SEND");
                    share.setType("image/jpeg");
                    String assetFileName = getPhotoPath(position);
                    if (assetFileName != "") {
                        share.putExtra("android.intent.extra.STREAM", Uri.parse("content://com.mivorio.dev677622.app766189.provider.FileAssetProvider/" + assetFileName));
                        share = Intent.createChooser(share, getString(R.string.share_using));
                    } else {
                        // An empty asset path leaves no intent, so no chooser opens for that
                        // position.
                        share = null;
                    }
                    if (share != null) {
                        startActivity(share);
                        break;
                    }
                }
                break;
            default:
                result = super.onContextItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity instance.
        registerReceiver(this.wallpaperReceiver, new IntentFilter("android.intent.action.WALLPAPER_CHANGED"));
        if (this.displayMode == -1) {
            this.displayMode = ThemeResolver.getDisplayMode(this);
        }
        initViews();
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (this.recyclerView != null) {
            Display display = ((WindowManager) getSystemService("window")).getDefaultDisplay();
            // Start from a third of the shorter side. For a 1080x1920 screen that is min(360, 640)
            // = 360, giving 3 columns. For a 1000x1800 screen, 1000/333 = 3 but 1000/333.0 > 3, so
            // the grid gets 4 columns.
            this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            this.spanCount = display.getWidth() / this.thumbnailSize;
            // Round the column count up so the thumbnails fill the whole width
            if (this.spanCount < ((double) display.getWidth()) / this.thumbnailSize) {
                this.spanCount++;
            }
            // Recomputed from the final column count so the cells divide the width exactly. For
            // the 1000-pixel example, each cell is 1000/4 = 250 pixels.
            this.thumbnailSize = display.getWidth() / this.spanCount;
            // The list of photos never changes after creation, so the RecyclerView's own size does
            // not depend on adapter changes.
            this.recyclerView.setHasFixedSize(true);
            switch (this.layoutType) {
                case 0:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    this.layoutManager = new GridLayoutManager(this, this.spanCount);
                    break;
                default:
                    this.layoutManager = new LinearLayoutManager(this);
                    break;
            }
            this.recyclerView.setLayoutManager(this.layoutManager);
            this.adapter = new PhotoAdapter(this, this.thumbnailSize, this);
            if (this.layoutType == 1) {
                // Spacing between cells is added only in grid mode; the list layout gets none.
                this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            this.recyclerView.setAdapter(this.adapter);
        }
        AdBannerLoader.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate. Skipping it would leak the receiver along with
        // this activity.
        unregisterReceiver(this.wallpaperReceiver);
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

    private final class WallpaperReceiver extends BroadcastReceiver {
        private WallpaperReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a change requested by this screen shows the toast. Clearing the flag keeps it
            // to one toast per request.
            if (Gallery134850.this.wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery134850.this.wallpaperPending = false;
            }
        }
    }

    /**
     * Builds square thumbnail cells from the photo_index_files array. Its positions are the same
     * ones that getPhotoPath, openContent and the context menu use.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        String[] photoFiles;
        private int thumbnailSize;
        int photoFilesArrayId = R.array.Gallery134850_photo_index_files;
        Resources resources;
        private OnPhotoClickListener clickListener;
        private ThumbnailCache imageCache = null;

        public PhotoAdapter(Context context, int thumbnailSize, OnPhotoClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ThumbnailCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = this.resources.getStringArray(this.photoFilesArrayId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return this.photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
            if (photoHolder != null && photoHolder.thumbnail != null) {
                // The path is built here from photo_index_files, not through getPhotoPath, which
                // reads photo_files.
                String assetPath = "Gallery134850/gallery_766189_677622_134850/" + this.photoFiles[position];
                ThumbnailLoadTask task = new ThumbnailLoadTask(photoHolder.thumbnail, assetPath);
                // The view is tagged with its asset path before the cache is asked. When the cache
                // already holds a drawable, the drawable is shown at once and the tag is cleared.
                // Otherwise the tag stays set and the task is left with the cache.
                photoHolder.thumbnail.setTag(assetPath);
                BitmapDrawable cacheDrawable = this.imageCache.getDrawable(assetPath, task);
                if (cacheDrawable != null) {
                    photoHolder.thumbnail.setImageDrawable(cacheDrawable);
                    photoHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each cell gets the size computed in onCreate and the activity as its click listener.
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false), this.thumbnailSize, this.clickListener);
        }

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
            ImageView thumbnail = null;
            private OnPhotoClickListener clickListener;

            public PhotoViewHolder(View itemView, int imageSize, OnPhotoClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                itemView.setOnClickListener(this);
                // A context menu is registered only when at least one action exists, so a
                // long-press never opens an empty menu.
                if (Gallery134850.wallpaperSupported || Gallery134850.shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
                if (this.thumbnail != null) {
                    // Every thumbnail is forced to a square of the computed cell size.
                    this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
                }
            }

            @Override
            public final void onClick(View v) {
                if (this.clickListener != null) {
                    // getAdapterPosition can return NO_POSITION (-1) while a layout is pending,
                    // and that value is passed on unchanged.
                    this.clickListener.openContent(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                // The position is stored as each item's id, so that onContextItemSelected can
                // recover which photo was pressed.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery134850.wallpaperSupported) {
                    // Group ids 1 and 3 select the wallpaper and share cases in
                    // onContextItemSelected.
                    menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
                }
                if (Gallery134850.shareEnabled) {
                    menu.add(3, position, 0, R.string.photo_context_menu_share);
                }
            }
        }
    }
}
