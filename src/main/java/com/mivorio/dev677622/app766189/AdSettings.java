/*
 * Holds the ad placement values; CONTENT is AdBannerLoader's default.
 */
package com.mivorio.dev677622.app766189;

final class AdSettings {

    private AdSettings() {
    }

    /**
     * Where on a screen an ad is placed.
     */
    enum Placement {
        CONTENT
    }
}
