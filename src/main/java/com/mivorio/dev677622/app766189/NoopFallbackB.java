/*
 * An AdNetwork whose getPriority always gives 0 and whose isAvailable, canShowIn and showInGroup
 * always give false, ignoring every argument, so it never displays an ad.
 */
package com.mivorio.dev677622.app766189;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class NoopFallbackB extends AdNetwork {

    @Override
    protected int getPriority() {
        return 0;
    }

    @Override
    protected boolean isAvailable() {
        return false;
    }

    @Override
    protected boolean canShowIn(final Activity activity, final View adContainer) {
        return false;
    }

    @Override
    public boolean showInGroup(final Activity activity, final ViewGroup container, final int animId) {
        return false;
    }
}
