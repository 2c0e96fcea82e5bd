/*
 * Starts a screen as the action an interstitial is shown for, so the intent's activity starts only
 * when the helper runs the Runnable.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens through the interstitial helper: the start is the action it shows the
 * ad for.
 */
final class ActivityLauncher {

    /**
     * One helper for the whole process, shared by every screen start, so its load and ready state
     * carries over between calls.
     */
    private static final InterstitialHelper interstitialHelper = new InterstitialHelper();

    private ActivityLauncher() {
    }

    static void start(final Activity activity, final Intent intent) {
        interstitialHelper.show(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
