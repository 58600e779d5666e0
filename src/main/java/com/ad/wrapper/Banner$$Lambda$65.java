/*
 * Offers a single Func1 that casts each incoming element to Activity and returns what
 * Banner._lambda$init$85 produces; lambdaFactory$ always returns this object.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func1;

final class Banner$$Lambda$65 implements Func1 {
    private static final Banner$$Lambda$65 instance;

    static {
        instance = new Banner$$Lambda$65();
    }

    private Banner$$Lambda$65() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$85((Activity) obj);
    }
}
