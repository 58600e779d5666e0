package com.ad.wrapper;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;
import rx.subjects.BehaviorSubject;

/**
 * The privacy gate that ads ask before they show: whether the base policy still waits for
 * acceptance and whether a policy screen is open.
 */
public class GDPR {
    private static final String TAG = "SSDLOG-Wrapper-GDPR";
    private static BehaviorSubject<Boolean> needBasePolicy = BehaviorSubject.create(false);
    /**
     * Policy screens open now; the full screen can lie over the short one.
     */
    private static BehaviorSubject<Integer> openScreens = BehaviorSubject.create(0);

    static {
        // The first base acceptance or policy error ends the wait for good, so a later request
        // (the register policy's) does not hold ads back again.
        Observable<Boolean> done = Observable.merge(
                Rx.subscribe("policy_accepted", String.class).filter(type -> type.equals("base")),
                Rx.subscribe("policy_error"))
                .take(1)
                .map(x -> false);
        Rx.subscribe("policy_request", Boolean.class)
                .filter(request -> request)
                .takeUntil(done)
                .mergeWith(done)
                .subscribe(needBasePolicy::onNext, e -> {
                    throw new OnErrorNotImplementedException(e);
                });

        Observable.merge(
                Rx.subscribe("policy_shown").map(x -> 1),
                Rx.subscribe("policy_closed").map(x -> -1))
                .scan(0, (open, change) -> open + change)
                .subscribe(openScreens::onNext, e -> {
                    throw new OnErrorNotImplementedException(e);
                });
    }

    public static boolean isNeedBasePolicyShow() {
        return needBasePolicy.getValue();
    }

    public static void showPolicy() {
        if (isClose()) Rx.publish("show_policy_content_local", TAG);
    }

    public static boolean isClose() {
        return openScreens.getValue() == 0;
    }

    /**
     * Empty; calling it loads the class, which runs the wiring above.
     */
    public static void init() {
    }
}
