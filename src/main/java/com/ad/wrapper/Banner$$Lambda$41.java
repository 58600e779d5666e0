/*
 * A single stateless Action1 whose call casts the received item to String and forwards it to
 * Banner._lambda$init$59, so a non-String throws ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$41 implements Action1 {
    private static final Banner$$Lambda$41 instance;

    static {
        instance = new Banner$$Lambda$41();
    }

    private Banner$$Lambda$41() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$59((String) obj);
    }
}
