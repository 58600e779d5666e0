/*
 * Makes AppLovin the only rewarded network and turns its fill off. Checks that rewarded readiness
 * waits for the promo video and that show_rewarded opens VideoActivity without a network show.
 * Back is ignored until the 5 s countdown ends, and closing grants a reward of 3, with shown and
 * closed both sent by inner.
 */
package com.ad.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.wrapper.AppHarness;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
@AppHarness.Settings("{\"ad_nets\": {\"rewarded_video\": [\"applovin\"]}}")
public class PromoRewardedTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void showRewardedFallsBackToThePromoVideoAndRewardsOnClose() throws Exception {
        PromoServer promo = new PromoServer();
        AppHarness.acceptedPolicyBefore();
        // With fill off, the AppLovin load fails, which the rewarded_failed check right after
        // start confirms.
        AppLovinSdk.setFill(false);
        app.start();
        assertNotNull(app.last("rewarded_failed"));
        assertNotNull(app.waitFor("promo_video_available"));
        // Nothing is ready before the promo video is.
        assertTrue(app.messages.indexOf(app.all("rewarded_ready").get(0)) > app.messages.indexOf(app.last("promo_video_available")));
        app.publish("show_rewarded");
        assertNull(app.last("show_rewarded_network"));
        ActivityController<? extends Activity> video = app.openStarted();
        assertTrue(video.get() instanceof VideoActivity);
        assertNotNull(app.last("promo_rewarded_shown"));
        assertEquals("inner", app.last("rewarded_shown").get("sender"));

        // Back does not leave the video before the countdown has run out.
        video.get().onBackPressed();
        assertFalse(video.get().isFinishing());
        app.advance(5);
        video.get().onBackPressed();
        // The video is destroyed after the second back press, and that is where the closed and
        // reward messages are expected.
        app.close(video);
        assertNotNull(app.last("promo_rewarded_closed"));
        assertEquals(3, app.value("rewarded_rewarded"));
        assertEquals("inner", app.last("rewarded_closed").get("sender"));
        promo.server.shutdown();
    }
}
