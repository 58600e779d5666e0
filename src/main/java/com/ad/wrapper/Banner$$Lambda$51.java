/*
 * Holds one Action1 whose call casts the received value to Long and gives it to
 * Banner._lambda$init$69; an Integer argument would throw ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$51 implements Action1 {
    private static final Banner$$Lambda$51 instance;

    static {
        instance = new Banner$$Lambda$51();
    }

    private Banner$$Lambda$51() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$69((Long) obj);
    }
}
