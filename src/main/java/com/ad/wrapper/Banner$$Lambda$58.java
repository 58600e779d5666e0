/*
 * Shares one Action1 whose call casts its argument to Activity and hands it to
 * Banner._lambda$init$75; an argument of another type throws ClassCastException.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class Banner$$Lambda$58 implements Action1 {
    private static final Banner$$Lambda$58 instance;

    static {
        instance = new Banner$$Lambda$58();
    }

    private Banner$$Lambda$58() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$75((Activity) obj);
    }
}
