/*
 * The policy server answers 500. Checks that the fetch is retried after 10 s on the harness clock.
 * A local policy request then reports an error for base without opening a screen, and an
 * interstitial is no longer held back.
 */
package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.GDPR;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppHarness.Runner.class)
public class PolicyErrorTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void failedServerIsRetriedAndAdsAreNoLongerHeldBack() throws Exception {
        PolicyServer server = new PolicyServer(new MockResponse().setResponseCode(500));
        app.start();
        assertNotNull(app.waitFor("gdpr_error_response"));
        // take() removes the failed first request, so the polls below can only see a retry.
        server.requests.take();
        app.advance(9);
        // After 9 s of app time no retry arrives within a real second of waiting; one more second
        // of app time brings it.
        assertNull(server.requests.poll(1, TimeUnit.SECONDS));
        app.advance(1);
        assertNotNull(server.requests.poll(5, TimeUnit.SECONDS));

        app.publish("show_policy_content_local");
        assertEquals("base", app.value("policy_error"));
        assertFalse(GDPR.isNeedBasePolicyShow());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        app.publish("show_interstitial");
        assertEquals(1, app.all("show_interstitial_network").size());
    }
}
