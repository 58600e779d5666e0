/*
 * Uses a policy JSON that has a start text but no show_on_start flag. Checks that a local show
 * request publishes policy_error for base and that no screen is opened.
 */
package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ad.wrapper.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppHarness.Runner.class)
public class PolicyWithoutStartFlagTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void isNotShownAndALocalRequestReportsAnError() throws Exception {
        new PolicyServer("{\"start_text\": \"We use data from your device\"}");
        app.start();
        assertNotNull(app.waitFor("policy_ready"));
        app.publish("show_policy_content_local");
        assertEquals("base", app.value("policy_error"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
