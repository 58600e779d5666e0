/*
 * Offers a single Action1 that casts each received value to Throwable and forwards it to
 * Banner._lambda$init$74 without returning anything.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$56 implements Action1 {
    private static final Banner$$Lambda$56 instance;

    static {
        instance = new Banner$$Lambda$56();
    }

    private Banner$$Lambda$56() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$74((Throwable) obj);
    }
}
