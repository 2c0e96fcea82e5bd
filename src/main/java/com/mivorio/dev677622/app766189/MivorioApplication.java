/*
 * Application subclass that publishes itself as a static instance for helpers such as
 * LicenseChecker and WallpaperHelper.
 */
package com.mivorio.dev677622.app766189;

import android.app.Application;

/**
 * The app's Application: holds the instance for the static helpers and opens the analytics
 * session at start.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the next call, so any code that call starts can already use getInstance;
        // before this point getInstance returns null.
        instance = this;
        com.flurry.android.a.a(this, new AppLaunchCallback());
    }
}
