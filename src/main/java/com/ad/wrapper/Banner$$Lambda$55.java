/*
 * Keeps one Action1 whose call casts the received item to Activity and passes it to
 * Banner._lambda$init$73; lambdaFactory$ hands out that same object.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class Banner$$Lambda$55 implements Action1 {
    private static final Banner$$Lambda$55 instance;

    static {
        instance = new Banner$$Lambda$55();
    }

    private Banner$$Lambda$55() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$73((Activity) obj);
    }
}
