/*
 * Adapts AppLovin interstitial ads to the wrapper's Rx event bus through one shared instance. The
 * constructor attaches static load, display and playback listeners and subscribes to load and show
 * requests until the first disable_ad event. The load listener stores the received ad in the
 * static loadedAd. A load request checks loadedAd to choose between reporting the ad loaded and
 * fetching another. A show request renders loadedAd in a fresh dialog. Load failure and ad close
 * both clear it, so the next load request fetches a new ad.
 */
package com.ad.applovin;

import android.app.Activity;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.ssd.utils.Logger;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;

public class Video {

    /**
     * Replaced by a new dialog on every show request; the one made in the constructor is never
     * shown.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    private static final String TAG = "SSDLOG-Applovin-video";

    private static Video instance;

    protected static synchronized Video getInstance(Activity mActivity) {
        if (instance == null) {
            synchronized (Video.class) {
                try {
                    instance = new Video(mActivity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    private Video(final Activity mActivity) {
        // Both request subscriptions below end at the first disable_ad emission, after which this
        // class ignores load and show requests.
        final Observable<Void> disable_ad = Rx.subscribeVoid("disable_ad");

        Rx.publish(Wrapper.events, "interstitial_init", TAG);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mActivity), mActivity);
        interstitialAd.setAdLoadListener(appLovinAdLoadListener);
        interstitialAd.setAdDisplayListener(appLovinAdDisplayListener);
        interstitialAd.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);

        Rx.subscribe("load_interstitial_network").takeUntil(disable_ad)
                .subscribe(o -> {
                    // loadedAd is set only by adReceived and cleared on failure or close, so a
                    // non-null value means a fetched ad that has not been closed.
                    if (loadedAd != null) {
                        Logger.d(TAG, "video loaded");
                        Rx.publish("interstitial_loaded", "Applovin", "place", "@event");
                    } else {
                        Logger.d(TAG, "try reload video");
                        // The result arrives in appLovinAdLoadListener, which stores the ad and
                        // publishes interstitial_loaded with place @listener.
                        AppLovinSdk.getInstance(mActivity).getAdService().loadNextAd(
                                AppLovinAdSize.INTERSTITIAL,
                                appLovinAdLoadListener);
                        // Published at once, so the requester sees a failure for this request even
                        // though a load is now running.
                        Rx.publish("interstitial_failed", "Applovin", "value", "wait, aplovin loaded video");
                    }
                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });

        Rx.subscribe("show_interstitial_network").takeUntil(disable_ad)
                .subscribe(o -> {
                    // The dialog shows from the activity it is made with, so each show makes it
                    // for the activity resumed last.
                    interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mActivity), Applovin.lastActivity.getValue());
                    interstitialAd.setAdLoadListener(appLovinAdLoadListener);
                    interstitialAd.setAdDisplayListener(appLovinAdDisplayListener);
                    interstitialAd.setAdVideoPlaybackListener(appLovinAdVideoPlaybackListener);
                    // The new dialog gets the same static listeners, so display and close still
                    // publish their events.
                    interstitialAd.showAndRender(loadedAd);

                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });
    }

    /**
     * Static so the static listeners can write it and every dialog can read it.
     */
    private static AppLovinAd loadedAd;

    /**
     * Only logs; playback produces no bus event for interstitials.
     */
    private static AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(final AppLovinAd ad) {
            Logger.d(TAG, "video Playback Began");
        }

        @Override
        public void videoPlaybackEnded(final AppLovinAd ad,
                                       final double percentViewed,
                                       final boolean fullyWatched) {
            Logger.d(TAG, "video Playback Ended");
        }
    };

    private static AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {
        @Override
        public void adReceived(final AppLovinAd ad) {
            Logger.d(TAG, "video loaded.");
            loadedAd = ad;
            Rx.publish("interstitial_loaded", "Applovin", "place", "@listener");
        }

        @Override
        public void failedToReceiveAd(final int code) {
            Logger.d(TAG, "video failed.");
            Rx.publish(Wrapper.events, "interstitial_failed", "Applovin", "value", "applovin video error code = " + code);
            // Cleared so the next load request asks the ad service for a new ad.
            loadedAd = null;
        }
    };

    private static AppLovinAdDisplayListener appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
        @Override
        public void adDisplayed(final AppLovinAd ad) {
            Logger.d(TAG, "ad Displayed");
            Rx.publish(Wrapper.events, "interstitial_shown", "Applovin");
        }

        @Override
        public void adHidden(final AppLovinAd ad) {
            Logger.d(TAG, "ad Hidden");
            Rx.publish(Wrapper.events, "interstitial_closed", "Applovin");
            // Cleared after close so a shown ad is not reported as loaded again and the next load
            // request fetches another.
            loadedAd = null;
        }
    };
}
