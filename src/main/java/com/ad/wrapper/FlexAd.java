/*
 * Turns flex ad events on the Rx event bus into load, show and readiness signals. The private
 * constructor, run once through getInstance, subscribes to flex_shown, flex_loaded, flex_failed
 * and flex_close, and forwards show_flex and close_flex requests as network-level events; start
 * then publishes the first load. Every chain ends once the shared ad_disabled stream emits, and
 * the AdInstance kept in a static field supplies the activity that each load is published with.
 */
package com.ad.wrapper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;

public class FlexAd {

    private static final String TAG = "SSDLOG-Wrapper-flex";

    private static AdInstance adInstance;
    private static volatile FlexAd instance;
    /**
     * take(1) with share lets all the takeUntil guards use one subscription, which completes after
     * the first ad_disabled event.
     */
    private static Observable<Void> adDisabled = Rx.subscribeVoid("ad_disabled").take(1).share();

    private Observable<Map<String, Object>> flexLoaded;

    /**
     * Only the first call's adInstance is used; later calls return the existing instance and
     * ignore their argument.
     */
    public synchronized static FlexAd getInstance(AdInstance adInstance) {
        if (instance == null) {
            synchronized (FlexAd.class) {
                try {
                    instance = new FlexAd(adInstance);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    private FlexAd(AdInstance adInstance) {
        FlexAd.adInstance = adInstance;
        Observable<Map<String, Object>> flexClose = Rx.subscribe("flex_close").takeUntil(adDisabled);
        this.flexLoaded = Rx.subscribe("flex_loaded").takeUntil(adDisabled);
        Observable<Map<String, Object>> flexFailed = Rx.subscribe("flex_failed").takeUntil(adDisabled);
        Observable<Map<String, Object>> flexShown = Rx.subscribe("flex_shown").takeUntil(adDisabled);
        Observable.merge(flexShown, flexClose, flexFailed, this.flexLoaded)
                .subscribe(m -> {}, e -> { throw new OnErrorNotImplementedException(e); });
        // flex_ready becomes false once an ad is shown and true each time one loads.
        flexShown.subscribe(m -> Rx.publish("flex_ready", TAG, false), e -> { throw new OnErrorNotImplementedException(e); });
        this.flexLoaded.takeUntil(adDisabled).subscribe(m -> Rx.publish("flex_ready", TAG, true), e -> { throw new OnErrorNotImplementedException(e); });
        // Only show_flex is moved to the main thread before it is forwarded; close_flex is
        // forwarded on whatever thread emits it.
        Rx.subscribe("show_flex").takeUntil(adDisabled).observeOn(AndroidSchedulers.mainThread()).subscribe(m -> Rx.publish("show_flex_network", TAG), e -> { throw new OnErrorNotImplementedException(e); });
        Rx.subscribe("close_flex").takeUntil(adDisabled).subscribe(m -> Rx.publish("close_flex_network", TAG), e -> { throw new OnErrorNotImplementedException(e); });
        // Reload after a close, or retry every 15 seconds after a failure until a flex ad loads
        Observable.merge(
                flexClose,
                flexFailed.switchMap(v -> Observable.interval(15, TimeUnit.SECONDS).takeUntil(this.flexLoaded))
        ).observeOn(AndroidSchedulers.mainThread())
        .subscribe(x -> Rx.publish("load_flex_network", TAG, adInstance.currentActivity), e -> { throw new OnErrorNotImplementedException(e); });
    }

    /**
     * Publishes only the first load; later loads come from the constructor's close and failure
     * chains, where a new flex_failed restarts the 15-second timer through switchMap.
     */
    public void start() {
        Rx.publish("load_flex_network", TAG, adInstance.currentActivity);
    }
}
