/*
 * Turns AppLovin fill off so that readiness comes from promo_video_available, then sends three
 * show requests. The request at 0 and the one after advance(2) give only one promo show. After one
 * more advance(1), 3 in all, the third request gives the second show.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class ShowThrottleTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void requestsWithinThreeSecondsShowOnce() {
        AppLovinSdk.setFill(false);
        AppHarness.acceptedPolicyBefore();
        app.start();
        app.publish("promo_video_available");
        assertEquals(true, app.value("interstitial_ready"));
        app.publish("show_interstitial");
        app.advance(2);
        app.publish("show_interstitial");
        assertEquals(1, app.all("show_promo_interstitial").size());
        app.advance(1);
        app.publish("show_interstitial");
        assertEquals(2, app.all("show_promo_interstitial").size());
    }
}
