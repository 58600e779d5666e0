/*
 * Offers one shared Func1 that casts each received element to an Android Pair and returns the
 * value Banner._lambda$init$92 derives from it.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Func1;

final class Banner$$Lambda$70 implements Func1 {
    private static final Banner$$Lambda$70 instance;

    static {
        instance = new Banner$$Lambda$70();
    }

    private Banner$$Lambda$70() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$92((Pair) obj);
    }
}
