/*
 * Shares one Action1 whose call casts the received value to an Android Pair and passes it to
 * Banner._lambda$init$89 for its side effects.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Action1;

final class Banner$$Lambda$69 implements Action1 {
    private static final Banner$$Lambda$69 instance;

    static {
        instance = new Banner$$Lambda$69();
    }

    private Banner$$Lambda$69() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$89((Pair) obj);
    }
}
