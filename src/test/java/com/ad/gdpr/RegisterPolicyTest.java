/*
 * Checks that show_register_policy_content_local opens the full policy screen as the register
 * policy. Accepting it must publish accepted and closed for register and store
 * register_policy_storage_status.
 */
package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.GDPR;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
public class RegisterPolicyTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void registerPolicyOpensTheFullScreenAndIsRecorded() throws Exception {
        new PolicyServer("{\"show_on_start\": true, \"privacy_url\": \"http://127.0.0.1/p.html\"}");
        app.start();
        app.waitFor("policy_ready");
        app.publish("show_register_policy_content_local");
        ActivityController<? extends Activity> full = app.openStarted();
        assertEquals(GDPRContentActivity.class, full.get().getClass());
        assertEquals("register", app.value("policy_shown"));

        full.get().findViewById(R.id.accept_policy_button).performClick();
        // idle() lets the accept click's work publish its message and finish the activity before
        // the checks.
        app.idle();
        assertEquals("register", app.value("policy_accepted"));
        assertTrue(full.get().isFinishing());
        app.close(full);
        // policy_closed is expected only after close() has destroyed the activity.
        assertEquals("register", app.value("policy_closed"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gdpr_storage", 0)
                .getBoolean("register_policy_storage_status", false));
        // Only the base policy releases the ads.
        assertTrue(GDPR.isNeedBasePolicyShow());
    }
}
