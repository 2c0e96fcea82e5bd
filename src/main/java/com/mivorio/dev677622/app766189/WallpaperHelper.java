/*
 * Asks the package manager whether any activity handles the attach-data or set-wallpaper intent,
 * and can start the set-wallpaper one.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.content.Intent;

/**
 * Which apps can set a wallpaper: one that takes a photo through "set as", or the wallpaper
 * picker as the fallback.
 */
final class WallpaperHelper {

    private WallpaperHelper() {
    }

    static boolean supportsSetAs() {
        // Any image MIME type, so an app that accepts a photo through ACTION_ATTACH_DATA counts.
        return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
    }

    static boolean hasFallback() {
        return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    // The photo was just saved to Pictures, so the picker can offer it.
    static void runFallback(final Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean isHandled(final Intent intent) {
        // Uses the application instance; flag 0 adds no match filter, so any matching activity
        // counts.
        return !MivorioApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
