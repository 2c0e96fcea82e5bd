/*
 * Robolectric tests of the ad code: the base interstitial helper's timing rules, the fallback
 * manager's index when no network fills, the gallery screens hiding the banner, and the audio
 * receiver's handling of paused broadcasts. The shared counter tallies every run of the action
 * across a test, so each assertion expects the running total.
 */
package com.mivorio.dev677622.app766189;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A helper whose timing and readiness the test sets, to try the base class's rules. */
    private static final class Helper extends InterstitialHelperBase {
        int state;
        boolean adReady;
        /**
         * Counts isReady calls so a test can check that the base class asked exactly once.
         */
        int readyCalls;

        Helper(int state, boolean adReady) {
            this.state = state;
            this.adReady = adReady;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean canShow(Activity activity) {
            return true;
        }

        @Override
        protected boolean isLoaded() {
            return adReady;
        }

        @Override
        protected boolean isReady() {
            readyCalls++;
            return adReady;
        }

        @Override
        protected void load() {
        }
    }

    /**
     * A one-element array, because the lambda can only increment a captured field's contents, not
     * a local.
     */
    private final int[] runs = new int[1];
    private final Runnable action = () -> runs[0]++;

    @Test
    public void interstitialActionRunsAsItsTimingSays() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout banner = new LinearLayout(activity);
        // Attached so the banner load that show triggers has a target; the test later counts the
        // banner's children.
        AdBannerLoader.attach(activity, banner);

        Helper immediate = new Helper(ActionTiming.IMMEDIATE, true);
        // With IMMEDIATE and an ad ready, show returns true, runs the action once and asks isReady
        // once.
        assertTrue(immediate.show(action));
        assertEquals(1, runs[0]);
        assertEquals(1, immediate.readyCalls);
        // The banner was loaded again.
        assertEquals(1, banner.getChildCount());

        // With no ad ready, show returns false, yet the action still runs and the count becomes 2.
        assertFalse(new Helper(ActionTiming.ON_DISMISS, false).show(action));
        assertEquals(2, runs[0]);
        // With AFTER_SHOW and an ad ready, the action runs during show, bringing the count to 3.
        assertTrue(new Helper(ActionTiming.AFTER_SHOW, true).show(action));
        assertEquals(3, runs[0]);

        Helper onResult = new Helper(ActionTiming.ON_RESULT, true);
        // With ON_RESULT, neither show nor another kind of dismissal runs the action. The first
        // onResultDismissed runs it, and a second call does not run it again.
        onResult.show(action);
        onResult.onOtherDismissed();
        assertEquals(3, runs[0]);
        onResult.onResultDismissed();
        onResult.onResultDismissed();
        assertEquals(4, runs[0]);

        Helper onDismiss = new Helper(ActionTiming.ON_DISMISS, true);
        // With ON_DISMISS, nothing runs until onOtherDismissed.
        onDismiss.show(action);
        assertEquals(4, runs[0]);
        onDismiss.onOtherDismissed();
        assertEquals(5, runs[0]);
    }

    @Test
    public void fallbackManagerFindsNoNetworkAndResets() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        LinearLayout layout = new LinearLayout(activity);
        // The index is static, so it is reset first to start from 0, whatever earlier tests left
        // behind.
        FallbackManager manager = new FallbackManager();
        manager.resetFallbackIndex();
        // Each call advances the index even though no network is there to show, and no view is
        // added.
        manager.loadNextFallback(activity, layout);
        manager.loadNextFallback(activity, layout);
        // Read through reflection because the test has no accessor for the field.
        assertEquals(2, (int) ReflectionHelpers.getStaticField(FallbackManager.class, "fallbackIndex"));
        assertEquals(0, layout.getChildCount());
        manager.resetFallbackIndex();
        assertEquals(0, (int) ReflectionHelpers.getStaticField(FallbackManager.class, "fallbackIndex"));
    }

    @Test
    public void galleriesShowNoBanner() {
        // Both gallery screens must leave the content ad layout gone and record no banner event.
        Gallery134850 grid = Robolectric.buildActivity(Gallery134850.class).setup().get();
        assertEquals(View.GONE, grid.findViewById(R.id.contentAdLayout).getVisibility());
        Gallery134850_Content pager = Robolectric.buildActivity(Gallery134850_Content.class).setup().get();
        assertEquals(View.GONE, pager.findViewById(R.id.contentAdLayout).getVisibility());
        assertFalse(TestSupport.recorded("event banner_ad"));
    }

    @Test
    public void audioReceiverKeepsOnlyTheFirstPausedItemWhileAwaiting() {
        // The receiver's state is static on the base class, so the test sets it directly.
        InterstitialHelperBase.AudioServiceReceiver receiver = new InterstitialHelperBase.AudioServiceReceiver();
        InterstitialHelperBase.awaitingAudio = true;
        InterstitialHelperBase.currentAudio = new AudioItem();
        // A broadcast with an unrelated action leaves the receiver waiting.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("another action"));
        assertTrue(InterstitialHelperBase.awaitingAudio);

        // A broadcast carrying the Paused status ends the wait.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertFalse(InterstitialHelperBase.awaitingAudio);
        // The item is read under the same (hidden) name as the status, which holds no AudioItem here.
        assertNull(InterstitialHelperBase.currentAudio);

        AudioItem first = new AudioItem();
        InterstitialHelperBase.currentAudio = first;
        // Once the wait is over, another Paused broadcast leaves the current item as it was.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("").putExtra("", "Paused"));
        assertSame(first, InterstitialHelperBase.currentAudio);
    }
}
