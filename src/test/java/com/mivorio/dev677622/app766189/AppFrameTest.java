/*
 * Drives the launcher dashboard and the option menus of the two gallery screens under Robolectric,
 * and checks what the app logs under the FlurryAgent tag. Every test builds its activities fresh.
 * launch() creates, starts, resumes and shows MainActivity, then drains the main looper so work
 * posted during start-up has run before any assertion. optionsMenu() fills a separate menu by
 * calling onCreateOptionsMenu directly, while clicks go through Robolectric's clickMenuItem on the
 * real activity. The licence test shows LicenseChecker.isLimited changing once
 * TestSupport.installFromStore has run, and a pager built after that offering the wallpaper item.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppFrameTest {

    /**
     * setup() runs create, start, post-create and resume; visible() attaches the window so the
     * views get measured and laid out; the idle then runs tasks posted during those steps, such as
     * list binding and analytics events.
     */
    private MainActivity launch() {
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return dashboard;
    }

    /**
     * RoboMenu is an in-memory Menu holding whatever the activity inflates into it, so findItem
     * returns null for an item the activity leaves out; this is not the menu the activity itself
     * shows.
     */
    private static RoboMenu optionsMenu(Activity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu;
    }

    @Test
    public void startOpensTheAnalyticsSessionAndTheDashboard() {
        MainActivity dashboard = launch();
        assertTrue(Analytics.isFlurryReady());
        // analytics() returns whole log messages, so contains needs the exact message; recorded()
        // matches a prefix, which lets the page_view checks below ignore any later attributes in
        // the map.
        assertTrue(TestSupport.analytics().contains("property package_name=com.mivorio.dev677622.app766189"));
        assertTrue(TestSupport.recorded("event app_launch {package_name=com.mivorio.dev677622.app766189}"));
        assertTrue(TestSupport.recorded("event page_view {activity_type=Dashboard"));
        assertEquals("Wallpaper Gallery", dashboard.getSupportActionBar().getTitle().toString());
        // The launcher is not one of the listed sections.
        assertEquals(-1, dashboard.matchedIndex);
    }

    @Test
    public void dashboardListsTheSectionsByLabelAndOpensTheTappedOne() {
        MainActivity dashboard = launch();
        RecyclerView list = (RecyclerView) dashboard.findViewById(R.id.recycler);
        // One child means exactly one section row is bound, so a second section would fail here.
        assertEquals(1, list.getChildCount());
        TextView row = (TextView) list.getChildAt(0);
        assertEquals("Photo Gallery", row.getText().toString());
        // The tap starts the section's grid; getNextStartedActivity pops the intent the shadow
        // recorded, without launching anything.
        row.performClick();
        assertEquals(Gallery134850.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dashboardCarriesThePlaceholderBannerAndRecordsIt() {
        MainActivity dashboard = launch();
        LinearLayout ad = (LinearLayout) dashboard.findViewById(R.id.contentAdLayout);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Ad", ((TextView) ad.getChildAt(0)).getText().toString());
        // Matched by prefix, so any attributes after the event name are not checked.
        assertTrue(TestSupport.recorded("event banner_ad"));
    }

    @Test
    public void shareOffersTheAppsStorePage() {
        MainActivity dashboard = launch();
        assertNotNull(optionsMenu(dashboard).findItem(R.id.share));
        // clickMenuItem routes through onOptionsItemSelected; the share item wraps its ACTION_SEND
        // in a chooser, so the send intent itself is read from EXTRA_INTENT.
        shadowOf(dashboard).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // Only the suffix is pinned: the store details page for this package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mivorio.dev677622.app766189"));
    }

    @Test
    public void exitEndsTheSessionAndClosesTheScreens() {
        MainActivity dashboard = launch();
        assertNotNull(optionsMenu(dashboard).findItem(R.id.exit));
        // Exit both finishes the activity and ends the analytics session, which isFlurryReady and
        // the "session end" log line confirm.
        shadowOf(dashboard).clickMenuItem(R.id.exit);
        assertTrue(dashboard.isFinishing());
        assertFalse(Analytics.isFlurryReady());
        assertTrue(TestSupport.analytics().contains("session end"));
    }

    @Test
    public void pagerOffersExitButTheGridDoesNot() {
        // setup() without visible() is enough, because only the menu each activity inflates is
        // inspected.
        Gallery134850_Content pager = Robolectric.buildActivity(Gallery134850_Content.class).setup().get();
        assertNotNull(optionsMenu(pager).findItem(R.id.exit));
        Gallery134850 grid = Robolectric.buildActivity(Gallery134850.class).setup().get();
        assertNull(optionsMenu(grid).findItem(R.id.exit));
    }

    @Test
    public void licenceIsLimitedUnlessTheStoreInstalledTheApp() {
        // With no installer recorded the licence starts limited, and the pager then leaves
        // set_as_wallpaper out of its menu.
        assertTrue(LicenseChecker.isLimited());
        Gallery134850_Content pager = Robolectric.buildActivity(Gallery134850_Content.class).setup().get();
        assertNull(optionsMenu(pager).findItem(R.id.set_as_wallpaper));

        // installFromStore changes the package manager's installer record; only a pager built
        // after that call is checked for the item.
        TestSupport.installFromStore();
        assertFalse(LicenseChecker.isLimited());
        pager = Robolectric.buildActivity(Gallery134850_Content.class).setup().get();
        assertNotNull(optionsMenu(pager).findItem(R.id.set_as_wallpaper));
    }
}
