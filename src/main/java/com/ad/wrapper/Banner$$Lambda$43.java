/*
 * Exposes Banner._lambda$init$61 as a shared Func2: the first argument is cast to View, the second
 * to Activity, and the method's result is returned.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.view.View;

import rx.functions.Func2;

final class Banner$$Lambda$43 implements Func2 {
    private static final Banner$$Lambda$43 instance;

    static {
        instance = new Banner$$Lambda$43();
    }

    private Banner$$Lambda$43() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj, Object obj2) {
        return Banner._lambda$init$61((View) obj, (Activity) obj2);
    }
}
