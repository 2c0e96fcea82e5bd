/*
 * Callback from a network to its manager. AdBannerLoader calls resetFallbackIndex after a fill and
 * loadNextFallback otherwise.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.view.View;

/**
 * Told by a network whether it filled its place: reset the fallbacks, or load the next one.
 */
public interface FallbackCallback {
    void resetFallbackIndex();

    void loadNextFallback(Activity activity, View content);
}
