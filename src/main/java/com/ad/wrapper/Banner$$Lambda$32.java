/*
 * Exposes Banner._lambda$init$47 as a single shared Func1 whose call forwards the untyped argument
 * unchanged and returns the method's result.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$32 implements Func1 {
    private static final Banner$$Lambda$32 instance;

    static {
        instance = new Banner$$Lambda$32();
    }

    private Banner$$Lambda$32() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$47(obj);
    }
}
