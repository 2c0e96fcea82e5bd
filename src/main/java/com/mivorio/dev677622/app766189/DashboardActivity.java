/*
 * Base screen for dashboard activities. On creation it either hides the action bar title or
 * records where this class sits in the dashboard name list, then attaches and loads the banner ad.
 * Every dashboard gets a share action plus a shared options menu. Subclasses choose the action bar
 * and ad behaviour through the two abstract hooks.
 */
package com.mivorio.dev677622.app766189;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

@SuppressWarnings({"WeakerAccess", "unused"})
public abstract class DashboardActivity extends MivorioRecyclerActivity {
    // -1 means no match yet. onCreate searches only while it is -1, and leaves it -1 when the
    // action bar is hidden or the class is not listed.
    int matchedIndex = -1;

    private ImageView backgroundImageView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
            }
        } else if (matchedIndex == -1) {
            // Names are matched after the package name is put in front, so with package com.a and
            // names {"Home", "Stats"} the class com.a.Stats gets index 1.
            String[] dashboards = getDashboardNames();

            String className = this.getClass().getName();
            String prefix = getPackageName() + ".";

            // Position of this activity among the dashboard class names, or -1 if absent
            int matchedIndex = -1;
            for (int i = 0, l = dashboards.length; i < l; i++) {
                if (className.equals(prefix + dashboards[i])) {
                    matchedIndex = i;
                    break;
                }
            }

            // The search runs on a local of the same name, so the field changes only here, once
            // the loop ends.
            this.matchedIndex = matchedIndex;
        }

        if (shouldShowContentAd()) {
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
            AdBannerLoader.attach(this, adLayout);
        }

        // Loading runs whether or not a layout was attached above.
        AdBannerLoader.load();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // The share item is added in code after inflation and is always shown as an icon in the
        // action bar.
        MenuItem menuItem = menu.add(Menu.NONE, R.id.share, 0, R.string.options_menu_share);
        if (menuItem != null) {
            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            menuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (backgroundImageView != null) {
            // Dropping both drawables on destroy keeps the view from holding images past the
            // activity's life.
            backgroundImageView.setImageDrawable(null);
            backgroundImageView.setBackgroundDrawable(null);
            backgroundImageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;

        switch (item.getItemId()) {
            case R.id.share: {
                startActivity(LicenseChecker.buildShareIntent(this));
                break;
            }

            default: {
                // The superclass is asked only when MenuHelper does not handle the item.
                result = MenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
            }
        }

        return result;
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

    protected abstract boolean shouldHideActionBar();
    protected abstract boolean shouldShowContentAd();
}
