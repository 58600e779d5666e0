/*
 * Runs one interstitial cycle against the AppLovin stub. Once the ad is ready, on_new_scene leads
 * to a show request from the wrapper. StandInAdActivity then opens and reports shown, and closing
 * it reports closed and triggers a reload. A later show request is then checked against the time
 * that has passed.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.adview.StandInAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
public class InterstitialTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void showsAfterTheDelayAndReloads() throws Exception {
        AppHarness.acceptedPolicyBefore();
        app.start();
        app.waitFor("set_current_interstitial_delay");
        assertEquals(true, app.value("interstitial_ready"));
        app.publish("is_commercial_loaded");
        assertEquals(true, app.value("commercial_is_loaded"));

        app.publish("on_new_scene");
        assertEquals("SSDLOG-Wrapper-interstitial", app.last("show_interstitial").get("sender"));
        ActivityController<? extends Activity> ad = app.openStarted();
        assertTrue(ad.get() instanceof StandInAdActivity);
        assertEquals("Applovin", app.last("interstitial_shown").get("sender"));
        assertEquals(false, app.value("interstitial_ready"));
        // The button finishes the activity, and close(ad) drives it to onDestroy, where adHidden
        // is reported and shows up here as interstitial_closed.
        ad.get().findViewById(android.R.id.closeButton).performClick();
        app.close(ad);
        assertEquals("Applovin", app.last("interstitial_closed").get("sender"));
        assertEquals("@listener", app.last("interstitial_loaded").get("place"));
        // The two loads are the one from start and the reload after the close, which carries the
        // place @listener.
        assertEquals(2, app.all("interstitial_loaded").size());

        app.advance(4);
        app.publish("show_interstitial");
        assertEquals(1, app.all("show_interstitial_network").size());
        app.advance(6);
        // 10 equals the 4 + 6 advanced since the close.
        assertEquals(10L, app.value("interstitial_after_time"));
        assertEquals(true, app.value("interstitial_ready"));
    }
}
