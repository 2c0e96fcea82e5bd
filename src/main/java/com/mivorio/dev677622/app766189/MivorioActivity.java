/*
 * Subclasses supply the layout, title, screen name and ad choice, and call initViews themselves,
 * as MivorioRecyclerActivity does after super.onCreate. onCreate applies the detail style before
 * super.onCreate, onStart reports the page view, and create, pause and resume are forwarded to
 * FallbackManager.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: theme overrides, layout and title, page views, ad network lifecycle
 * and the shared options menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Tells whether a screen shows an ad of the given type; "none" shows no ad.
     */
    public static class AdConfig {
        public boolean shouldShow(final Activity activity, final String adType) {
            // Only adType is read; the activity argument is ignored.
            return !"none".equals(adType);
        }
    }

    protected abstract boolean shouldShowAd();

    protected abstract void initLayout();

    protected abstract String getScreenName();

    protected abstract String getActivityTitle();

    public String[] getActivityClasses() {
        // Class names of the section activities, read from a string array resource.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected boolean isExitEnabled() {
        // Off by default, so only screens that override this add the Exit item.
        return false;
    }

    // This app has no background image, so the unpinned style without one fits every screen.
    protected int getDetailStyle() {
        return R.style.DetailOverrides_UnpinnedNoImage;
    }

    /**
     * Lays the screen out, then titles it.
     */
    protected void initViews() {
        initLayout();
        setTitle(getActivityTitle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate so that views inflated later use the overridden
        // attributes. The force flag true lets the style replace values the theme already set.
        getTheme().applyStyle(getDetailStyle(), true);
        super.onCreate(savedInstanceState);
        FallbackManager.dispatchCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sent on every start, so returning to a screen counts as another view.
        Analytics.trackPageView(getScreenName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        FallbackManager.dispatchPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FallbackManager.dispatchResume(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isExitEnabled()) {
            menu.add(Menu.NONE, R.id.exit, Menu.NONE, R.string.exit);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared helper runs first, and items it does not handle reach the default handling.
        return MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }
}
