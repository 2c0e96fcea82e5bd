/*
 * Shows the bundled photos in a swipeable pager, with one fragment per entry in the photo file
 * array. Each page can toggle its caption, share its photo through a content URI, or set the photo
 * as wallpaper. The adapter builds each PhotoViewerFragment from parallel file, title and caption
 * arrays, and keeps weak references to created fragments so a caption toggle can reach pages
 * already built. Setting a wallpaper runs from a menu item through checkStoragePermission, and
 * possibly the permission callback, into setAsWallpaper. A receiver registered in onCreate and
 * unregistered in onDestroy reports success, and caption visibility survives recreation under the
 * "CaptionState" key.
 */
package com.mivorio.dev677622.app766189;

import android.Manifest;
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

public class Gallery134850_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static, so every instance of this screen shares one ad configuration; shouldShowAd asks it
     * with the key "none".
     */
    private static MivorioActivity.AdConfig adConfig = new MivorioActivity.AdConfig();

    PhotoViewPager viewPager;
    PhotoPagerAdapter pagerAdapter;

    int pendingIndex = -1;
    /**
     * Set to 2 in checkStoragePermission and passed by the rationale dialog's OK button, so it
     * must stay equal to the case handled in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    private boolean restorePosition = true;


    /**
     * Fixed when the activity is constructed: if LicenseChecker.isLimited() is true, the wallpaper
     * entries are left out of both menus and setAsWallpaper returns at once.
     */
    private boolean wallpaperEnabled = LicenseChecker.isLimited() ? false : true;
    private boolean shareEnabled = true;
    private boolean captionsEnabled = true;

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * Raised only just before a direct WallpaperManager.setStream call and lowered on failure or
     * by the receiver, so the success toast appears only for a wallpaper change that this screen
     * wrote itself.
     */
    private boolean wallpaperSetPending = false;

    private boolean captionsVisible = captionsEnabled;
    /**
     * Passed into every fragment made by the adapter, so it must be assigned in onCreate before
     * the pager requests its first page.
     */
    private ThumbnailCache thumbnailCache = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        initViews();

        // A missing key yields true, the same default that onRestoreInstanceState uses.
        if (savedInstanceState != null) {
            captionsVisible = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsVisible = captionsEnabled;
        }

        thumbnailCache = ThumbnailCache.getInstance(this);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy; without it the receiver, which holds this
        // activity, would outlive it.
        registerReceiver(wallpaperReceiver, filter);

        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        viewPager = (PhotoViewPager) findViewById(R.id.pager);

        // Converts 16 dp to pixels for the gap between pages; at a density of 2.0 this gives 32
        // px.
        final int margin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16, getResources().getDisplayMetrics());

        viewPager.setPageMargin(margin);
        // The adapter must be attached before setCurrentItem below, or the requested position has
        // no pages to select.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);

        // Start with an initial page position
        if (restorePosition) {
            final Bundle extras = getIntent().getExtras();
            // -1 stands for "no position given", both when there are no extras and when the key is
            // absent.
            int pos = extras != null ? extras.getInt("index_position", -1) : -1;
            if (pos != -1) {
                // false jumps straight to the page without a scroll animation, so no
                // onPageScrolled frames run for the pages in between.
                viewPager.setCurrentItem(pos, false);
            }
        }

        AdBannerLoader.load(this, (LinearLayout) this.findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    /**
     * Copies the photo asset into the public pictures folder under a free name, then asks the
     * media scanner to index it. Returns null only when the path is empty or cannot be parsed. If
     * the copy threw, the partial file is removed and the failure toast shown, but the URI is still
     * returned, so callers must check that the file exists.
     */
    private Uri saveImageToGallery(int index, boolean isForWallpaper) {
        String source = getPhotoPath(index);

        if (source == "") {
            return null;
        }

        Uri fileUrl = Uri.parse(source);

        if (fileUrl == null) {
            return null;
        }

        String sourceName = fileUrl.getLastPathSegment();

        // by default the copy keeps the source name and its extension
        String base = sourceName;
        // Keeps everything from the last dot onward, so "sunset.png" gives base "sunset.png" and
        // ext ".png", and the copy is named "sunset.png.png".
        String ext = sourceName.substring(sourceName.lastIndexOf("."));

        // A wallpaper copy is named "wallpaper" plus the source extension, so "sunset.png" becomes
        // "wallpaper.png", or "wallpaper1.png" if that name is taken.
        if (isForWallpaper) {

            if (sourceName != null && !"".equals(sourceName)) {
                ext = sourceName.substring(sourceName.lastIndexOf("."));
                base = "wallpaper";
            } else {
                // default wallpaper details
                base = "wallpaper";
                ext = ".jpg";
            }

        } else if (sourceName == null || "".equals(sourceName)) {
            // default image details
            base = "image";
            ext = ".jpg";
        }

        File pictures = null;

        // Public pictures directory lookup is used from FROYO on; older builds assemble the same
        // folder by hand under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Angry Bird Wallpapers");
        } else {
            pictures = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Angry Bird Wallpapers");
        }

        if (!pictures.exists()) {
            pictures.mkdirs();
        }

        String dir = pictures.getAbsolutePath();
        String newFileUrl = null;

        if (dir != null) {
            // Picks a name that no file in the folder uses yet, so an earlier copy is never
            // overwritten.
            newFileUrl = uniqueFileUrl(dir, base, ext);
        }

        Uri fileUri = null;
        File newFile = null;

        if (newFileUrl != null) {
            fileUri = Uri.parse(newFileUrl);

            if (fileUri != null) {
                newFile = new File(fileUri.getPath());
            }
        }

        // copy the file
        if (newFile != null) {

            try {
                // openFd reads the asset by file descriptor, which needs the asset stored
                // uncompressed in the package; otherwise it throws an IOException and the catch
                // below runs.
                copyAssetToFile(getResources().getAssets().openFd(source), newFile);
                // Asks the media scanner to index the new file so gallery apps can see it.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri));
            } catch (IOException e) {
                e.printStackTrace();
                newFile.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }

        }

        return fileUri;
    }

    private static String uniqueFileUrl(final String dir, final String base, final String ext) {
        String file = base + ext;
        File f = new File(dir, file);

        int i = 0;
        while (f.exists()) {
            file = base + (++i) + ext;
            f = new File(dir, file);
        }

        return "file://" + dir + File.separator + file;
    }

    /**
     * Indices outside the adapter range are ignored, which lets onPageScrolled pass pos + 1 while
     * on the last page.
     */
    private void applyCaptionState(int index, boolean show, boolean animate) {

        if (index < 0 || index >= pagerAdapter.getCount()) {
            return;
        }

        // instantiateItem returns the fragment already at this position, or creates and adds one,
        // and it records a weak reference in fragmentRefs.
        final PhotoViewerFragment pvf = (PhotoViewerFragment) pagerAdapter.instantiateItem(viewPager, index);

        if (pvf != null) {
            pvf.setCaptionVisible(show, animate);
        }
    }

    @Override
    public void onPageScrolled(final int pos, final float positionOffset, final int positionOffsetPixels) {
        // While swiping, both the page at pos and the next page are partly visible, so both get
        // the current caption state without animation.
        applyCaptionState(pos, captionsVisible, false);
        applyCaptionState(pos + 1, captionsVisible, false);
    }

    @Override
    public void onPageSelected(int position) {
        viewPager.activePage = null;
        applyCaptionState(position, captionsVisible, false);
    }

    /**
     * Copies the asset in 8192-byte chunks into newFile, replacing any content it had, and closes
     * both streams whether the copy succeeds or fails.
     */
    private static void copyAssetToFile(AssetFileDescriptor srcAF, File newFile) throws IOException {
        BufferedOutputStream dest = null;
        BufferedInputStream src = null;

        try {
            int count;
            int BUFFER = 8192;
            byte[] buf = new byte[BUFFER];

            src = new BufferedInputStream(srcAF.createInputStream());
            dest = new BufferedOutputStream(new FileOutputStream(newFile));

            while ((count = src.read(buf)) != -1) {
                dest.write(buf, 0, count);
            }

            src.close();
            dest.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Rethrown so that saveImageToGallery can delete the partial file and show the failure
            // toast.
            throw e;
        } finally {
            try {
                if (src != null) {
                    src.close();
                }

                if (dest != null) {
                    dest.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    @Override
    protected boolean shouldShowAd() {
        return adConfig.shouldShow(this, "none");
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.photo_main);
    }

    @Override
    protected int getDetailStyle() {
        // only pinned styles are used here
        int style = super.getDetailStyle();

        // Only the two unpinned variants are mapped to their pinned counterparts; any other style
        // from the base class is returned unchanged.
        if (style == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            return R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (style == R.style.DetailOverrides_UnpinnedNoImage) {
            return R.style.DetailOverrides_PinnedNoImage;
        }

        return style;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery134850_activity_title);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected boolean isExitEnabled() {
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        if (savedState != null) {
            // Uses the same key and default as onCreate, so both restore paths agree.
            captionsVisible = savedState.getBoolean("CaptionState", true);
        }

        super.onRestoreInstanceState(savedState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            outState.putBoolean("CaptionState", captionsVisible);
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
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo info) {
        super.onCreateContextMenu(menu, view, info);

        menu.setHeaderTitle(R.string.photo_context_menu_title);

        if (wallpaperEnabled) {
            // The group id identifies the action in onContextItemSelected: 1 is wallpaper and 3 is
            // share; both use item id 0.
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }

        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = false;

        final int index = viewPager.getCurrentItem();

        if (index != -1) {

            // Dispatches on the group id, not the item id. Group 2 is consumed but does nothing,
            // and other groups go to the superclass.
            switch (item.getGroupId()) {
                case 1:

                    if (wallpaperEnabled) {
                        checkStoragePermission();
                    }

                    break;

                case 2:

                    break;

                case 3:

                    if (shareEnabled) {
                        Intent share = createShareIntent(index);

                        if (share != null) {
                            startActivity(share);
                        }
                    }

                    break;

                default:
                    return super.onContextItemSelected(item);

            }

            // Reached only for groups 1, 2 and 3, which report the event as handled even when the
            // matching feature is disabled.
            result = true;

        } else {
            result = super.onContextItemSelected(item);
        }

        return result;
    }


    /**
     * Returns a chooser that wraps an ACTION_SEND intent for the photo at index, or null when
     * sharing is off or the index has no photo file.
     */
    private Intent createShareIntent(int index) {
        Intent share = null;

        if (shareEnabled) {

            share = new Intent(Intent.ACTION_SEND);
            // The MIME type is image/jpeg whatever the asset's extension is.
            share.setType("image/jpeg");

            String path = getPhotoPath(index);

            if (path != "") {
                // Appends the asset-relative path to this package's provider authority, so the
                // receiving app reads the photo through that provider rather than from storage.
                Uri uri = Uri.parse("content://com.mivorio.dev677622.app766189.provider.FileAssetProvider/" + path);
                share.putExtra(Intent.EXTRA_STREAM, uri);
            } else {
                share = null;
            }

            if (share != null) {
                share = Intent.createChooser(share, getString(R.string.share_using));
            }
        }

        return share;
    }

    /**
     * Maps a pager index to its asset path; for an out-of-range index or a blank entry it returns
     * "", which every caller checks. For example, files[0] = "a.jpg" gives
     * "Gallery134850/gallery_766189_677622_134850/a.jpg".
     */
    private String getPhotoPath(int index) {
        final String[] files = getResources().getStringArray(R.array.Gallery134850_photo_files);

        if (index >= 0 && index < files.length && !"".equals(files[index])) {
            return "Gallery134850/gallery_766189_677622_134850/" + files[index];
        }

        return "";
    }

    private void setAsWallpaper(final int index) {
        if (!wallpaperEnabled) {
            return;
        }

        // on older android devices, fall back to pre-gingerbread default behaviour
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.supportsSetAs()) {

            String path = getPhotoPath(index);

            if (path != "") {

                try {
                    wallpaperSetPending = true;
                    InputStream stream = getResources().getAssets().open(path);
                    try {
                        WallpaperManager.getInstance(this).setStream(stream);
                    } finally {
                        stream.close();
                    }

                } catch (IOException e) {
                    wallpaperSetPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }

            }

            return;
        }

        if (!wallpaperEnabled) {
            return;
        }

        final String path = getPhotoPath(index);

        if (path == "") {
            return;
        }

        // wallpaperEnabled is true here because of the checks above, so this always saves a
        // "wallpaper"-named copy to the public pictures folder.
        Uri image = saveImageToGallery(index, wallpaperEnabled);

        final String filename = new File(image.getPath()).getAbsolutePath();
        Uri imageToUse = null;

        // check to see if the media database already exists for the image URI
        Cursor c = getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{filename}, null);

        if (c != null && c.moveToFirst()) {
            // Found the image in the media database so just use the existing URI
            int id = c.getInt(c.getColumnIndex(MediaStore.MediaColumns._ID));
            imageToUse = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else if (new File(filename).exists()) {
            // the filename is otherwise valid, so we need to get a media source URI before the wallpaper app can be used properly
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, filename);
            imageToUse = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }

        if (c != null) {
            c.close();
        }

        // If neither lookup nor insert produced a URI, nothing further happens and the user gets
        // no feedback.
        if (imageToUse != null) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.setDataAndType(imageToUse, "image/*");
            intent.putExtra("mimeType", "image/*");
            // ACTION_ATTACH_DATA with read and write grants lets the app the user picks, such as a
            // wallpaper picker, open the media URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                startActivity(chooser);
            } catch (ActivityNotFoundException e) {

                // No app handles the chooser, so WallpaperHelper's fallback runs if it has one;
                // otherwise the asset goes straight to WallpaperManager as in the older-device
                // route.
                if (WallpaperHelper.hasFallback()) {
                    WallpaperHelper.runFallback(this);
                } else {

                    try {
                        if (path != "") {

                            try {
                                wallpaperSetPending = true;
                                InputStream stream = getResources().getAssets().open(path);
                                try {
                                    WallpaperManager.getInstance(this).setStream(stream);
                                } finally {
                                    stream.close();
                                }

                            } catch (IOException ex) {
                                wallpaperSetPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }

                        }
                    } catch (NullPointerException ex) {
                    }
                }
            }
        }
    }

    /**
     * ACTION_WALLPAPER_CHANGED arrives for any wallpaper change; the toast is shown only while the
     * flag is raised, and clearing it keeps later changes from showing another toast.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Gallery134850_Content.this.wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                Gallery134850_Content.this.wallpaperSetPending = false;
            }
        }
    }

    /**
     * Write access is needed because setAsWallpaper saves a copy in the public pictures folder. If
     * access is granted it proceeds at once; otherwise it shows a rationale dialog whose OK button
     * requests access, or requests access directly, and Cancel simply closes the dialog.
     */
    private void checkStoragePermission() {
        permissionRequestCode = 2;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                String mainMessage = getString(R.string.file_save_permission_request);

                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, final int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery134850_Content.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(mainMessage).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2);
            }

        } else { // permission was already granted
            // Acts on the page shown now, not on the page that opened the menu.
            setAsWallpaper(viewPager.getCurrentItem());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted
                    setAsWallpaper(viewPager.getCurrentItem());

                }

                return;
            }

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);

        if (menu != null) {

            // Items for disabled features are removed from the inflated menu; share is added in
            // code instead, so it appears only when shareEnabled is true.
            if (!captionsEnabled) {
                menu.removeItem(R.id.captions);
            }

            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {

            MenuItem item = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);

            if (item != null) {
                // Always shown as an action icon rather than placed in the overflow menu.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.set_as_wallpaper:
                checkStoragePermission();
                break;

            case R.id.share:
                Intent share = createShareIntent(viewPager.getCurrentItem());

                if (share != null) {
                    startActivity(share);
                }

                break;

            // Flips the shared flag. The current page animates, other live fragments update at
            // once, and pages not yet built read the flag when getItem creates them.
            case R.id.captions:
                // toggle all captions
                captionsVisible = !captionsVisible;

                int index = viewPager.getCurrentItem();
                applyCaptionState(index, captionsVisible, true);

                for (int i = 0; i < pagerAdapter.getCount(); i++) {
                    // Entries are keyed by position; a missing or cleared reference gives null,
                    // and that position is skipped.
                    final WeakReference<Fragment> fr = pagerAdapter.fragmentRefs.get(i);
                    PhotoViewerFragment pvf = fr != null ? (PhotoViewerFragment) fr.get() : null;

                    if (i != index && pvf != null) {
                        pvf.setCaptionVisible(captionsVisible, false);
                    }
                }

                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Builds each page from three string arrays that share an index and records created fragments
     * in fragmentRefs, so the activity can reach them without holding them.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Weak references let the fragment manager free destroyed pages; destroyItem clears the
         * reference but leaves the map entry, which then yields null.
         */
        Map<Integer, WeakReference<Fragment>> fragmentRefs = new HashMap<Integer, WeakReference<Fragment>>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            Fragment result = null;
            Resources res = getResources();

            if (res != null) {
                String[] files = res.getStringArray(R.array.Gallery134850_photo_files);
                String[] titles = res.getStringArray(R.array.Gallery134850_photo_titles);
                String[] captions = res.getStringArray(R.array.Gallery134850_photo_captions);

                if (files != null && titles != null && captions != null) {
                    // The titles and captions arrays must have at least as many entries as files,
                    // or the lookup by index throws here.
                    result = PhotoViewerFragment.newInstance("Gallery134850/gallery_766189_677622_134850/" + files[index], titles[index], captions[index], captionsVisible, thumbnailCache);
                }
            }

            return result;
        }

        @Override
        public int getCount() {
            // The page count is the length of the files array, reloaded from resources on each
            // call.
            return getResources().getStringArray(R.array.Gallery134850_photo_files).length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns the fragment already restored for this position, or builds
            // one through getItem.
            PhotoViewerFragment fragment = (PhotoViewerFragment) super.instantiateItem(container, position);

            if (fragment != null) {
                WeakReference<Fragment> oldRef = fragmentRefs.get(position);

                if (oldRef != null) {
                    // Clears the reference to a previous fragment before storing the new one, so
                    // the map never points at two fragments for one position.
                    oldRef.clear();
                }

                fragmentRefs.put(position, new WeakReference<Fragment>(fragment));
            }

            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);

            WeakReference<Fragment> oldRef = fragmentRefs.get(position);

            if (oldRef != null) {
                oldRef.clear();
            }
        }
    }
}
