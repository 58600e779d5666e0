/*
 * Holds one Func1 whose call casts the received value to Boolean and returns the result of
 * Banner._lambda$init$96 for that flag.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$74 implements Func1 {
    private static final Banner$$Lambda$74 instance;

    static {
        instance = new Banner$$Lambda$74();
    }

    private Banner$$Lambda$74() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$96((Boolean) obj);
    }
}
