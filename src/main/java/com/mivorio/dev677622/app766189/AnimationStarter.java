package com.mivorio.dev677622.app766189;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Starts an animation later; the view is held weakly so a queued runnable does not keep it alive.
 */
final class AnimationStarter implements Runnable {

    private final WeakReference<View> viewRef;
    private final Animation animation;

    public AnimationStarter(final View view, final Animation animation) {
        viewRef = new WeakReference<View>(view);
        this.animation = animation;
    }

    @Override
    public void run() {
        final View v = viewRef.get();
        final Animation a = animation;

        // Skip if the view was collected or no animation was given.
        if (v == null || a == null) {
            return;
        }
        // It's possible that startAminimation could be put in the message
        // queue, then the view could be hidden (during a double-tap for
        // example).  In this case we want to abort.
        if (v.getVisibility() != View.GONE) {
            v.startAnimation(a);
        }
    }
}
