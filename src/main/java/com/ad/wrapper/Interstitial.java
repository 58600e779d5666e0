/*
 * Connects interstitial ads to a string-keyed event bus through `Rx`. A singleton is built once
 * from an `AdInstance`, and its constructor wires every subscription. Almost all of them stop once
 * "ad_disabled" first fires. Scene events publish show requests unless automatic interstitials are
 * disabled. Load requests go out at start, on each activity resume, and every 15 seconds after a
 * failure until a load succeeds.
 */
package com.ad.wrapper;

import android.util.Pair;

import com.ssd.utils.Logger;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;

@SuppressWarnings("unchecked")
public class Interstitial {
    private static final String TAG = "SSDLOG-Wrapper-interstitial";
    private static Interstitial instance;
    /**
     * Static and cut to its first event, so one "ad_disabled" signal ends every stream that uses
     * it in `takeUntil`.
     */
    private static Observable<Void> adDisabled = Rx.subscribeVoid("ad_disabled").take(1).share();
    /**
     * Used both in the merged status subscription and as the signal that stops the 15-second retry
     * timer.
     */
    private Observable<Map<String, Object>> interstitialLoaded = Rx.subscribe("interstitial_loaded").takeUntil(adDisabled);

    /**
     * Only the first call's `adInstance` is used; later calls return the same object and ignore
     * their argument.
     */
    public static Interstitial getInstance(AdInstance adInstance) {
        if (instance == null) {
            synchronized (Interstitial.class) {
                try {
                    instance = new Interstitial(adInstance);
                } catch (Exception e) {
                    // Only the message of the constructor failure is kept, not its cause.
                    throw new RuntimeException(e.getMessage());
                }
            }
        }
        return instance;
    }

    private Interstitial(AdInstance adInstance) {
        Observable<Map<String, Object>> interstitialShown = Rx.subscribe("interstitial_shown").takeUntil(adDisabled);
        Observable<Map<String, Object>> interstitialRequested = Rx.subscribe("interstitial_requested").takeUntil(adDisabled);
        Observable<Map<String, Object>> interstitialClosed = Rx.subscribe("interstitial_closed").takeUntil(adDisabled);
        Observable<Map<String, Object>> interstitialFailed = Rx.subscribe("interstitial_failed").takeUntil(adDisabled);

        // When auto interstitials are disabled, scene events trigger no show requests and resume
        // scenes are not logged.
        if(!adInstance.isDisableAutoInterstitial()) {
            Observable.merge(Rx.subscribe("on_new_scene"),
                    Rx.subscribe("on_pause_scene"),
                    Rx.subscribe("on_application_inactive")).takeUntil(adDisabled).subscribe(event -> {
                        Rx.publish("show_interstitial", TAG);
                    }, e -> {
                        throw new OnErrorNotImplementedException(e);
                    });

            Rx.subscribe("on_resume_scene").takeUntil(adDisabled).subscribe(event -> {
                Logger.d(TAG, "on_resume_scene");
            }, e -> {
                throw new OnErrorNotImplementedException(e);
            });
        }

        // set interstitial block time
        Rx.subscribe("set_interstitial_block_time").takeUntil(adDisabled).map(event -> event.get("value")).cast(Integer.class).subscribe(blockTime -> {
            // A "value" that is not an `Integer` fails the cast and reaches the error handler.
            Logger.d(TAG, "set_interstitial_block_time. value = " + blockTime);
        }, e -> {
            throw new OnErrorNotImplementedException(e);
        });

        Observable.merge(interstitialLoaded,
                interstitialClosed,
                interstitialFailed,
                interstitialShown)
                .subscribe(event -> {
                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });

        // load interstitial on resume, at start, and every 15 seconds after a failure until loaded
        Rx.subscribe("activity_on_resume")
                .map(event -> "OnResume")
                .mergeWith(interstitialFailed.switchMap(event -> Observable.interval(15, TimeUnit.SECONDS).takeUntil(interstitialLoaded))
                        .map(event -> "Failed").observeOn(AndroidSchedulers.mainThread()))
                .withLatestFrom(Rx.subscribeToLifecycle("activity_on_resume"), Pair::create)
                .startWith(Pair.create("Start", adInstance.currentActivity))
                .subscribe(placeCtx -> {
                    // For example, after "interstitial_failed" this publishes the tag plus
                    // "@Failed" at 15 s, 30 s and so on, each time with the most recent resumed
                    // activity. A new failure restarts that timer.
                    Rx.publish("load_interstitial_network", TAG + "@" + placeCtx.first, placeCtx.second);
                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });
    }

    public void start() {
    }

    /**
     * Static, so it can publish a show request without an instance being built.
     */
    public static void show() {
        Rx.publish("show_interstitial_network", TAG);
    }
}
