/*
 * Stand-in for the Flurry analytics agent, which is an outside service. It opens and ends a
 * session and writes what it is told to android.util.Log under the tag FlurryAgent; it sends
 * nothing anywhere.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class a {

    private static final String TAG = "FlurryAgent";

    private static boolean sessionOpen;

    private a() {
    }

    /** Opens the session for this app, then tells the listener that it has started. */
    public static void a(Context context, b listener) {
        sessionOpen = true;
        Log.i(TAG, "session start " + context.getPackageName());
        listener.a();
    }

    /** Whether a session is open. */
    public static boolean a() {
        return sessionOpen;
    }

    /** Records an event with its parameters. */
    public static void a(String event, Map<String, String> parameters) {
        Log.i(TAG, "event " + event + " " + parameters);
    }

    /** Records a session property. */
    public static void a(String name, String value) {
        Log.i(TAG, "property " + name + "=" + value);
    }

    /** Ends the session. */
    public static void b() {
        sessionOpen = false;
        Log.i(TAG, "session end");
    }
}
