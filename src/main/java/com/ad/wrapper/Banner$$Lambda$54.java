/*
 * A single shared Func1 that casts each element to Activity and returns the value
 * Banner._lambda$init$72 computes from that Activity.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class Banner$$Lambda$54 implements Func1 {
    private static final Banner$$Lambda$54 instance;

    static {
        instance = new Banner$$Lambda$54();
    }

    private Banner$$Lambda$54() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$72((Activity) obj);
    }
}
