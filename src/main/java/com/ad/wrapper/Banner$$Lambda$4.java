/*
 * Provides one shared Action1 that casts the received value to Throwable and forwards it to
 * Banner._lambda$init$19; lambdaFactory$ returns the same instance on every call.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$4 implements Action1 {
    private static final Banner$$Lambda$4 instance;

    static {
        instance = new Banner$$Lambda$4();
    }

    private Banner$$Lambda$4() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$19((Throwable) obj);
    }
}
