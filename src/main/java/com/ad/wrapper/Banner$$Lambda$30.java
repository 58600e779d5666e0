/*
 * Adapts Banner._lambda$init$45 to RxJava's Func1 through one shared stateless instance: call
 * casts its argument to Map and returns the method's result.
 */
package com.ad.wrapper;

import java.util.Map;

import rx.functions.Func1;

final class Banner$$Lambda$30 implements Func1 {
    private static final Banner$$Lambda$30 instance;

    static {
        instance = new Banner$$Lambda$30();
    }

    private Banner$$Lambda$30() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$45((Map) obj);
    }
}
