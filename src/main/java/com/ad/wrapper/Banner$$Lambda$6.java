/*
 * Holds a single Action1 that casts the received value to Throwable and forwards it to
 * Banner._lambda$init$21; every factory call returns this instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$6 implements Action1 {
    private static final Banner$$Lambda$6 instance;

    static {
        instance = new Banner$$Lambda$6();
    }

    private Banner$$Lambda$6() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$21((Throwable) obj);
    }
}
