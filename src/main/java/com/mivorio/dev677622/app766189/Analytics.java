/*
 * Static helpers that each check com.flurry.android.a.a() first and do nothing when it returns
 * false. When it returns true, the tracking methods pass an event name and a map with a fixed
 * package_name entry to the two-argument a.a, and endSession calls a.b() under the same check.
 */
package com.mivorio.dev677622.app766189;

import java.util.HashMap;
import java.util.Map;

public final class Analytics {

    /**
     * trackPageView, if ready
     * @param activityType a string for an identifier, may be null or empty
     */
    public static void trackPageView(final String activityType) {
        if (com.flurry.android.a.a()) {
            final Map<String, String> vars = new HashMap<String, String>();
            vars.put("package_name", "com.mivorio.dev677622.app766189");
            // A null or empty activityType leaves package_name as the only entry; for example ""
            // sends a one-entry map.
            if (activityType != null && !activityType.equals("")) {
                vars.put("activity_type", activityType);
            }
            com.flurry.android.a.a("page_view", vars);
        }
    }

    public static boolean isFlurryReady() {
        return com.flurry.android.a.a();
    }

    public static void endSession() {
        if (isFlurryReady()) {
            com.flurry.android.a.b();
        }
    }

    public static void trackBannerAd() {
        if (com.flurry.android.a.a()) {
            final Map<String, String> vars = new HashMap<String, String>();
            vars.put("package_name", "com.mivorio.dev677622.app766189");
            com.flurry.android.a.a("banner_ad", vars);
        }
    }
}
