// Stand-in for the AppLovin SDK's full-screen ad activity: a plain screen saying it is a stand-in
// ad, with a Close button (back closes it too). It reports adDisplayed when it opens and, when it
// is destroyed, the reward (rewarded only), the fully watched playback and adHidden. A destroyed
// activity can't host it: a show from one opens nothing.
package com.applovin.adview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class StandInAdActivity extends Activity {
    /**
     * The show being opened; one ad screen is open at a time.
     */
    private static AppLovinAd ad;
    private static AppLovinAdDisplayListener displayListener;
    private static AppLovinAdVideoPlaybackListener playbackListener;
    private static AppLovinAdRewardListener rewardListener;

    static void open(Activity from, AppLovinAd ad, AppLovinAdDisplayListener display,
                     AppLovinAdVideoPlaybackListener playback, AppLovinAdRewardListener reward) {
        if (from.isDestroyed()) {
            return;
        }
        StandInAdActivity.ad = ad;
        displayListener = display;
        playbackListener = playback;
        rewardListener = reward;
        from.startActivity(new Intent(from, StandInAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.rgb(21, 32, 84));
        TextView text = new TextView(this);
        text.setText(rewardListener != null ? "AppLovin stand-in rewarded ad" : "AppLovin stand-in interstitial ad");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        Button close = new Button(this);
        close.setId(android.R.id.closeButton);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close);
        setContentView(layout);
        displayListener.adDisplayed(ad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rewardListener != null) {
            rewardListener.userRewardVerified(ad, new HashMap<>());
        }
        playbackListener.videoPlaybackEnded(ad, 100, true);
        displayListener.adHidden(ad);
    }
}
