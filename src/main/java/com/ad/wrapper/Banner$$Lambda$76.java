/*
 * Wraps Banner._lambda$init$98 as one shared Func1 whose call passes the argument on without any
 * cast and returns the method's result.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$76 implements Func1 {
    private static final Banner$$Lambda$76 instance;

    static {
        instance = new Banner$$Lambda$76();
    }

    private Banner$$Lambda$76() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$98(obj);
    }
}
