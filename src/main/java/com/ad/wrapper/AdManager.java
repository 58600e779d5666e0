/*
 * Decides when an interstitial ad may be shown and which kind to show, by wiring event-bus topics
 * from Rx into static BehaviorSubjects. The subjects hold whether a commercial interstitial is
 * loaded, whether promo interstitials are available, and the seconds elapsed since the last
 * restart. init combines them into readiness flags and republishes changes. When a
 * show_interstitial request passes the GDPR checks and throttling, init publishes a show command
 * for the first available source. All state is static and shared by every subscription set up in
 * init.
 */
package com.ad.wrapper;

import android.app.Activity;

import com.ssd.utils.AssetsUtils;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

class AdManager {
    private static final String AD_MANAGER = "AdManager";
    private static final long DEFAULT_DELAY = 60;
    /**
     * Volatile because the delay subscription writes it while the timer map reads it on the
     * interval's scheduler thread.
     */
    private static volatile long DELAY = DEFAULT_DELAY;
    private static BehaviorSubject<Boolean> interstitialLoaded = BehaviorSubject.create(false);

    private static BehaviorSubject<Boolean> promoInterstitialAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> hardPromoAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> isReady = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> isCommercialReady = BehaviorSubject.create(false);
    /**
     * Counts seconds since the last restart_timer. Its initial 0 is dropped by the skip(1) calls
     * below.
     */
    private static BehaviorSubject<Long> timer = BehaviorSubject.create(0L);
    /**
     * Starts true, so the first interstitial is not held back by the delay.
     */
    private static BehaviorSubject<Boolean> timerPassed = BehaviorSubject.create(true);

