/*
 * Two static helpers. isLimited compares the installer recorded for this package with the store
 * installer, and buildShareIntent makes a share chooser.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * The app runs in limited mode unless the Play Store installed it; limited mode turns wallpaper
 * setting off.
 */
final class LicenseChecker {

    private static final String STORE_INSTALLER = "com.android.vending";

    private LicenseChecker() {
    }

    static boolean isLimited() {
        // Uses the application instance, so this works only after MivorioApplication.onCreate has
        // run.
        final Context context = MivorioApplication.getInstance();
        // The installer is null when none was recorded. That case counts as limited, because
        // equals is called on the constant.
        final String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return !STORE_INSTALLER.equals(installer);
    }

    /**
     * A chooser that shares the app's name and its store page.
     */
    static Intent buildShareIntent(final Activity activity) {
        final Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The text is the app name, a space, then the store URL for this package id.
        share.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name)
                + " https://play.google.com/store/apps/details?id=" + activity.getPackageName());
        return Intent.createChooser(share, activity.getString(R.string.share_using));
    }
}
