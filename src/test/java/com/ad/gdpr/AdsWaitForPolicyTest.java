/*
 * Checks what happens after the base policy is cancelled at start. An interstitial request opens
 * the short policy screen first, and the network show runs only after acceptance plus one more
 * second.
 */
package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.GDPR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
public class AdsWaitForPolicyTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void interstitialOpensThePolicyAndShowsOnceItIsAccepted() throws Exception {
        new PolicyServer("{\"show_on_start\": true, \"start_text\": \"Policy\"}");
        app.start();
        app.waitFor("policy_ready");
        // The first opened activity is the base policy shown at start. Cancelling it leaves the
        // base policy still needed, while interstitials are already reported ready.
        ActivityController<? extends Activity> base = app.openStarted();
        base.get().findViewById(R.id.cancel_policy_button).performClick();
        app.close(base);
        assertTrue(GDPR.isNeedBasePolicyShow());
        assertEquals(true, app.value("interstitial_ready"));

        app.publish("show_interstitial");
        base = app.openStarted();
        assertEquals(ShortGDPRContentActivity.class, base.get().getClass());
        app.advance(3);
        base.get().findViewById(R.id.accept_policy_button).performClick();
        app.idle();
        app.close(base);
        // Right after acceptance and close nothing has reached the network. One second later the
        // held interstitial is sent and republished with sender AdManager.
        assertEquals(0, app.all("show_interstitial_network").size());
        app.advance(1);
        assertEquals("AdManager", app.last("show_interstitial").get("sender"));
        assertEquals(1, app.all("show_interstitial_network").size());
    }
}
