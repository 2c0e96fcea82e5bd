/*
 * Maps a network's priority to a child index of the content view. getChildAt returns null for an
 * index out of range, so a missing slot also gives null.
 */
package com.mivorio.dev677622.app766189;

import android.view.View;
import android.view.ViewGroup;

final class ViewLocator {

    private ViewLocator() {
    }

    /**
     * The view inside content where a network of this priority is placed: the child at that
     * index, or null when content holds none there.
     */
    static View findContainer(final View content, final int priority) {
        return content instanceof ViewGroup ? ((ViewGroup) content).getChildAt(priority) : null;
    }
}
