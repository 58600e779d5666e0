/*
 * Keeps a single Action1 that casts the incoming value to Throwable and forwards it to
 * Banner._lambda$init$66; lambdaFactory$ always returns that instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$48 implements Action1 {
    private static final Banner$$Lambda$48 instance;

    static {
        instance = new Banner$$Lambda$48();
    }

    private Banner$$Lambda$48() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$66((Throwable) obj);
    }
}
