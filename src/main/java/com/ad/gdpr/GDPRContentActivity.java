/*
 * Shows the full policy page and closes itself once the policy of its type is accepted. onCreate
 * reads the bundle and lets showContent build the view, which the short screen overrides. The
 * accept button publishes policy_accepted with the type, and a bus subscription finishes the
 * screen when that type arrives. Each instance publishes policy_shown at creation and
 * policy_closed at destruction; the privacy gate adds these up as its count of open screens.
 */
package com.ad.gdpr;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;

import com.ad.wrapper.Rx;

import rx.Subscription;
import rx.exceptions.OnErrorNotImplementedException;

/**
 * The full policy: the page at privacy_url. Opened for the register policy and from the short
 * screen's link, with the bundle that GDPRHandler builds.
 */
public class GDPRContentActivity extends Activity {

    static final String TAG = "SSDLOG-GDPRContent";

    /**
     * Package-visible so that the short screen's showContent reads the same bundle; it must be set
     * before showContent runs.
     */
    Bundle params;
    private String type;
    private Subscription accepted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = getIntent().getBundleExtra("bundle");
        type = params.getString("type");
        setTitle(params.getString("title"));
        showContent();

        Button accept = findViewById(R.id.accept_policy_button);
        accept.setText(params.getString("agree_button", getString(R.string.agree_policy_button)));
        // Bus delivery is posted to the main looper, so the screen finishes later, in the
        // subscription below, and not in this handler.
        accept.setOnClickListener(v -> Rx.publish("policy_accepted", TAG, type));
        // Every screen of this type closes on the acceptance, wherever it was given.
        accepted = Rx.subscribe("policy_accepted", String.class)
                .filter(type::equals)
                .take(1)
                .subscribe(t -> finish(), e -> {
                    throw new OnErrorNotImplementedException(e);
                });
        Rx.publish("policy_shown", TAG, type);
    }

    void showContent() {
        setContentView(R.layout.activity_gdpr_full);
        ((WebView) findViewById(R.id.gdpr_webview)).loadUrl(params.getString("privacy_url"));
        Button back = findViewById(R.id.back_policy_button);
        back.setText(params.getString("back_button", getString(R.string.back_policy_button)));
        back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onDestroy() {
        // Without this, a later acceptance could still call finish on a destroyed screen.
        accepted.unsubscribe();
        Rx.publish("policy_closed", TAG, type);
        super.onDestroy();
    }
}
