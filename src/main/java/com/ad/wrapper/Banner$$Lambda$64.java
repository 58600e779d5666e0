/*
 * Exposes Banner._lambda$init$79 as one shared Func1 whose call casts its argument to Activity and
 * returns the method's result for that Activity.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class Banner$$Lambda$64 implements Func1 {
    private static final Banner$$Lambda$64 instance;

    static {
        instance = new Banner$$Lambda$64();
    }

    private Banner$$Lambda$64() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$79((Activity) obj);
    }
}
