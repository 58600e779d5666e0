/*
 * With Mobfox as the only banner network, checks that its banner is shown in the Substrate layout
 * at 320 by 50 and reported with those sizes. It has no params until a base policy acceptance sets
 * gdpr to 1.
 */
package com.ad.mobfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ad.wrapper.AppHarness;
import com.mobfox.sdk.banner.Banner;
import com.ssd.utils.Substrate;

import org.junit.Test;
import org.junit.runner.RunWith;

@AppHarness.Settings("{\"ad_nets\": {\"banner\": [\"mobfox\"]}}")
@RunWith(AppHarness.Runner.class)
public class MobfoxBannerTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void bannerLoadsShowsAndGetsGdprParams() {
        app.start();
        assertEquals("Mobfox", app.last("banner_shown").get("sender"));
        Banner banner = (Banner) app.value("banner_loaded");
        assertTrue(banner.getParent() instanceof Substrate);
        assertEquals(320, banner.getLayoutParams().width);
        assertEquals(50, banner.getLayoutParams().height);
        assertEquals(320, app.value("banner_width"));
        assertEquals(50, app.value("banner_height"));
        assertNull(banner.getParams());
        // Publishing policy_accepted with base as the game would is what adds the gdpr param
        // checked next.
        app.publish("policy_accepted", "base");
        assertEquals(1, (int) banner.getParams().getParam("gdpr"));
    }
}
