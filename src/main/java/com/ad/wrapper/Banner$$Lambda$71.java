/*
 * Keeps one Action1 whose call casts the received value to an Android Pair and hands it to
 * Banner._lambda$init$93; other types throw ClassCastException.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Action1;

final class Banner$$Lambda$71 implements Action1 {
    private static final Banner$$Lambda$71 instance;

    static {
        instance = new Banner$$Lambda$71();
    }

    private Banner$$Lambda$71() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$93((Pair) obj);
    }
}
