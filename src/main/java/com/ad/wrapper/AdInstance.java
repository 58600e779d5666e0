/*
 * Keeps one process-wide ad controller, built from the first Activity passed in. It reads a stored
 * disable flag, publishes "ad_enabled" or "ad_disabled" over Rx, and wires init events to start
 * the interstitial, flex and rewarded ad singletons. While ads are enabled, a "disable_ad" event
 * stores the flag on an io thread and then republishes "ad_disabled", so the next construction
 * takes the disabled branch. The query methods read project settings through ProjectParser and
 * fall back to fixed values when reading fails.
 */
package com.ad.wrapper;

import android.app.Activity;

import com.ssd.ssdconfigsparser.ProjectParser;
import com.ssd.utils.Logger;
import com.ssd.utils.SharedPreferenceUtils;

import java.io.IOException;

import org.json.JSONException;

import rx.exceptions.OnErrorNotImplementedException;
import rx.schedulers.Schedulers;

public class AdInstance {

    private static final String DISABLE_AD_KEY = "disable_ad";
    private static final String AD_PREFERENCE = "amad_storage";
    private static final String TAG = "SSDLOG-Wrapper-adinstans";
    private static volatile AdInstance instance;
    public Activity currentActivity;
    public static boolean isCrossPromoVideoNeeded = false;
    public static boolean isCrossPromoRewardedNeeded = false;
    public static boolean isCrossPromoStandardNeeded = false;
    public static boolean isCrossPromoInterstitialNeeded = false;

    /**
     * Later calls return the first instance and ignore their argument, so currentActivity stays
     * the first Activity unless it is reassigned. The double-checked lock depends on the field
     * being volatile.
     */
    public static AdInstance getInstance(Activity context) {
        if (instance == null) {
            synchronized (AdInstance.class) {
                if (instance == null) {
                    try {
                        instance = new AdInstance(context);
                    } catch (Exception e) {
                        // A failing constructor leaves instance null, so the next call tries
                        // again.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        return instance;
    }

    private AdInstance(Activity activity) {
        this.currentActivity = activity;
        // The flag is read only here, so storing it later changes nothing until a new instance is
        // built.
        boolean isAdDisabled = SharedPreferenceUtils.getBoolean(activity, AD_PREFERENCE, DISABLE_AD_KEY);
        if (isAdDisabled) {
            Rx.publish("ad_disabled","AdInstance");
            Logger.i(TAG,"Ads disabled");
        } else {
            Rx.publish("ad_enabled","AdInstance");
            Logger.i(TAG,"Ads not disabled");
            // Each subscription passes this instance to the ad singleton, which can read
            // currentActivity and the settings below from it.
            Rx.subscribe("interstitial_init")
                    .subscribe(o -> Interstitial.getInstance(AdInstance.this)
                            .start(), throwable -> {throw new OnErrorNotImplementedException(throwable);});

            Rx.subscribe("flex_init")
                    .subscribe(o -> FlexAd.getInstance(AdInstance.this).start(),
                            throwable -> {throw new OnErrorNotImplementedException(throwable);});

            // Persist the disabled state off the main thread, then announce it
            Rx.subscribe("disable_ad")
                    .observeOn(Schedulers.io())
                    .doOnNext(o -> SharedPreferenceUtils.putBoolean(AdInstance.this.currentActivity, AD_PREFERENCE, DISABLE_AD_KEY, true))
                    .subscribe(o -> Rx.publish("ad_disabled","AdInstance"),
                            throwable -> { throw new OnErrorNotImplementedException(throwable); });
        }

        // Rewarded init is wired outside the branch, so rewarded videos can start even when ads
        // are disabled.
        Rx.subscribe("rewarded_init")
                .subscribe(o -> RewardedVideo.getInstance(AdInstance.this).start(),
                        throwable -> {throw new OnErrorNotImplementedException(throwable);});
    }

    public boolean isDisableAutoInterstitial(){
        // Stays false when the project settings cannot be read or parsed.
        boolean result = false;
        try {
            result = ProjectParser.getInstance(currentActivity).getDisableAutoInterstitial();
        } catch (IOException | JSONException e) {
            Logger.e(TAG,e);
        }

        return result;
    }

    public boolean enableCross() {
        boolean isOn = false;
        try {
            isOn = ProjectParser.getInstance(currentActivity).getCrossAd();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return isOn;
    }

    public String verticalBannerPosition() {
        // "bottom" and "center" below are returned only when ProjectParser throws.
        String position = "bottom";
        try {
            position = ProjectParser.getInstance(currentActivity).getVerticalBannerPosition();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return position;
    }

    public String horizontalBannerPosition() {
        String position = "center";
        try {
            position = ProjectParser.getInstance(currentActivity).getHorizontalBannerPosition();
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return position;
    }
}
