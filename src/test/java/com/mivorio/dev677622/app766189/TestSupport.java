/*
 * Reads what the app logged under the FlurryAgent tag, polls the main looper while background
 * threads finish, and records an installer for this package so the licence check sees a store
 * install. It holds no state of its own: the log comes from ShadowLog and the installer lives in
 * Robolectric's package manager.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: the analytics stand-in's record, waiting on background work, the store installer. */
final class TestSupport {

    private TestSupport() {
    }

    static List<String> analytics() {
        List<String> messages = new ArrayList<>();
        // Only the message text is kept, in log order; levels and throwables are dropped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            messages.add(item.msg);
        }
        return messages;
    }

    static boolean recorded(String prefix) {
        return analytics().stream().anyMatch(m -> m.startsWith(prefix));
    }

    /** Runs the main looper until done holds, while background threads work; fails after 10 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 1000 rounds with a 10 ms sleep give the 10 s bound; each round idles first, so
        // main-thread callbacks posted by finished background work run before the next check.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Checked once more after the loop, so a condition met during the last round still passes.
        assertTrue(done.getAsBoolean());
    }

    /** The test's own call that makes the Play Store this app's installer. */
    static void installFromStore() {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Records the installer for this app's own package name.
        pm.setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }
}
