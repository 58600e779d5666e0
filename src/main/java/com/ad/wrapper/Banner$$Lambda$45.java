/*
 * Supplies a single Action1 that casts the received value to Throwable and forwards it to
 * Banner._lambda$init$63; other argument types throw ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$45 implements Action1 {
    private static final Banner$$Lambda$45 instance;

    static {
        instance = new Banner$$Lambda$45();
    }

    private Banner$$Lambda$45() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$63((Throwable) obj);
    }
}
