/*
 * Base class of the ad networks that AdBannerLoader and the fallback manager drive. A subclass
 * overrides availability and showing and, when it needs them, the activity hooks.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad networks. A network that overrides nothing is never available and shows nothing;
 * the activity lifecycle calls do nothing unless a network needs them.
 */
public abstract class AdNetwork {

    // Set by FallbackManager when this network is shown as a fallback.
    FallbackCallback fallbackCallback;
    boolean isFallback;

    /**
     * Default 0. ViewLocator.findContainer uses a priority as the child index inside the content
     * view.
     */
    protected int getPriority() {
        return 0;
    }

    protected boolean isAvailable() {
        return false;
    }

    protected boolean canShowIn(final Activity activity, final View adContainer) {
        return false;
    }

    /**
     * Returns whether the ad was placed. AdBannerLoader treats false as a failed fill and loads
     * the next fallback.
     */
    public boolean showInGroup(final Activity activity, final ViewGroup container, final int animId) {
        return false;
    }

    void onActivityCreate(final Activity activity) {
    }

    void onActivityPause(final Activity activity) {
    }

    void onActivityResume(final Activity activity) {
    }
}
