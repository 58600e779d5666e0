package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class PolicyWaitTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void showWaitsForThePolicyScreen() {
        app.start();
        assertTrue(GDPR.isNeedBasePolicyShow());
        app.publish("show_interstitial");
        assertNotNull(app.last("show_policy_content_local"));
        app.publish("policy_shown");
        app.advance(3);
        app.publish("show_interstitial");
        app.publish("policy_accepted", "base");
        app.advance(3);
        assertEquals(0, app.all("show_interstitial_network").size());
        app.publish("policy_closed");
        app.advance(1);
        assertEquals("AdManager", app.last("show_interstitial").get("sender"));
        assertEquals(1, app.all("show_interstitial_network").size());
    }
}
