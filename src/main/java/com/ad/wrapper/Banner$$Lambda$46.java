/*
 * Adapts Banner._lambda$init$64 to Func1: call casts its argument to a raw, untyped Map and
 * returns whatever the method produces from it.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class Banner$$Lambda$46 implements Func1 {
    private static final Banner$$Lambda$46 instance;

    static {
        instance = new Banner$$Lambda$46();
    }

    private Banner$$Lambda$46() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$64((Map) obj);
    }
}
