package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.GDPR;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppHarness.Runner.class)
public class RegisterPolicyTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void registerPolicyOpensTheFullScreenAndIsRecorded() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"show_on_start\": true, \"privacy_url\": \"http://127.0.0.1/p.html\"}"));
        server.start(InetAddress.getByName("127.0.0.1"), 80);
        app.start();
        app.waitFor("policy_ready");
        app.publish("show_register_policy_content_local");
        ActivityController<? extends Activity> full = app.openStarted();
        assertEquals(GDPRContentActivity.class, full.get().getClass());
        assertEquals("register", app.value("policy_shown"));

        full.get().findViewById(R.id.accept_policy_button).performClick();
        app.idle();
        assertEquals("register", app.value("policy_accepted"));
        assertTrue(full.get().isFinishing());
        app.close(full);
        assertEquals("register", app.value("policy_closed"));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gdpr_storage", 0)
                .getBoolean("register_policy_storage_status", false));
        // Only the base policy releases the ads.
        assertTrue(GDPR.isNeedBasePolicyShow());
        server.shutdown();
    }
}
