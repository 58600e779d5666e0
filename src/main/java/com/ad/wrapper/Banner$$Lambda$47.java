/*
 * One shared Action1 whose call casts its argument to Integer and passes it to
 * Banner._lambda$init$65, so a Long or other boxed number would throw.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$47 implements Action1 {
    private static final Banner$$Lambda$47 instance;

    static {
        instance = new Banner$$Lambda$47();
    }

    private Banner$$Lambda$47() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$65((Integer) obj);
    }
}
