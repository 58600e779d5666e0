/*
 * Removes every ad network, so show_interstitial plays the cached promo video in VideoActivity.
 * While it shows, interstitial_ready is false and an impression is pinged. A tap on the video
 * starts the market intent and pings a click, and the remove-ads button publishes
 * show_inner_inapp. The close cross appears only after 5 s, and closing publishes
 * promo_interstitial_closed and restart_timer with an after-time of 0.
 */
package com.ad.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ad.wrapper.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
@AppHarness.Settings("{\"ad_nets\": {}}")
public class PromoInterstitialTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void showInterstitialPlaysThePromoVideoAndTheTimerRestartsOnClose() throws Exception {
        PromoServer promo = new PromoServer();
        // The stored base acceptance keeps the policy from holding back the interstitial, as
        // AdsWaitForPolicyTest shows happens otherwise.
        AppHarness.acceptedPolicyBefore();
        app.start();
        assertNotNull(app.waitFor("promo_video_available"));
        assertEquals(true, app.value("interstitial_ready"));
        app.publish("show_interstitial");
        assertNotNull(app.last("show_promo_interstitial"));
        ActivityController<? extends Activity> video = app.openStarted();
        Activity screen = video.get();
        assertTrue(screen instanceof VideoActivity);
        assertNotNull(app.last("promo_interstitial_shown"));
        assertEquals(false, app.value("interstitial_ready"));
        assertTrue(promo.asked("/stat/impression?video=c52d8e07"));

        // A tap on the video opens its market URL; remove-ads asks the game for its in-app.
        screen.findViewById(R.id.video_view).performClick();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.promogame", market.getDataString());
        assertTrue(promo.asked("/stat/click?video=c52d8e07"));
        screen.findViewById(R.id.removeadsbtn).performClick();
        // Runs the computation scheduler and main looper before the show_inner_inapp message is
        // looked up.
        app.idle();
        assertNotNull(app.last("show_inner_inapp"));

        // The cross comes after the countdown, whether or not the video has ended.
        View cross = screen.findViewById(R.id.close_cross_image);
        assertEquals(View.GONE, cross.getVisibility());
        // Fifty 100 ms steps on both clocks let the countdown run out.
        app.advance(5);
        assertEquals(View.VISIBLE, cross.getVisibility());
        cross.performClick();
        // close() pauses, stops and destroys the video activity and resumes the game; the closed
        // and restart_timer messages are checked only after that.
        app.close(video);
        assertNotNull(app.last("promo_interstitial_closed"));
        assertNotNull(app.last("restart_timer"));
        assertEquals(0L, app.value("interstitial_after_time"));
        promo.server.shutdown();
    }
}
