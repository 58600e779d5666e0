/*
 * Checks that after the game's activity is recreated, published interstitial and rewarded requests
 * still each start the AppLovin ad activity.
 */
package com.ad.applovin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.wrapper.AppHarness;
import com.applovin.adview.StandInAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
public class RecreatedGameTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void adsShowFromTheRecreatedActivity() throws Exception {
        AppHarness.acceptedPolicyBefore();
        app.start();
        // The recreation only happens once this message has arrived, so the start has got that far
        // first; idle() then runs what the recreation queued.
        app.waitFor("set_current_interstitial_delay");
        app.game.recreate();
        app.idle();
        app.publish("show_interstitial");
        ActivityController<? extends Activity> ad = app.openStarted();
        assertTrue(ad.get() instanceof StandInAdActivity);
        // The first ad activity is destroyed and the game resumed before the rewarded request, so
        // openStarted() below reads the rewarded intent.
        app.close(ad);
        app.publish("show_rewarded");
        assertTrue(app.openStarted().get() instanceof StandInAdActivity);
    }
}
