/*
 * With acceptance stored as if from a former start, checks four things: the base acceptance is
 * announced at start, the policy is still fetched, the base policy is no longer needed, and no
 * activity is started.
 */
package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.GDPR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppHarness.Runner.class)
public class BasePolicyNextStartTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void storedAcceptanceIsAnnouncedAndNothingShows() throws Exception {
        new PolicyServer("{\"show_on_start\": true, \"start_text\": \"Policy\"}");
        AppHarness.acceptedPolicyBefore();
        app.start();
        assertEquals("base", app.value("policy_accepted"));
        // The register policy (auth_gdpr) is still requested and fetched; ads are not held back.
        assertNotNull(app.waitFor("policy_ready"));
        assertFalse(GDPR.isNeedBasePolicyShow());
        // A null next-started intent means no policy screen was opened at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
