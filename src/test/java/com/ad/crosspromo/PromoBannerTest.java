/*
 * Checks two steps with banner networks emptied in the settings. First, the cached promo banner is
 * shown as a WebView in the Substrate layout on the game's context, loads the cached PNG at a
 * height of 50 and pings an impression. Second, a touch starts the market intent and pings a
 * click.
 */
package com.ad.crosspromo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.WrapperActivity;
import com.ssd.utils.Substrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppHarness.Runner.class)
@AppHarness.Settings("{\"ad_nets\": {\"banner\": [], \"interstitial\": [\"applovin\"], \"rewarded_video\": [\"applovin\"]}}")
public class PromoBannerTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void showBannerShowsTheCachedPromoAndATapOpensItsMarketUrl() throws Exception {
        PromoServer promo = new PromoServer();
        WrapperActivity game = app.start();
        assertNotNull(app.waitFor("promo_banner_available"));
        // With no banner network the first show_banner falls back to the promo after 5 s.
        app.advance(5);
        assertNotNull(app.last("show_promo_banner"));
        WebView banner = (WebView) app.value("promo_banner_loaded");
        assertTrue(banner.getParent() instanceof Substrate);
        assertEquals(game, banner.getContext());
        assertTrue(shadowOf(banner).getLastLoadedUrl().endsWith("/3f9a0c21.png"));
        assertEquals(50, app.value("banner_height"));
        // asked() polls in real time, up to 5 s, because the ping is not driven by the harness's
        // clocks.
        assertTrue(promo.asked("/stat/impression?banner=3f9a0c21"));

        // A single ACTION_DOWN at (10, 10) is all the test sends; no ACTION_UP follows.
        banner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Takes a started intent from Robolectric's record, so each started activity is read once.
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.promogame", market.getDataString());
        assertTrue(promo.asked("/stat/click?banner=3f9a0c21"));
        promo.server.shutdown();
    }
}
