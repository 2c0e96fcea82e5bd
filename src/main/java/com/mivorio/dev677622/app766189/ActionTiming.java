/*
 * Constant codes for when an interstitial helper runs its pending action. InterstitialHelper
 * returns one of them from getState, and AdsTest tries each code in turn.
 */
package com.mivorio.dev677622.app766189;

/**
 * When an interstitial's pending action runs: at once, after the ad shows, when a result screen
 * dismisses it, or when it is dismissed in any way.
 */
final class ActionTiming {
    static final int IMMEDIATE = 0;
    static final int AFTER_SHOW = 1;
    static final int ON_RESULT = 2;
    static final int ON_DISMISS = 3;

    private ActionTiming() {
    }
}
