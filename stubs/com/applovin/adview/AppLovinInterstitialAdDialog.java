// Stand-in for the AppLovin SDK (com.applovin.adview.AppLovinInterstitialAdDialog): shows a loaded
// ad in StandInAdActivity, started from the activity it was created with.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private final Activity activity;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * The stand-in dialog never loads by itself (showAndRender gets a loaded ad), so it reports
     * nothing here.
     */
    public void setAdLoadListener(AppLovinAdLoadListener listener) {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        playbackListener = listener;
    }

    /**
     * Without an ad there is nothing to show.
     */
    public void showAndRender(AppLovinAd ad) {
        if (ad != null) {
            StandInAdActivity.open(activity, ad, displayListener, playbackListener, null);
        }
    }
}
