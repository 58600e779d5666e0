/*
 * Provides one shared Action1 whose call casts its argument to Void, which only null satisfies,
 * and passes it to Banner._lambda$init$76.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$60 implements Action1 {
    private static final Banner$$Lambda$60 instance;

    static {
        instance = new Banner$$Lambda$60();
    }

    private Banner$$Lambda$60() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$76((Void) obj);
    }
}
