package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The wait for the base policy is covered by com.ad.gdpr.AdsWaitForPolicyTest; this is the other
 * gate: no show while a policy screen is open.
 */
@RunWith(AppHarness.Runner.class)
public class PolicyWaitTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void noShowWhileAPolicyScreenIsOpen() {
        AppHarness.acceptedPolicyBefore();
        app.start();
        app.publish("policy_shown");
        app.publish("show_interstitial");
        assertEquals(0, app.all("show_interstitial_network").size());
        app.publish("policy_closed");
        app.advance(3);
        app.publish("show_interstitial");
        assertEquals(1, app.all("show_interstitial_network").size());
    }
}
