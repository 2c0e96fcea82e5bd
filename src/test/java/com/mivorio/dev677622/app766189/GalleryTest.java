/*
 * Exercises the photo grid: its column count taken from the display, background thumbnail loading,
 * and the tap and long-press actions. open() builds, shows and idles the grid and stores its
 * RecyclerView in a field, so every test must call open() before longPress, thumbnail or
 * hasWallpaperEntry. The long-press menu is an AlertDialog list fetched as the latest dialog, and
 * entries are picked by their string resource. The grid keeps wallpaperSupported in a static
 * field, so the wallpaper test rewrites it through reflection and puts false back in finally for
 * the tests that follow.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Held as a plain string because it is passed both to the shadow permission calls and to the
     * permission result callback.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    private Gallery134850 grid;
    private RecyclerView recycler;

    private void open() {
        grid = Robolectric.buildActivity(Gallery134850.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        recycler = (RecyclerView) grid.findViewById(R.id.recycler);
    }

    /** Long-presses a cell and picks the context menu entry with this title. */
    private void longPress(int position, int title) {
        // A child index matches the adapter position here because all three cells are laid out on
        // screen.
        recycler.getChildAt(position).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        CharSequence wanted = grid.getString(title);
        // Entries are compared by toString, because the adapter items are the menu titles.
        for (int i = 0; i < menu.getListView().getAdapter().getCount(); i++) {
            if (wanted.equals(menu.getListView().getAdapter().getItem(i).toString())) {
                shadowOf(menu).clickOnItem(i);
                return;
            }
        }
        // Reached when the title is missing from the menu, for example the wallpaper entry while
        // the licence is limited.
        throw new AssertionError("no menu entry " + wanted);
    }

    private ImageView thumbnail(int position) {
        return (ImageView) recycler.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsEveryPhotoWithItsThumbnailInColumnsFromTheDisplay() throws Exception {
        open();
        // Three children: every photo in the section is bound.
        assertEquals(3, recycler.getChildCount());
        // 320 px wide: a third of the shorter edge is 106, so 3.02 columns, rounded up.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        // 320 px across 4 columns gives 80 px per cell.
        assertEquals(80, thumbnail(0).getLayoutParams().width);
        // Thumbnails load on background tasks, so the main looper is pumped until the first and
        // last cells both hold a drawable.
        TestSupport.await(() -> thumbnail(0).getDrawable() != null && thumbnail(2).getDrawable() != null);
        assertTrue(TestSupport.recorded("event page_view {activity_type=Photo Index"));

        // The landscape qualifier widens the screen while the shorter edge, and so the cell size,
        // stays the same; open() must run again to build a grid with the new width.
        RuntimeEnvironment.setQualifiers("+land");
        open();
        assertEquals(5, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
    }

    @Test
    public void thumbnailIsCachedButNotSetOnAViewThatMovedOn() throws Exception {
        // The tag differs from the path, so the task treats the view as already showing another
        // photo.
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String path = "Gallery134850/gallery_766189_677622_134850/green_square.jpg";
        view.setTag("another photo");
        ThumbnailCache cache = ThumbnailCache.getInstance(view.getContext());
        ThumbnailLoadTask task = new ThumbnailLoadTask(view, path);
        // The cache is the task's execute argument; the loaded thumbnail goes into it even when
        // the view is skipped.
        task.execute(cache);
        TestSupport.await(() -> task.getStatus() == AsyncTask.Status.FINISHED);
        // The view was left untouched because its tag did not match.
        assertNull(view.getDrawable());
        // A fresh task for the same path gets a drawable back at once, which proves the first task
        // stored its result.
        assertNotNull(cache.getDrawable(path, new ThumbnailLoadTask(view, path)));
    }

    @Test
    public void tapOpensThePagerAtThatPhoto() {
        open();
        recycler.getChildAt(2).performClick();
        Intent next = shadowOf(grid).getNextStartedActivity();
        assertEquals(Gallery134850_Content.class.getName(), next.getComponent().getClassName());
        // index_position carries the tapped adapter position into the pager.
        assertEquals(2, next.getIntExtra("index_position", -1));
    }

    @Test
    public void longPressSharesTheAssetThroughTheProvider() {
        open();
        longPress(1, R.string.photo_context_menu_share);
        Intent send = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is the provider authority plus the asset path of the second photo, so
        // receiving apps read through FileAssetProvider.
        assertEquals(Uri.parse("content://com.mivorio.dev677622.app766189.provider.FileAssetProvider/Gallery134850/gallery_766189_677622_134850/green_square.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void longPressSetsWallpaperOnlyOnceStoragePermissionIsGranted() {
        open();
        // hasWallpaperEntry counts on the menu holding exactly two entries once wallpaper is
        // offered; while the licence is limited it holds a different number.
        assertFalse(hasWallpaperEntry());

        TestSupport.installFromStore();
        // The grid reads the licence once per class load: read it again now the store installed the app.
        ReflectionHelpers.setStaticField(Gallery134850.class, "wallpaperSupported", !LicenseChecker.isLimited());
        try {
            open();
            // With the write permission denied, picking wallpaper asks for it instead of saving
            // the file.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(WRITE);
            longPress(0, R.string.photo_context_menu_wallpaper);
            // Request code 2 is the code passed to onRequestPermissionsResult below.
            assertEquals(2, shadowOf(grid).getLastRequestedPermission().requestCode);
            // Cleared so that any activity started by the denied result would be the next one
            // read.
            shadowOf(grid).clearNextStartedActivities();
            grid.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
            // A denied result starts nothing.
            assertNull(shadowOf(grid).getNextStartedActivity());

            // A granted result runs the save that was waiting: the photo is written under Pictures
            // and offered as a MediaStore image through an ATTACH_DATA intent wrapped in a
            // chooser.
            grid.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
            Intent attach = shadowOf(grid).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
            assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
            File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Angry Bird Wallpapers/wallpaper.jpg");
            assertTrue(saved.length() > 0);
        } finally {
            // Restored to false even if an assertion fails, so later tests see the limited grid.
            ReflectionHelpers.setStaticField(Gallery134850.class, "wallpaperSupported", false);
        }
    }

    /**
     * Opens and dismisses the first cell's menu only to count its entries; the adapter can still
     * be read after dismiss.
     */
    private boolean hasWallpaperEntry() {
        recycler.getChildAt(0).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        menu.dismiss();
        return menu.getListView().getAdapter().getCount() == 2;
    }
}
