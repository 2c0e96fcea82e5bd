/*
 * Implements the Flurry interface b: its a() passes the package_name key and package string to
 * a.a, then passes "app_launch" with a one-entry map holding that same package.
 */
package com.mivorio.dev677622.app766189;

import java.util.HashMap;
import java.util.Map;

final class AppLaunchCallback implements com.flurry.android.b {

    @Override
    public void a() {
        com.flurry.android.a.a("package_name", "com.mivorio.dev677622.app766189");
        final Map<String, String> vars = new HashMap<String, String>();
        vars.put("package_name", "com.mivorio.dev677622.app766189");
        com.flurry.android.a.a("app_launch", vars);
    }
}
