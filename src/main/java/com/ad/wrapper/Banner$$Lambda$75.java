/*
 * Supplies a single Func1 that casts its argument to Boolean and returns what
 * Banner._lambda$init$97 yields; non-Boolean input throws ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$75 implements Func1 {
    private static final Banner$$Lambda$75 instance;

    static {
        instance = new Banner$$Lambda$75();
    }

    private Banner$$Lambda$75() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$97((Boolean) obj);
    }
}
