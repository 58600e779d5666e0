/*
 * Adapts Banner._lambda$init$77 to Func2: call casts the first argument to Boolean and the second
 * to Activity and returns the method's result.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func2;

final class Banner$$Lambda$61 implements Func2 {
    private static final Banner$$Lambda$61 instance;

    static {
        instance = new Banner$$Lambda$61();
    }

    private Banner$$Lambda$61() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        return Banner._lambda$init$77((Boolean) obj, (Activity) obj2);
    }
}
