/*
 * Adapts one AppLovin incentivized interstitial to the wrapper's Rx event bus through a single
 * shared instance. The constructor subscribes to load and show requests. A load request publishes
 * rewarded_loaded at once if an ad is ready, and otherwise preloads with this object as listener.
 * A show request plays the ready ad with this object receiving the reward, playback and display
 * callbacks, which become rewarded_* events. A reward needs the verification callback to run
 * before playback ends, and rewardedUser carries that state between the two.
 */
package com.ad.applovin;

import android.app.Activity;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.ssd.utils.Logger;

import java.util.Map;

import rx.exceptions.OnErrorNotImplementedException;

public class RewardedVideo implements AppLovinAdLoadListener,
        AppLovinAdRewardListener, AppLovinAdVideoPlaybackListener,
        AppLovinAdDisplayListener {

    /**
     * Created once from the first Activity and reused for every preload and show;
     * isAdReadyToDisplay on it decides both the load and the show paths.
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    private static final String TAG = "SSDLOG-Applovin-rewarded";
    private static RewardedVideo instance;
    /**
     * Only userRewardVerified sets it; the rejection, over-quota and validation-failure callbacks
     * leave it false, so those views publish no reward.
     */
    private boolean rewardedUser = false;

    private RewardedVideo(final Activity mActivity) {
        Logger.d(TAG, "rewarded video init");
        Rx.publish(Wrapper.events, "rewarded_init", TAG);

        incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(mActivity);
        Rx.subscribe("load_rewarded_network")
                .subscribe(o -> {
                    // Answers a load request straight away when the SDK already holds a ready ad,
                    // so repeated load events do not start new preloads.
                    if (incentivizedInterstitial.isAdReadyToDisplay()) {
                        Logger.d(TAG, "rewarded video loaded");
                        Rx.publish(Wrapper.events, "rewarded_loaded", "Applovin");
                    } else {
                        Logger.d(TAG, "try reload rewarded video");
                        // Passing this routes the outcome to adReceived or failedToReceiveAd,
                        // which publish rewarded_loaded or rewarded_failed.
                        incentivizedInterstitial.preload(this);
                    }
                }, e -> {
                    // Any error on the request stream is rethrown wrapped, and the subscription
                    // handles no further requests.
                    throw new OnErrorNotImplementedException(e);
                });

        Rx.subscribe("show_rewarded_network")
                .subscribe(o -> {
                    if (incentivizedInterstitial.isAdReadyToDisplay()) {
                        Logger.d(TAG, "show rewarded video");
                        // This object is passed as reward, playback and display listener, so the
                        // callbacks below drive rewardedUser and the shown and closed events.
                        incentivizedInterstitial.show(Applovin.lastActivity.getValue(), this, this, this);
                    } else {
                        String message = "fail show, rewarded video is not ready. id = ";
                        Logger.d(TAG, message);
                        // No listener is given, so this preload publishes no load event itself; a
                        // later load request sees the ready ad and publishes rewarded_loaded.
                        incentivizedInterstitial.preload(null);
                        Rx.publish(Wrapper.events, "rewarded_failed", "Applovin", "value", message);
                    }
                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });
    }
    //-------------------------------------------------------------------------

    protected static synchronized RewardedVideo getInstance(Activity mActivity) {
        // The Activity from the first call creates the ad, and later arguments are ignored. Each
        // show runs from the activity resumed last.
        if (instance == null) {
            synchronized (Video.class) {
                try {
                    instance = new RewardedVideo(mActivity);
                } catch (Exception e) {
                    // Wraps a constructor failure as unchecked and leaves instance null, so the
                    // next call tries again.
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }
    //-------------------------------------------------------------------------

    /**
     * This method will be invoked if an ad was successfully loaded by the SDK and
     * cached for rendering.
     */
    @Override
    public void adReceived(final AppLovinAd ad) {
        Logger.d(TAG, "Rewarded video loaded.");
        Rx.publish(Wrapper.events, "rewarded_loaded", "Applovin");
    }


    /**
     * This method will be invoked if an error occurred while loading an ad.
     **/
    @Override
    public void failedToReceiveAd(final int code) {
        Logger.d(TAG, "Rewarded video failed.");
        // The SDK code goes into the message text; for example, a code of 5 gives "applovin
        // rewarded error code = 5".
        Rx.publish(Wrapper.events, "rewarded_failed", "Applovin", "value", "applovin rewarded error code = " + code);
    }

    @Override
    public void userRewardVerified(final AppLovinAd ad,
                                   final Map<String, String> response) {
        Logger.d(TAG, "user Reward Verified");
        // Set here and reset when playback ends, which rewards only when it is set.
        rewardedUser = true;
    }

    /**
     * Only logged; no event is published and rewardedUser is left as it is.
     */
    @Override
    public void userOverQuota(final AppLovinAd ad,
                              final Map<String, String> response) {
        Logger.d(TAG, "user Over Quota");
    }

    @Override
    public void userRewardRejected(final AppLovinAd ad,
                                   final Map<String, String> response) {
        Logger.d(TAG, "user Reward Rejected");
    }

    @Override
    public void validationRequestFailed(final AppLovinAd ad, final int responseCode) {
        Logger.d(TAG, "validation Request Failed");
    }

    @Override
    public void userDeclinedToViewAd(final AppLovinAd ad) {
        Logger.d(TAG, "user Declined To ViewAd");
    }

    @Override
    public void videoPlaybackBegan(final AppLovinAd ad) {
        Logger.d(TAG, "video Playback Began");
    }

    @Override
    public void videoPlaybackEnded(final AppLovinAd ad,
                                   final double percentViewed,
                                   final boolean fullyWatched) {
        Logger.d(TAG, "video Playback Ended");
        // Playback end publishes rewarded_rewarded with value 3 only for a verified reward and a
        // fully watched video.
        if (rewardedUser && fullyWatched) {
            Rx.publish(Wrapper.events, "rewarded_rewarded", "Applovin", "value", 3);
        }
        rewardedUser = false;
    }

    @Override
    public void adDisplayed(final AppLovinAd ad) {
        Logger.d(TAG, "ad Displayed");
        Rx.publish(Wrapper.events, "rewarded_shown", "Applovin");
    }

    @Override
    public void adHidden(final AppLovinAd ad) {
        Logger.d(TAG, "ad Hidden");
        // Starts loading the next ad as soon as the current one closes, with no load listener, so
        // readiness is found on the next load request.
        incentivizedInterstitial.preload(null);
        Rx.publish(Wrapper.events, "rewarded_closed", "Applovin");
    }
}
