package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * Base class controlling Interstitial ad loading and showing dependent on state
 */
public abstract class InterstitialHelperBase {

    /**
     * Keeps the AudioItem from a Paused status broadcast only while awaitingAudio is set. It then
     * clears the flag, so only the first such broadcast is stored.
     */
    public static class AudioServiceReceiver extends BroadcastReceiver {
        public AudioServiceReceiver(){
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) { return; }
            
            String action = intent.getAction();

            if (!"".equals(action)) { return; }

            String request = intent.getStringExtra("");
            // Enum.valueOf throws if the extra is missing or is not a Status name.
            AudioService.Status eRequest = AudioService.Status.valueOf(request);

            switch (eRequest)
            {
                case Paused:
                {
                    if (awaitingAudio) {
                        currentAudio = intent.getParcelableExtra("");
                        awaitingAudio = false;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /*
     * Static references for classes that need to access audio items
     */
    static Context appContext;
    static boolean awaitingAudio = false;
    static AudioItem currentAudio;
    static AudioServiceReceiver audioReceiver;


    // An action that was queued for post ad display
    private Runnable pendingAction;

    boolean ready = true;

    // A generic method that is responsible for calling the pending action and maintaining flags after that action is complete
    private void runPendingAction() {
        // The action is cleared after it runs, so it runs at most once even when several dismissal
        // paths call this.
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /*
     * Queues the provided action; it runs at once when the state asks for it or when the ad is not shown
     */
    public final boolean show(Runnable action) {
        // Order matters. IMMEDIATE runs the action before readiness is checked. The action also
        // runs at once when isReady is false or the timing is AFTER_SHOW. Otherwise it waits for
        // onResultDismissed or onOtherDismissed. isReady is called exactly once, and its result is
        // returned.
        pendingAction = action;

        if (getState() == ActionTiming.IMMEDIATE) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        boolean result = isReady();

        if (!result || getState() == ActionTiming.AFTER_SHOW) {
            runPendingAction();
            AdBannerLoader.refresh();
        }

        return result;
    }

    // Override to return the current state of the calling activity
    protected abstract int getState();

    // Override to return true if the ad provider is able to show the ad now
    protected abstract boolean canShow(Activity activity);

    // Override to return true when the ad provider considers its self ready to display
    protected abstract boolean isLoaded();

    // Override to execute the provider action and mark the ad provider status as not ready until next ad load
    protected abstract boolean isReady();

    // Override to indicate logic to trigger an ad request immediately
    protected abstract void load();

    // Override to indicate any cleanup of an ad upon hiding is needed
    protected void onHidden() {
    }

    // Call from derived class when the result activity forces the ad to be dismissed (also force execute the pending action if applicable)
    protected final void onResultDismissed() {
        // ON_RESULT and ON_DISMISS actions run here; the banner refreshes in every case.
        if (getState() == ActionTiming.ON_RESULT || getState() == ActionTiming.ON_DISMISS) {
            runPendingAction();
        }

        AdBannerLoader.refresh();
    }

    // If an activity overrides this ad type's Activity.onBackPressed() in some way and needs to execute the pending action, call this method
    protected final void onOtherDismissed() {
        // Only ON_DISMISS runs here; an ON_RESULT action keeps waiting for onResultDismissed.
        if (getState() == ActionTiming.ON_DISMISS) {
            runPendingAction();
        }

        AdBannerLoader.refresh();
    }
}
