/*
 * Fills a screen's banner layout. The three-argument load checks that the screen allows ads,
 * attach records the activity and layout, and the no-argument load tries the primary network. If
 * that network is unavailable or fails to show, the no-argument load hands the layout to the
 * fallback manager. refresh reloads into whatever was last attached.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Loads the banner into the attached layout through the banner network, with FallbackManager
 * told whether it filled. Activity and layout are held weakly, so neither outlives its screen.
 */
final class AdBannerLoader {

    /**
     * Both references start empty, so a load before any attach returns at once.
     */
    private static WeakReference<Activity> activityRef = new WeakReference<Activity>(null);
    private static WeakReference<LinearLayout> layoutRef = new WeakReference<LinearLayout>(null);

    private AdBannerLoader() {
    }

    static void attach(final Activity activity, final LinearLayout layout) {
        activityRef = new WeakReference<Activity>(activity);
        layoutRef = new WeakReference<LinearLayout>(layout);
    }

    static void load() {
        final Activity activity = activityRef.get();
        final LinearLayout layout = layoutRef.get();
        // Either may have been collected since attach, or nothing was attached yet; in both cases
        // no banner loads.
        if (activity == null || layout == null) {
            return;
        }
        final AdNetwork banner = new PrimaryNetwork();
        // Each load makes a new FallbackManager as the network's callback, and this load reports
        // the result to it.
        banner.fallbackCallback = new FallbackManager();
        // Both must hold: an unavailable network is never asked to show, and a show that returns
        // false falls back the same way.
        if (banner.isAvailable() && banner.showInGroup(activity, layout, 0)) {
            banner.fallbackCallback.resetFallbackIndex();
            Analytics.trackBannerAd();
        } else {
            banner.fallbackCallback.loadNextFallback(activity, layout);
        }
    }

    static void load(final Activity activity, final LinearLayout layout) {
        load(activity, layout, AdSettings.Placement.CONTENT);
    }

    /**
     * Loads the banner only where the screen allows ads; elsewhere the layout stays hidden.
     */
    static void load(final Activity activity, final LinearLayout layout, final AdSettings.Placement placement) {
        if (layout == null) {
            return;
        }
        // Only MivorioActivity screens can opt in; any other activity gets a hidden layout.
        if (activity instanceof MivorioActivity && ((MivorioActivity) activity).shouldShowAd()) {
            attach(activity, layout);
            load();
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    static void refresh() {
        load();
    }
}
