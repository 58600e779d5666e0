/*
 * Keeps a single Action1 that casts the received value to Throwable and forwards it to
 * Banner._lambda$init$78; non-Throwable input throws ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$63 implements Action1 {
    private static final Banner$$Lambda$63 instance;

    static {
        instance = new Banner$$Lambda$63();
    }

    private Banner$$Lambda$63() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$78((Throwable) obj);
    }
}
