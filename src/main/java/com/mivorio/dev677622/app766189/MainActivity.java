/*
 * Dashboard launcher screen that keeps the action bar, asks for the content ad and titles itself
 * with the app name.
 */
package com.mivorio.dev677622.app766189;

/**
 * The launcher: the dashboard of the app's sections, with the content banner and the action bar's
 * title.
 */
public class MainActivity extends DashboardActivity {
    /**
     * Shared by all instances. Its shouldShow returns false only for "none", so the "banner"
     * request always returns true.
     */
    private static final AdConfig adConfig = new AdConfig();

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected boolean shouldShowContentAd() {
        return true;
    }

    @Override
    protected boolean shouldShowAd() {
        return adConfig.shouldShow(this, "banner");
    }

    @Override
    protected String getScreenName() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }
}
