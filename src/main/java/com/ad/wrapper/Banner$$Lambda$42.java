/*
 * Shares one Action1 that casts each received value to Throwable and gives it to
 * Banner._lambda$init$60; the instance is built once during class initialization.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$42 implements Action1 {
    private static final Banner$$Lambda$42 instance;

    static {
        instance = new Banner$$Lambda$42();
    }

    private Banner$$Lambda$42() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$60((Throwable) obj);
    }
}
