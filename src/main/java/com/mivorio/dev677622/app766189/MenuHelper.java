/*
 * Static handler for the shared options items; MivorioActivity.onOptionsItemSelected calls it
 * first.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.view.MenuItem;

/**
 * Handles the options items that every screen shares.
 */
final class MenuHelper {

    private MenuHelper() {
    }

    /**
     * Returns true for the items handled here, false for the rest so the caller's superclass gets
     * them. Exit ends the analytics session and closes the app's screens.
     */
    static boolean handleMenuItem(final Activity activity, final MenuItem item) {
        if (item.getItemId() == R.id.exit) {
            Analytics.endSession();
            // finishAffinity finishes this activity and the ones below it in the task that share
            // its affinity.
            activity.finishAffinity();
            return true;
        }
        return false;
    }
}
