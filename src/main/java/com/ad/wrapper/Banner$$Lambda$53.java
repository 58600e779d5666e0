/*
 * Adapts Banner._lambda$init$71 to Func2: the first argument is cast to Void, so it must be null,
 * the second to Activity, and the result is returned.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func2;

final class Banner$$Lambda$53 implements Func2 {
    private static final Banner$$Lambda$53 instance;

    static {
        instance = new Banner$$Lambda$53();
    }

    private Banner$$Lambda$53() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        return Banner._lambda$init$71((Void) obj, (Activity) obj2);
    }
}
