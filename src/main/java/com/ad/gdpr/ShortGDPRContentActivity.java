/*
 * Replaces the full policy page with the short start text. The first occurrence of key_link in
 * that text becomes a tappable span that opens the full policy screen with the same bundle.
 * Acceptance, closing on acceptance and the shown and closed events all come from the parent's
 * onCreate.
 */
package com.ad.gdpr;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * The base policy shown at start: start_text, whose key_link words open the full screen.
 */
public class ShortGDPRContentActivity extends GDPRContentActivity {

    @Override
    void showContent() {
        setContentView(R.layout.activity_gdpr);
        String startText = params.getString("start_text", getString(R.string.gdpr_activity_text));
        String keyLink = params.getString("key_link");
        // A missing key_link or a phrase absent from the text both give -1, which leaves the text
        // plain. Example: in "Read our policy", key_link "policy" gives start 9, and the span
        // covers 9 to 15.
        int start = keyLink == null ? -1 : startText.indexOf(keyLink);
        SpannableString text = new SpannableString(startText);
        if (start >= 0) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    startActivity(new Intent(ShortGDPRContentActivity.this, GDPRContentActivity.class)
                            .putExtra("bundle", params));
                }
            }, start, start + keyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = findViewById(R.id.gdpr_activity_text);
        textView.setText(text);
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Closes without accepting; the base policy is asked for again at the next ad.
        Button cancel = findViewById(R.id.cancel_policy_button);
        cancel.setText(params.getString("disagree_button", getString(R.string.cancel_policy_button)));
        cancel.setOnClickListener(v -> finish());
    }
}
