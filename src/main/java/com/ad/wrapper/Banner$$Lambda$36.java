/*
 * Holds one Func1 that casts its argument to Void, which only null passes, and returns the result
 * of Banner._lambda$init$54.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$36 implements Func1 {
    private static final Banner$$Lambda$36 instance;

    static {
        instance = new Banner$$Lambda$36();
    }

    private Banner$$Lambda$36() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$54((Void) obj);
    }
}
