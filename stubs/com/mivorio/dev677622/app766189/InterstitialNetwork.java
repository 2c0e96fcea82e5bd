/*
 * Stand-in for the interstitial ad network, an outside service: it is never served an ad, so
 * nothing is ever loaded or shown.
 */
package com.mivorio.dev677622.app766189;

final class InterstitialNetwork {

    boolean isLoaded() {
        return false;
    }

    void load() {
    }

    void show(final Runnable onDismissed) {
    }
}
