/*
 * A static initializer wires Rx bus events so that Mobfox ads start from the app configuration.
 * The first "ad_enabled" and "app_json" pair to arrive before any disable event stores the JSON in
 * appJson. Its "ad_nets" object is then scanned for ad types that list "mobfox", and each such
 * type goes to initAd, which for "banner" publishes the inventory hash. That hash, a zipped
 * "banner_enable"/"is_standard_banner_type" pair and a resumed activity together trigger
 * BannerMobfox.init on the main thread. disableAd and policyStatus are package-visible so that
 * BannerMobfox can share them.
 */
package com.ad.mobfox;

import android.app.Activity;
import android.util.Pair;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.ssd.utils.Logger;

import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class Mobfox extends Wrapper {
    /**
     * It is seeded with an empty JSONObject so that getValue never returns null before config
     * arrives; the scan below skips this seed.
     */
    private static BehaviorSubject<JSONObject> appJson = BehaviorSubject.create(new JSONObject());
    static Observable<Map<String, Object>> disableAd;
    static BehaviorSubject<Boolean> policyStatus;
    private static final String MOB_FOX_BANNER_INVENTORY_HASH = "mobFox_banner_inventory_hash";
    private static final String MOB_FOX_INVENTORY_HASH = "MobFoxInventoryHash";
    public static final String MOBFOX = "Mobfox";

    static {
        // It starts false, so BannerMobfox defers its GDPR params until a "policy_accepted" event
        // flips it to true.
        policyStatus = BehaviorSubject.create(false);
        // take(1) completes after the first of either event, which ends every takeUntil chain;
        // share() lets those chains use one upstream subscription.
        disableAd = Rx.subscribe("ad_disabled").mergeWith(Rx.subscribe("disable_ad")).take(1).share();
        // Holds the most recently resumed activity; the banner is built with its current value.
        final BehaviorSubject<Activity> lastActivity = BehaviorSubject.create();
        Rx.subscribeOnComputation("activity_on_resume", Activity.class).subscribe(new Action1<Activity>() {
            public void call(Activity activity) {
                lastActivity.onNext(activity);
            }
        });
        Rx.subscribe("policy_accepted", String.class).subscribe(new Action1<String>() {
            public void call(String policyAccepted) {
                Mobfox.policyStatus.onNext(true);
            }
        });
        // zip pairs the nth "ad_enabled" with the nth "app_json", and take(1) keeps only the first
        // pair, so appJson is updated from here at most once.
        Rx.subscribe("ad_enabled").takeUntil(disableAd).zipWith(Rx.subscribe("app_json", JSONObject.class), new Func2<Map<String, Object>, JSONObject, JSONObject>() {
            @Override
            public JSONObject call(Map<String, Object> map, JSONObject json) {
                return json;
            }
        }).take(1).subscribe(new Action1<JSONObject>() {
            public void call(JSONObject json) {
                Mobfox.appJson.onNext(json);
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                throw new OnErrorNotImplementedException(throwable);
            }
        });
        // Emits every ad type whose list of ad nets contains this network
        appJson.flatMap(new Func1<JSONObject, Observable<JSONObject>>() {
            @Override
            public Observable<JSONObject> call(final JSONObject json) {
                return Observable.fromCallable(new Callable<JSONObject>() {
                    @Override
                    public JSONObject call() throws Exception {
                        return json.optJSONObject("ad_nets");
                    }
                });
            }
        }).skip(1).concatMap(new Func1<JSONObject, Observable<String>>() {
            @Override
            public Observable<String> call(final JSONObject adTypes) {
                // Walks the keys by index and searches each key's array for "mobfox", emitting the
                // key once per match; for example {"banner":["admob","mobfox"]} yields "banner",
                // and a duplicated "mobfox" entry would call initAd twice.
                return Observable.range(0, adTypes.length()).map(new Func1<Integer, String>() {
                    @Override
                    public String call(Integer i) {
                        return adTypes.names().optString(i);
                    }
                }).flatMap(new Func1<String, Observable<String>>() {
                    @Override
                    public Observable<String> call(final String adTypeKey) {
                        return Observable.range(0, adTypes.optJSONArray(adTypeKey).length()).map(new Func1<Integer, String>() {
                            @Override
                            public String call(Integer i) {
                                return adTypes.optJSONArray(adTypeKey).optString(i);
                            }
                        }).filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String adnet) {
                                return adnet.equals(Mobfox.MOBFOX.toLowerCase());
                            }
                        }).map(new Func1<String, String>() {
                            @Override
                            public String call(String k) {
                                return adTypeKey;
                            }
                        });
                    }
                });
            }
        }).subscribe(new Action1<String>() {
            public void call(String adType) {
                Mobfox.initAd(adType);
            }
        });
        // combineLatest emits only once both the zipped flag and an inventory hash exist, and it
        // emits again whenever either changes; zipWith then consumes one lastActivity emission per
        // combination, so each new init needs its own activity value.
        Observable.combineLatest(Observable.zip(Rx.subscribe("banner_enable"), Rx.subscribe("is_standard_banner_type", Boolean.class), new Func2<Map<String, Object>, Boolean, Boolean>() {
            @Override
            public Boolean call(Map<String, Object> map, Boolean isStandard) {
                return isStandard;
            }
        }), Rx.subscribe(MOB_FOX_BANNER_INVENTORY_HASH, String.class), new Func2<Boolean, String, Pair<Boolean, String>>() {
            @Override
            public Pair<Boolean, String> call(Boolean isStandard, String inventory) {
                return Pair.create(isStandard, inventory);
            }
        }).takeUntil(disableAd).zipWith(lastActivity, new Func2<Pair<Boolean, String>, Activity, Pair<Boolean, String>>() {
            @Override
            public Pair<Boolean, String> call(Pair<Boolean, String> isStandardAndInventoryHash, Activity activity) {
                return isStandardAndInventoryHash;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Pair<Boolean, String>>() {
            public void call(Pair<Boolean, String> isStandardAndInventoryHash) {
                // Uses the latest activity rather than the zipped one.
                BannerMobfox.init(lastActivity.getValue(), isStandardAndInventoryHash.first, isStandardAndInventoryHash.second);
            }
        });
    }

    /**
     * Only "banner" is handled; any other type just logs a warning and returns.
     */
    private static void initAd(String adType) {
        switch (adType) {
            default:
                Logger.w(MOBFOX, String.format("Не допустимый тип рекламы: %s!", adType));
                return;
            case "banner":
                // optString yields an empty string when the key is absent, and that value is still
                // published.
                String bannerInventoryHash = appJson.getValue().optString(MOB_FOX_INVENTORY_HASH);
                // This event feeds the inventory-hash input of the combineLatest in the static
                // initializer.
                Rx.publish(MOB_FOX_BANNER_INVENTORY_HASH, "value", bannerInventoryHash);
                return;
        }
    }
}
