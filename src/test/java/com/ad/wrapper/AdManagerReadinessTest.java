/*
 * Sets the promo for interstitials but not video. Checks that promo video availability alone is
 * recorded as promo readiness without making interstitials ready, and that an AppLovin fill after
 * pause and resume does make them ready.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;

@AppHarness.Settings("{\"crosspromo_parameters\": {\"video\": false, \"interstitial\": true, \"url\": \"http://127.0.0.1/crosspromo/list.json\"}}")
@RunWith(AppHarness.Runner.class)
public class AdManagerReadinessTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void promoCountsOnlyWithVideoNeededAndLoadMakesReady() {
        AppLovinSdk.setFill(false);
        AppHarness.acceptedPolicyBefore();
        app.start();
        app.publish("promo_video_available");
        assertEquals(true, app.last("interstitial_ready").get("promo"));
        assertEquals(false, app.value("interstitial_ready"));
        AppLovinSdk.setFill(true);
        // With fill now on, pausing and resuming the game is what brings the new commercial
        // readiness here.
        app.game.pause().resume();
        app.idle();
        assertEquals(true, app.last("interstitial_ready").get("commercial"));
        assertEquals(true, app.value("interstitial_ready"));
    }
}