    static void init() {
        // Answers a query with the current loaded flag, without waiting for a change.
        Rx.subscribe("is_commercial_loaded").subscribe(x ->
                        Rx.publish("commercial_is_loaded", AD_MANAGER, interstitialLoaded.getValue())
                , error -> {
                    throw new OnErrorNotImplementedException(error);
                });
        // The flag turns true on interstitial_loaded and back to false once that interstitial is
        // shown.
        Observable.merge(
                Rx.subscribe("interstitial_loaded")
                        .map(AdManager::alwaysTrue),
                Rx.subscribe("interstitial_shown").map(x -> false))
                .subscribe(
                        interstitialLoaded::onNext,
                        AdManager::rethrow
                );

        Observable<Activity> activityObservable = Rx.subscribe("activity_on_create", Activity.class)
                .share();

        Observable<Map<String, Object>> adDisabled = Rx.subscribe("ad_disabled")
                .share();

        // Completing the timer ends every timer-driven subscription, so the timer stops driving
        // updates after ads are disabled.
        adDisabled.subscribe(
                x -> timer.onCompleted(),
                error -> {
                    throw new OnErrorNotImplementedException(error);
                }
        );
        // Only the first created activity triggers the asset read, which runs on the io scheduler.
        // A set_interstitial_delay value can therefore arrive before or after the asset value, and
        // the later one wins.
        Observable.merge(
                activityObservable.take(1)
                        .concatMap(activity -> getDelayFromAmProject(activity)),
                Rx.subscribe("set_interstitial_delay")
                        .map(o -> o.get("value"))
                        .cast(Long.class)
        ).subscribe(delay -> {
            DELAY = delay;
            Rx.publish("set_current_interstitial_delay", "value", delay);
        }, error -> {
            throw new OnErrorNotImplementedException(error);
        });

        // take(1) means availability is latched true once and never cleared here.
        Rx.subscribe("promo_video_available").filter(i -> AdInstance.isCrossPromoInterstitialNeeded).take(1)
                .subscribe(i -> promoInterstitialAvailable.onNext(true)
                        , error -> {
                            throw new OnErrorNotImplementedException(error);
                        });

        Rx.subscribe("hard_promo_available").filter(i -> AdInstance.isCrossPromoInterstitialNeeded).take(1)
                .subscribe(i -> hardPromoAvailable.onNext(true)
                        , AdManager::rethrow);

        // With DELAY 60, ticks 0 to 59 map to false and 60 maps to true. distinctUntilChanged
        // emits only at each crossing.
        timer.skip(1).map(t -> t >= DELAY).distinctUntilChanged()
                .subscribe(b -> timerPassed.onNext(b),
                        error -> {
                            throw new OnErrorNotImplementedException(error);
                        });

        timer.skip(1).subscribe(
                t -> Rx.publish("interstitial_after_time", AD_MANAGER, t),
                AdManager::rethrow);

        Observable.merge(Rx.subscribe("interstitial_closed"),
                Rx.subscribe("promo_interstitial_closed"))
                .subscribe(
                        x -> Rx.publish("restart_timer", AD_MANAGER),
                        AdManager::rethrow
                );

        // One shared signal, which clears timerPassed and stops the running timer.
        Observable<Map<String, Object>> shown = Observable.merge(Rx.subscribe("interstitial_shown"),
                Rx.subscribe("promo_interstitial_shown"))
                .map(x -> null);
        shown.subscribe(i -> timerPassed.onNext(false),
                AdManager::rethrow
        );

        // switchMap drops the previous interval on each restart. startWith(-1) plus the +1 emits 0
        // at once, then 1, 2 and so on each second. takeUntil(shown) freezes the count when an ad
        // is shown, until the next restart.
        Rx.subscribe("restart_timer").switchMap(x ->
                Observable.interval(1, TimeUnit.SECONDS)
                        .startWith(-1L)
                        .map(t -> t + 1)
                        .takeUntil(shown))
                .subscribe(
                        t -> {
                            timer.onNext(t);
                        },
                        error -> {
                            throw new OnErrorNotImplementedException(error);
                        }
                );
        // Publishes commercial readiness only when it flips, skipping the initial false.
        isCommercialReady.skip(1).distinctUntilChanged().subscribe(
                AdManager::publishCommercialInterstitialReady,
                        error -> {
                            throw new OnErrorNotImplementedException(error);
                        }
                );

        // All inputs are BehaviorSubjects, so combineLatest emits at once. skip(1) drops that
        // first combination. The combiner updates isReady and isCommercialReady as a side effect,
        // and a result is published only when isReady changes. For example, timerOk true,
        // commercial false, promo true and isCrossPromoVideoNeeded true give ready true.
        Observable.combineLatest(
                timerPassed,
                interstitialLoaded.distinctUntilChanged(),
                Observable.combineLatest(
                        promoInterstitialAvailable,
                        hardPromoAvailable,
                        (promo, hardPromo) -> promo || hardPromo)
                        .distinctUntilChanged(),
                (timerOk, commercial, promo) -> {
                    isCommercialReady.onNext(timerOk && commercial);
                    isReady.onNext(timerOk && (commercial || (promo && AdInstance.isCrossPromoVideoNeeded)));
                    return new Object[]{"value", isReady.getValue(), "timer_passed", timerOk, "commercial", commercial, "promo", promo};
                })
                .skip(1)
                .distinctUntilChanged(x -> isReady.getValue())
                .subscribe(a -> Rx.publish("interstitial_ready", AD_MANAGER, a),
                        AdManager::rethrow
                );

        // Requests within 3000 ms of an accepted one are dropped. An accepted ready request shows
        // the first source available in this order: commercial network, promo, then hard promo.
        // take(1) keeps it to a single show command.
        Rx.subscribe("show_interstitial")
                .takeUntil(adDisabled)
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .map(i -> isReady.getValue())
                .doOnNext(x -> {
                    // The current request is discarded by the filter below. A new
                    // show_interstitial is published one second after the policy closes.
                    if (GDPR.isNeedBasePolicyShow()) {
                        GDPR.showPolicy();
                        Rx.subscribe("policy_closed")
                                .take(1)
                                .delay(1, TimeUnit.SECONDS)
                                .subscribe(a -> Rx.publish("show_interstitial", AD_MANAGER));
                    }
                })
                .filter(ready -> !GDPR.isNeedBasePolicyShow())
                .filter(ready -> GDPR.isClose())
                .filter(ready -> ready)
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(x -> Observable.concat(
                        Observable.just(interstitialLoaded.getValue())
                                .filter(b -> b)
                                .doOnNext(i -> Rx.publish("show_interstitial_network", AD_MANAGER)),
                        Observable.just(promoInterstitialAvailable.getValue())
                                .filter(available -> available)
                                .doOnNext(i -> Rx.publish("show_promo_interstitial", AD_MANAGER)),
                        Observable.just(hardPromoAvailable.getValue())
                                .filter(available -> available)
                                .doOnNext(i -> Rx.publish("show_hard_interstitial", AD_MANAGER))
                ).take(1))
                .subscribe(i -> {
                }, error -> {
                    throw new OnErrorNotImplementedException(error);
                });
    }

    private static void publishCommercialInterstitialReady(Boolean b) {
        Rx.publish("commercial_interstitial_ready", AD_MANAGER, b);
    }

    private static Boolean alwaysTrue(Map v) {
        return true;
    }

    /**
     * Wraps the error so it is thrown from the subscriber instead of being silently ignored.
     */
    private static void rethrow(Throwable error) {
        throw new OnErrorNotImplementedException(error);
    }

    /**
     * Falls back to DEFAULT_DELAY when the key is absent. Read or parse failures reach the
     * subscriber as errors.
     */
    static Observable<Long> getDelayFromAmProject(Activity context) {
        // Reads am_project.txt from assets and takes interstitial_delay from its JSON.
        return Observable.fromCallable(
                () -> AssetsUtils.getAllFileData(context, "am_project.txt")
        ).concatMap(s -> Observable.fromCallable(() -> new JSONObject(s)))
                .map(jo -> jo.optLong("interstitial_delay", DEFAULT_DELAY))
                .subscribeOn(Schedulers.io());
    }
}
