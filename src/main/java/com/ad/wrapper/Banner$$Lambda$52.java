/*
 * Provides one shared Action1 that casts its argument to Throwable and forwards it to
 * Banner._lambda$init$70; the private constructor keeps it the only instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$52 implements Action1 {
    private static final Banner$$Lambda$52 instance;

    static {
        instance = new Banner$$Lambda$52();
    }

    private Banner$$Lambda$52() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$70((Throwable) obj);
    }
}
