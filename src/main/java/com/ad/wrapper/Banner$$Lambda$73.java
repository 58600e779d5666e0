/*
 * Exposes Banner._lambda$init$95 as one Func1 that casts its argument to Activity and returns
 * whatever the method produces for it.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class Banner$$Lambda$73 implements Func1 {
    private static final Banner$$Lambda$73 instance;

    static {
        instance = new Banner$$Lambda$73();
    }

    private Banner$$Lambda$73() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$95((Activity) obj);
    }
}
