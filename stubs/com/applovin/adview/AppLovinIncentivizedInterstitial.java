// Stand-in for the AppLovin SDK (com.applovin.adview.AppLovinIncentivizedInterstitial): keeps one
// preloaded ad and shows it once in StandInAdActivity.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinIncentivizedInterstitial {
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(Context context) {
        sdk = AppLovinSdk.getInstance(context);
    }

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial(context);
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /**
     * A received ad is kept even when listener is null.
     */
    public void preload(AppLovinAdLoadListener listener) {
        // Unlike the real SDK, this stub makes no network request: the answer comes from the
        // AppLovinAdService stub, which posts it to the main thread.
        sdk.getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd received) {
                ad = received;
                if (listener != null) {
                    listener.adReceived(received);
                }
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) {
                    listener.failedToReceiveAd(errorCode);
                }
            }
        });
    }

    /**
     * The ad is used up by the show.
     */
    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd shown = ad;
        ad = null;
        StandInAdActivity.open(activity, shown, displayListener, playbackListener, rewardListener);
    }
}
