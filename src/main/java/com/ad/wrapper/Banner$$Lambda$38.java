/*
 * Keeps one Action1 instance whose call casts the emitted item to an Android View and passes it to
 * Banner._lambda$init$56 for its side effects.
 */
package com.ad.wrapper;

import android.view.View;

import rx.functions.Action1;

final class Banner$$Lambda$38 implements Action1 {
    private static final Banner$$Lambda$38 instance;

    static {
        instance = new Banner$$Lambda$38();
    }

    private Banner$$Lambda$38() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$56((View) obj);
    }
}
