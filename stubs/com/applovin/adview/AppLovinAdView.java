// Stand-in for the AppLovin SDK (com.applovin.adview.AppLovinAdView): a plain orange banner that
// loads through the ad service and shows a stand-in text once an ad is rendered.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends TextView {
    private final AppLovinAdSize size;
    private AppLovinAdLoadListener loadListener;

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        this.size = size;
        setBackgroundColor(Color.rgb(255, 143, 0));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    /**
     * Answers reach the listener set at answer time, so nothing is reported after destroy().
     */
    public void loadNextAd() {
        AppLovinSdk.getInstance(getContext()).getAdService().loadNextAd(size, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                if (loadListener != null) {
                    loadListener.adReceived(ad);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (loadListener != null) {
                    loadListener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    public void renderAd(AppLovinAd ad) {
        setText("AppLovin banner (stand-in ad)");
    }

    public void destroy() {
        loadListener = null;
    }
}
