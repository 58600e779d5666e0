/*
 * Shares a single Action1 that casts the received value to Void, which only null passes, and hands
 * it to Banner._lambda$init$20.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$5 implements Action1 {
    private static final Banner$$Lambda$5 instance;

    static {
        instance = new Banner$$Lambda$5();
    }

    private Banner$$Lambda$5() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$20((Void) obj);
    }
}
