/*
 * Runs under a German locale against a policy with a start text, key link, privacy URL and agree
 * label. The request must carry language DE and channel 1. The short screen must show the text
 * with the key word as a link, plus the agree label and a Cancel button, and the link must open
 * the full screen with the privacy URL in a WebView. Accepting on the short screen then stores the
 * base flag in gdpr_storage, clears the need for the base policy and gives AppLovin user consent.
 */
package com.ad.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ad.wrapper.AppHarness;
import com.ad.wrapper.GDPR;
import com.applovin.sdk.AppLovinPrivacySettings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(AppHarness.Runner.class)
@Config(qualifiers = "de")
public class BasePolicyTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void shownAtStartLinkedToTheFullTextAcceptedAndStored() throws Exception {
        PolicyServer server = new PolicyServer("{\"show_on_start\": true, \"start_text\": \"Lies die Erklärung hier\","
                + " \"key_link\": \"Erklärung\", \"privacy_url\": \"http://127.0.0.1/p.html\", \"agree_button\": \"Ja\"}");
        app.start();
        JSONObject policy = (JSONObject) app.waitFor("policy_ready").get("value");
        assertEquals("Lies die Erklärung hier", policy.get("start_text"));
        // poll() does not wait; the request is already recorded because policy_ready has arrived.
        assertEquals("/gdpr/policy?language=DE&channel_id=1", server.requests.poll());

        ActivityController<? extends Activity> base = app.openStarted();
        assertEquals("base", app.value("policy_shown"));
        TextView text = base.get().findViewById(R.id.gdpr_activity_text);
        assertEquals("Lies die Erklärung hier", text.getText().toString());
        assertEquals("Ja", ((Button) base.get().findViewById(R.id.accept_policy_button)).getText());
        // The policy JSON sets no cancel label, and the button is expected to read Cancel.
        assertEquals("Cancel", ((Button) base.get().findViewById(R.id.cancel_policy_button)).getText());

        Spanned spanned = (Spanned) text.getText();
        // Takes the first ClickableSpan and checks that it covers exactly the key_link word.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("Erklärung", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // Calling onClick directly starts the full policy activity without any touch event.
        link.onClick(text);
        ActivityController<? extends Activity> full = app.openStarted();
        WebView page = full.get().findViewById(R.id.gdpr_webview);
        assertEquals("http://127.0.0.1/p.html", shadowOf(page).getLastLoadedUrl());
        full.get().findViewById(R.id.back_policy_button).performClick();
        assertTrue(full.get().isFinishing());
        app.close(full);
        // The short screen is still open under the closed full one.
        assertFalse(GDPR.isClose());

        base.get().findViewById(R.id.accept_policy_button).performClick();
        app.idle();
        assertEquals("base", app.value("policy_accepted"));
        assertTrue(base.get().isFinishing());
        // isClose() must turn true only once the short screen is destroyed, unlike after the full
        // screen closed above.
        app.close(base);
        assertTrue(GDPR.isClose());
        assertFalse(GDPR.isNeedBasePolicyShow());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("gdpr_storage", 0)
                .getBoolean("base_policy_storage_status", false));
        assertTrue(AppLovinPrivacySettings.hasUserConsent());
    }
}
