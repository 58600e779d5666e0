/*
 * Exposes Banner._lambda$init$68 as a shared Func1 that casts each received value to Long and
 * returns the method's result for it.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$50 implements Func1 {
    private static final Banner$$Lambda$50 instance;

    static {
        instance = new Banner$$Lambda$50();
    }

    private Banner$$Lambda$50() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$68((Long) obj);
    }
}
