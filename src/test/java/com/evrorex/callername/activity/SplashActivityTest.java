/*
 * Robolectric tests for start-up: the application class and its image loader, the launch entry,
 * and how SplashActivity hands over to AnnouncerActivity. Without network, the splash waits two
 * seconds on the main looper clock. With network, it either shows an interstitial and moves on
 * when the ad closes, or polls with tickCount and gives up at the fifteenth poll. Tests set the
 * package-visible interstitialAd and tickCount fields directly to reach those states, and
 * destroying the splash must cancel any pending hand-over.
 */
package com.evrorex.callername.activity;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private static String opened(SplashActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void startCreatesTheApplicationAndLaunchesTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof Myapplication);
        assertTrue(Myapplication.imageLoader.isInited());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void withoutNetworkOpensTheAnnouncerAfterTwoSecondsAndIgnoresBack() {
        // No active network sends the splash down the timed path.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.onBackPressed();
        // 1500 ms is short of the two-second delay, so nothing has opened and the earlier back
        // press has not finished the splash. Another 500 ms reaches 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(splash.isFinishing());
        assertNull(opened(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AnnouncerActivity.class.getName(), opened(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withNetworkShowsTheInterstitialAndOpensTheAnnouncerWhenItCloses() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits on isFinishing instead of a fixed time. Once finished, interstitialAd must be
        // cleared and the announcer opened.
        FeedServer.waitFor(() -> splash.isFinishing());
        assertNull(splash.interstitialAd);
        assertEquals(AnnouncerActivity.class.getName(), opened(splash));
    }

    @Test
    public void withNetworkOpensTheAnnouncerAtTheFifteenthPollWhenNoAdLoaded() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity splash = controller.get();
        // An interstitial that never loads, with tickCount at 14, leaves one poll before the
        // fifteenth. There the splash must stop waiting and open the announcer.
        splash.interstitialAd = new InterstitialAd(splash);
        splash.tickCount = 14;
        FeedServer.waitFor(() -> splash.isFinishing());
        assertTrue(splash.tickCount > 14);
        assertEquals(AnnouncerActivity.class.getName(), opened(splash));
    }

    @Test
    public void destroyedSplashStopsWaitingAndOpensNothing() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).create();
        SplashActivity polling = controller.get();
        polling.interstitialAd = new InterstitialAd(polling);
        polling.tickCount = 14;
        // One splash is destroyed mid-poll with network and a second during the no-network wait.
        // Four rounds of 1000 ms on the clock must then start no activity anywhere in the
        // application.
        controller.destroy();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup().destroy();
        for (int i = 0; i < 4; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
