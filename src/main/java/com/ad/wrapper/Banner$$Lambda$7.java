/*
 * Provides a single Action1 that casts its argument to Void, which only null passes, and forwards
 * it to Banner._lambda$init$22.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$7 implements Action1 {
    private static final Banner$$Lambda$7 instance;

    static {
        instance = new Banner$$Lambda$7();
    }

    private Banner$$Lambda$7() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$22((Void) obj);
    }
}
