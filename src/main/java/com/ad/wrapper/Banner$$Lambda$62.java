/*
 * One shared Action1 that casts each received item to Activity and passes it to Banner.makeUp; the
 * instance is created once in the static initializer.
 */
package com.ad.wrapper;

import android.app.Activity;

import rx.functions.Action1;

final class Banner$$Lambda$62 implements Action1 {
    private static final Banner$$Lambda$62 instance;

    static {
        instance = new Banner$$Lambda$62();
    }

    private Banner$$Lambda$62() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner.makeUp((Activity) obj);
    }
}
