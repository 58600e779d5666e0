/*
 * Wraps Banner._lambda$init$46 as a reusable Func1; call passes its argument through without a
 * cast and returns whatever that static method returns.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$31 implements Func1 {
    private static final Banner$$Lambda$31 instance;

    static {
        instance = new Banner$$Lambda$31();
    }

    private Banner$$Lambda$31() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$46(obj);
    }
}
