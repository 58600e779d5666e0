/*
 * Tracks rewarded-video state and answers show requests. A loaded network video sets isReady, and
 * promo videos set their own flags, with readiness announced under "rewarded_ready". A show
 * request picks one source in a fixed order. Building through getInstance sets up every
 * subscription once; start asks for the first network load, and later loads follow each close.
 * After a failure, loads follow on a 15-second interval, and each new failure restarts that
 * interval. Promo events are wired in only when the cross-promo flag is true at construction.
 */
package com.ad.wrapper;

import com.ssd.utils.Logger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.subjects.BehaviorSubject;

public class RewardedVideo {
    private static final String TAG = "SSDLOG-Wrapper-rv";
    /**
     * Sender given when promo shown and closed events are re-sent as regular rewarded events;
     * other sends use TAG.
     */
    private static final String SENDER = "inner";
    private static AdInstance adInstance;
    private static volatile RewardedVideo instance;
    /**
     * These streams exist from class load, so they are ready before the constructor subscribes to
     * them.
     */
    private static Observable<Map<String, Object>> rewardedLoaded = Rx.subscribe("rewarded_loaded");
    private static Observable<Void> rewardedRequested = Rx.subscribeVoid("rewarded_requested");
    private static Observable<Map<String, Object>> rewardedClosed = Rx.subscribe("rewarded_closed");
    private static Observable<Map<String, Object>> rewardedShown = Rx.subscribe("rewarded_shown");
    private static Observable<Map<String, Object>> rewardedFailed = Rx.subscribe("rewarded_failed");
    private static Observable<Map<String, Object>> rewardedRewarded = Rx.subscribe("rewarded_rewarded");
    /**
     * Assigned only when the cross-promo flag is true at construction, and left null otherwise.
     */
    private static Observable<Map<String, Object>> rewardedPromoClosed;
    private static Observable<Map<String, Object>> rewardedPromoShown;

    /**
     * Starts at false, so getValue never returns null. A "rewarded_loaded" event sets it to true
     * and a "rewarded_shown" event sets it to false.
     */
    private static BehaviorSubject<Boolean> isReady = BehaviorSubject.create(false);
    /**
     * The two promo flags are only ever set to true here, once each, and nothing shown resets
     * them.
     */
    private static BehaviorSubject<Boolean> promoVideoAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> hardPromoAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> rewardedCrosspromo = BehaviorSubject.create(false);

    static {
         // Reads only the first app JSON. A missing "rewarded" key gives false through optBoolean.
         Rx.subscribe("app_json", JSONObject.class)
                .take(1)
                .map(appJson -> appJson.optJSONObject("crosspromo_parameters"))
                .filter(crossParam -> crossParam != null)
                .map(crossParam -> crossParam.optBoolean("rewarded"))
                .filter(rewarded -> rewarded != null)
                .subscribe(
                        rewarded -> rewardedCrosspromo.onNext(rewarded),
                        e -> { throw new OnErrorNotImplementedException(e);}
                );
    }

