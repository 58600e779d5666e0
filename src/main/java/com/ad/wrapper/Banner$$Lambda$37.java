/*
 * Offers a single shared Func1 that casts each element to an Android View and returns the value
 * Banner._lambda$init$55 computes for it.
 */
package com.ad.wrapper;

import android.view.View;

import rx.functions.Func1;

final class Banner$$Lambda$37 implements Func1 {
    private static final Banner$$Lambda$37 instance;

    static {
        instance = new Banner$$Lambda$37();
    }

    private Banner$$Lambda$37() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$55((View) obj);
    }
}
