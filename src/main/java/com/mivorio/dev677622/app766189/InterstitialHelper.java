/*
 * Concrete helper: InterstitialHelperBase calls these hooks, which answer from an
 * InterstitialNetwork. The helper shows the ad when one is loaded and ready; otherwise it loads
 * one for a later call.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;

/**
 * The app's interstitial helper over the interstitial network. The action waits for the ad's
 * dismissal; with no ad loaded it runs at once.
 */
final class InterstitialHelper extends InterstitialHelperBase {

    private final InterstitialNetwork network = new InterstitialNetwork();

    @Override
    protected int getState() {
        // With ON_DISMISS, the pending action waits for onOtherDismissed, which the network's show
        // callback calls.
        return ActionTiming.ON_DISMISS;
    }

    @Override
    protected boolean canShow(final Activity activity) {
        return activity instanceof MivorioActivity && ((MivorioActivity) activity).shouldShowAd();
    }

    @Override
    protected boolean isLoaded() {
        return network.isLoaded();
    }

    @Override
    protected boolean isReady() {
        // load sets ready and this clears it, so one load gives at most one show. A call made
        // after a show, before any reload, starts a new load instead.
        if (ready && isLoaded()) {
            ready = false;
            network.show(new Runnable() {
                @Override
                public void run() {
                    onOtherDismissed();
                }
            });
            return true;
        }
        // Nothing was shown, so a load starts here for a later call to use.
        load();
        return false;
    }

    @Override
    protected void load() {
        network.load();
        ready = true;
    }
}
