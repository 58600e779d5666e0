/*
 * Adapts Banner._lambda$init$86 to Func2: call casts its first argument to Void, which must be
 * null, and its second to Activity, returning the result.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Func2;

final class Banner$$Lambda$66 implements Func2 {
    private static final Banner$$Lambda$66 instance;

    static {
        instance = new Banner$$Lambda$66();
    }

    private Banner$$Lambda$66() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        return Banner._lambda$init$86((Void) obj, (Activity) obj2);
    }
}
