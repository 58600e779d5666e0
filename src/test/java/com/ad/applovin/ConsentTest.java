/*
 * Checks that AppLovin's user consent stays false after start and turns true once the base
 * policy's acceptance is published. Unlike the banner test, no acceptance is set up beforehand.
 */
package com.ad.applovin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ad.wrapper.AppHarness;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class ConsentTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void acceptedPolicyGivesConsent() {
        app.start();
        assertFalse(AppLovinPrivacySettings.hasUserConsent());
        app.publish("policy_accepted", "base");
        assertTrue(AppLovinPrivacySettings.hasUserConsent());
    }
}