    /**
     * Only the call that builds the instance uses its argument; a call that finds an instance
     * already built returns it and ignores the argument. Exceptions from the constructor are
     * rethrown wrapped in RuntimeException.
     */
    public static RewardedVideo getInstance(AdInstance adInstance) {
        if (instance == null) {
            synchronized (Banner.class) {
                try {
                    instance = new RewardedVideo(adInstance);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    private RewardedVideo(AdInstance adInstance) {
        // Stored statically because later subscriptions and start read currentActivity from it.
        RewardedVideo.adInstance = adInstance;
        Logger.d(TAG, "Rewarded  initialization");

        rewardedCrosspromo.onNext(AdInstance.isCrossPromoRewardedNeeded);

        // take(1) on the BehaviorSubject takes its current value at once, which is the flag just
        // pushed. An app JSON value that arrives later therefore does not switch promo wiring on.
        rewardedCrosspromo
                .take(1)
                .filter(b -> b)
                .subscribe(
                        enabled -> {
                            Rx.subscribe("promo_video_available")
                                    .take(1)
                                    .subscribe(
                                            i -> promoVideoAvailable.onNext(true),
                                            e -> { throw new OnErrorNotImplementedException(e);}
                                    );

                            Rx.subscribe("hard_promo_available")
                                    .take(1)
                                    .subscribe(
                                            i -> hardPromoAvailable.onNext(true),
                                            e -> { throw new OnErrorNotImplementedException(e);}
                                    );

                            rewardedPromoClosed = Rx.subscribe("promo_rewarded_closed");
                            rewardedPromoShown = Rx.subscribe("promo_rewarded_shown");
                            rewardedPromoShown.subscribe(
                                    x -> {
                                        Logger.d(TAG, "" + x);
                                        Rx.publish("rewarded_shown", SENDER);
                                    },
                                    e -> { throw new OnErrorNotImplementedException(e);}
                            );
                            rewardedPromoClosed.subscribe(
                                    x -> {
                                        Logger.d(TAG, "" + x);
                                        // The reward is sent with amount 3 before the close, then
                                        // readiness is set back to true.
                                        Rx.publish("rewarded_rewarded", SENDER, 3);
                                        Rx.publish("rewarded_closed", SENDER);
                                        Rx.publish("rewarded_ready", TAG, true);
                                    },
                                    e -> { throw new OnErrorNotImplementedException(e);}
                            );
                        },
                        e -> { throw new OnErrorNotImplementedException(e);}
                );

        // throttleFirst lets one request through per 3-second window. With requests at 0 s, 1 s,
        // 2.5 s and 3.2 s, only 0 s and 3.2 s pass. share makes both subscribers below see the
        // same mapped value.
        Observable<Boolean> showObservable = Rx.subscribe("show_rewarded")
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .map(i ->
                        isReady.getValue() || promoVideoAvailable.getValue() || hardPromoAvailable.getValue()
                )
                .share();
        showObservable
                .filter(b -> !b)
                .subscribe(i -> Logger.w(TAG, "is not ready"),
                        e -> { throw new OnErrorNotImplementedException(e);});

        // doOnNext runs for every request that passes the throttle. If the base policy must be
        // shown, the policy is shown and "show_rewarded" is sent again one second after
        // "policy_closed". The current request is then dropped by the next filter.
        showObservable
                .doOnNext(x -> {
                    // Checked again by the filter below, so a request never goes ahead while the
                    // policy is pending.
                    if (GDPR.isNeedBasePolicyShow()) {
                        GDPR.showPolicy();
                        Rx.subscribe("policy_closed").take(1)
                                .delay(1, TimeUnit.SECONDS).subscribe(
                                a -> Rx.publish("show_rewarded", TAG));
                    }
                })
                .filter(ready -> !GDPR.isNeedBasePolicyShow())
                .filter(ready -> GDPR.isClose())
                .filter(b -> b)
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(x -> Observable.concat(
                        Observable.just(isReady.getValue())
                                .filter(b -> b)
                                .doOnNext(i->Rx.publish("show_rewarded_network", TAG)),
                        Observable.just(promoVideoAvailable.getValue())
                                .filter(available -> available)
                                .doOnNext(i -> Rx.publish("show_promo_rewarded", TAG)),
                        Observable.just(hardPromoAvailable.getValue())
                                .filter(available -> available)
                                .doOnNext(i -> Rx.publish("show_hard_rewarded", TAG))
                )
                        .take(1)
                        .doOnError(e -> Logger.w("RX","no reward"))
                        .onErrorResumeNext(Observable.empty())
                )
                .toCompletable()
                .subscribe(()-> {}, e -> { throw new OnErrorNotImplementedException(e);});

        Observable.merge(rewardedShown, rewardedClosed, rewardedFailed, rewardedRewarded, rewardedLoaded)
                .subscribe(
                        event -> { },
                        e -> { throw new OnErrorNotImplementedException(e);}
                );

        rewardedShown.subscribe(
                x -> {
                    // The flag is set before it is read back, so this always sends false.
                    isReady.onNext(false);
                    Rx.publish("rewarded_ready", TAG, isReady.getValue());
                },
                e -> { throw new OnErrorNotImplementedException(e);}
        );

        // A promo becoming available publishes ready as true; network readiness is tracked
        // separately in isReady.
        Observable.merge(promoVideoAvailable, hardPromoAvailable)
                .filter(available -> available)
                .subscribe(
                        i -> Rx.publish("rewarded_ready", TAG, true),
                        e -> { throw new OnErrorNotImplementedException(e);}
                );

        rewardedLoaded.subscribe(i -> {
            // Set before the ready event, so a show request arriving after it sees the network
            // video as available.
            isReady.onNext(true);
            Rx.publish("rewarded_ready", TAG, true);
        },
                e -> { throw new OnErrorNotImplementedException(e);}
        );

        // Reload after a close; after a failure, retry every 15 seconds until a video loads
        Observable.merge(
                rewardedClosed,
                rewardedFailed.switchMap(v -> Observable.interval(15, TimeUnit.SECONDS).takeUntil(rewardedLoaded))
        )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        event -> Rx.publish("load_rewarded_network", TAG, adInstance.currentActivity),
                        e -> { throw new OnErrorNotImplementedException(e);}
                );
    }

    /**
     * The constructor does not load a video itself, so the first network load happens only here.
     */
    public void start() {
        Rx.publish("load_rewarded_network", TAG, adInstance.currentActivity);
    }
}
