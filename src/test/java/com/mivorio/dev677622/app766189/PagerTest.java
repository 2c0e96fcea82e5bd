/*
 * Exercises the full-screen pager: photos loaded by Glide with their title and caption, a captions
 * toggle that spans pages and survives recreation, set-as-wallpaper through storage, the
 * MediaStore and the fallbacks when no app takes the chooser, and sharing through the provider.
 * open() starts the pager at an index through the index_position extra and keeps the controller so
 * a test can recreate the activity. page() reaches each page's fragment through the adapter's weak
 * references, so it works only for pages the ViewPager has already created.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {

    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * Robolectric makes a new application for each test, so this field is read once per test
     * instance.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<Gallery134850_Content> controller;
    private Gallery134850_Content pager;

    @After
    public void resetGlide() {
        // Glide's singleton would outlive this test's application.
        ReflectionHelpers.callStaticMethod(Glide.class, "tearDown");
    }

    /**
     * visible() lays out the ViewPager so it creates the current page and its neighbours; the idle
     * runs work posted while they start.
     */
    private void open(int index) {
        controller = Robolectric.buildActivity(Gallery134850_Content.class,
                new Intent(app, Gallery134850_Content.class).putExtra("index_position", index)).setup().visible();
        pager = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private View page(int index) {
        // get() on the weak reference returns null if the fragment was never created or has been
        // collected, and getView() would then throw.
        return pager.pagerAdapter.fragmentRefs.get(index).get().getView();
    }

    /** Glide's photo, alone or crossfading from the cached thumbnail. */
    private static GlideBitmapDrawable loadedPhoto(ImageView view) {
        // While only the cached thumbnail is shown, this returns null, so callers keep waiting
        // until Glide's bitmap arrives.
        Drawable shown = view.getDrawable();
        if (shown instanceof TransitionDrawable) {
            // Layer 1 of the crossfade is the incoming photo; layer 0 is the thumbnail it fades
            // from.
            shown = ((TransitionDrawable) shown).getDrawable(1);
        }
        return shown instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) shown : null;
    }

    private Intent startedChooserTarget() {
        // getNextStartedActivity consumes the recorded intent, so each call reads the next
        // activity started.
        Intent chooser = shadowOf(pager).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void pagerShowsThePhotoLoadedByGlideWithItsTitleAndCaption() throws Exception {
        open(1);
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals("Green square", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
        assertEquals("A green square on white.", ((TextView) page(1).findViewById(R.id.caption)).getText().toString());
        ImageView photo = (ImageView) page(1).findViewById(R.id.photo);
        // Glide decodes off the main thread, so the looper is pumped until the photo is set.
        TestSupport.await(() -> loadedPhoto(photo) != null);
        // GlideConfiguration asks for ARGB_8888 where Glide would take RGB_565 for a JPEG.
        assertEquals(Bitmap.Config.ARGB_8888, loadedPhoto(photo).getBitmap().getConfig());
        assertTrue(TestSupport.recorded("event page_view {activity_type=Photo"));
        assertEquals(R.style.DetailOverrides_PinnedNoImage, pager.getDetailStyle());

        // Moving to page 2 makes sure that page exists before its title is read.
        pager.viewPager.setCurrentItem(2);
        assertEquals("Blue triangle", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void captionsToggleOnEveryPageAndSurviveRecreation() {
        open(0);
        // The toggle hides the caption area on every created page, not only the current one.
        shadowOf(pager).clickMenuItem(R.id.captions);
        assertEquals(View.GONE, page(0).findViewById(R.id.caption_area).getVisibility());
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_area).getVisibility());

        shadowOf(pager).clickMenuItem(R.id.captions);
        View shown = page(0).findViewById(R.id.caption_area);
        // The fade-in starts from the queue and ends within a full idle, so step through the queue.
        boolean animated = false;
        // At most 20 tasks are run; the loop stops as soon as the caption area holds its fade
        // animation.
        for (int i = 0; i < 20 && !animated; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            animated = shown.getAnimation() != null;
        }
        assertTrue(animated);
        // The area is already visible while the fade is running.
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption_area).getVisibility());

        shadowOf(pager).clickMenuItem(R.id.captions);
        // recreate() destroys and rebuilds the activity with saved state; the captions-hidden
        // setting must come back from that state.
        pager = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, page(0).findViewById(R.id.caption_area).getVisibility());
        pager.viewPager.setCurrentItem(2);
        // Pages created only after recreation are also built with captions hidden.
        assertEquals(View.GONE, page(2).findViewById(R.id.caption_area).getVisibility());
    }

    @Test
    public void setAsWallpaperSavesThePhotoAndOffersItsMediaStoreRow() {
        // Without a full licence the set_as_wallpaper item would not be in the menu.
        TestSupport.installFromStore();
        shadowOf(app).grantPermissions(WRITE);
        // A one-row cursor with _id 7 is returned for the media store query, so the saved file
        // maps to row 7.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList("_id"));
        row.setResults(new Object[][]{{7}});
        shadowOf(app.getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        open(0);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        Intent attach = startedChooserTarget();
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The attach data is EXTERNAL_CONTENT_URI with the row id 7 appended.
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"), attach.getData());
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Angry Bird Wallpapers");
        // The first broadcast asks the media scanner to index the saved file at its full path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(new File(folder, "wallpaper.jpg").getPath(), scan.getData().getPath());

        // The next copy takes the next free name.
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // wallpaper.jpg is taken by the first copy, so the second gets the suffix 1.
        assertTrue(new File(folder, "wallpaper1.jpg").length() > 0);
    }

    @Test
    public void longPressAsksForStoragePermissionBehindTheRationale() {
        TestSupport.installFromStore();
        // A denied permission plus the rationale flag make the app show its explanation before
        // asking.
        shadowOf(app).denyPermissions(WRITE);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        open(0);
        page(0).findViewById(R.id.photo).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        // On the pager's own long-press menu the wallpaper entry comes first.
        assertEquals(app.getString(R.string.photo_context_menu_wallpaper), menu.getListView().getAdapter().getItem(0).toString());
        shadowOf(menu).clickOnItem(0);
        // The rationale is a support-library AlertDialog, a different class from the framework
        // dialog used for the menu.
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the rationale leads to the permission request; idling runs any work posted on
        // the way before the request code is checked.
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, shadowOf(pager).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withNoAppForTheChooserThePickerOrWallpaperManagerSetsIt() throws Exception {
        TestSupport.installFromStore();
        shadowOf(app).grantPermissions(WRITE);
        // With checkActivities on, starting an intent that nothing resolves throws, as on a device
        // with no handler, and the pager then sets the wallpaper itself through WallpaperManager.
        shadowOf(app).checkActivities(true);
        open(2);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        // A system wallpaper bitmap proves that the fallback ran.
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The success toast waits for the wallpaper-changed broadcast, so the test sends it itself
        // and idles to deliver it.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());

        // With a wallpaper picker installed, the picker gets the photo instead.
        ResolveInfo picker = new ResolveInfo();
        picker.activityInfo = new ActivityInfo();
        picker.activityInfo.packageName = "com.example.picker";
        picker.activityInfo.name = "com.example.picker.Picker";
        // Only now does ACTION_SET_WALLPAPER resolve, so the next tap takes the picker path
        // instead of the fallback.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), picker);
        shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(pager).getNextStartedActivity().getAction());
    }

    @Test
    public void shareOffersTheAssetThatTheProviderServes() throws Exception {
        open(1);
        shadowOf(pager).clickMenuItem(R.id.share);
        Intent send = startedChooserTarget();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        try (InputStream shared = app.getContentResolver().openInputStream(uri);
             InputStream asset = app.getAssets().open("Gallery134850/gallery_766189_677622_134850/green_square.jpg")) {
            // Equal bytes mean the URI in the share intent opens the asset unchanged through the
            // content resolver.
            assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
        }
    }
}
