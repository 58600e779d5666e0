/*
 * Wires this adapter to the app's event bus in a static initializer. It records resumed
 * activities, policy acceptance and the first app_json config. On the first activity creation that
 * follows an ad_enabled or ad_disabled event, it starts the AppLovin SDK and applies user consent.
 * It then walks the config's ad_nets map and creates the interstitial, banner and rewarded video
 * singletons for each ad type whose list names this network.
 */
package com.ad.applovin;

import android.app.Activity;
import android.util.Pair;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.ssd.utils.Logger;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.exceptions.OnErrorNotImplementedException;
import rx.subjects.BehaviorSubject;

public class Applovin extends Wrapper {

    static final String SDK = "Applovin";
    static final String TAG = "SSDLOG-Applovin";
    private static BehaviorSubject<JSONObject> appJson = BehaviorSubject.create(new JSONObject());
    /**
     * Starts false and becomes true on the first policy_accepted event; its value at SDK start
     * decides whether consent is applied at once.
     */
    static BehaviorSubject<Boolean> policyStatus = BehaviorSubject.create(false);
    /**
     * Holds the latest resumed or created activity, which supplies the context for the consent
     * call.
     */
    static BehaviorSubject<Activity> lastActivity = BehaviorSubject.create();

    static {
        Rx.subscribeOnComputation("activity_on_resume", Activity.class).subscribe(lastActivity::onNext);
        Rx.subscribe("policy_accepted", String.class).subscribe(e -> policyStatus.onNext(true));
        Rx.subscribe("app_json", JSONObject.class).take(1).subscribe(j -> appJson.onNext(j), e -> {
            throw new OnErrorNotImplementedException(e);
        });
        // withLatestFrom emits a create event only if ad_enabled or ad_disabled has already fired.
        // The pair's second value is true when ads are disabled, and take(1) limits setup to one
        // activity.
        Rx.subscribeToLifecycle("activity_on_create").withLatestFrom(Rx.subscribe("ad_enabled").map(i -> false).mergeWith(Rx.subscribe("ad_disabled").map(i -> true)),
                Pair::create).take(1).subscribe(activity_ad -> {
            lastActivity.onNext(activity_ad.first);
            final JSONObject adNets = appJson.getValue().optJSONObject("ad_nets");
            final Iterator<String> types = adNets.keys();
            AppLovinSdk.initializeSdk(activity_ad.first);
            if (policyStatus.getValue()) {
                setUserConsent();
            } else policyStatus.skip(1).subscribe(accept -> setUserConsent());
            while (types.hasNext()) {
                final String type = types.next();
                JSONArray adnets = adNets.optJSONArray(type);
                for (int i = 0; i < adnets.length(); i++) {
                    String adnet = adnets.optString(i);
                    // A list such as ["admob","applovin"] matches at index 1. Interstitial and
                    // banner are created only when ads are enabled, rewarded video always, and
                    // break stops scanning that type's list.
                    if (adnet.equals(SDK.toLowerCase())) {
                        if (type.equals("interstitial") && !activity_ad.second) {
                            Video.getInstance(activity_ad.first);
                        }
                        if (type.equals("banner") && !activity_ad.second) {
                            Banner.getInstance(activity_ad.first);
                        }
                        if (type.equals("rewarded_video")) {
                            RewardedVideo.getInstance(activity_ad.first);
                        }
                        break;
                    }
                }
            }
        }, e -> {
            throw new OnErrorNotImplementedException(e);
        });
    }

    private static void setUserConsent() {
        Logger.d(SDK, "policy_accepted");
        AppLovinPrivacySettings.setHasUserConsent(true, lastActivity.getValue());
    }

}
