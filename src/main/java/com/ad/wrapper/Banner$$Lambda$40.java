/*
 * Returns the same Action1 from every lambdaFactory$ call; call casts its argument to Activity and
 * passes it to Banner._lambda$init$58.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class Banner$$Lambda$40 implements Action1 {
    private static final Banner$$Lambda$40 instance;

    static {
        instance = new Banner$$Lambda$40();
    }

    private Banner$$Lambda$40() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$58((Activity) obj);
    }
}
