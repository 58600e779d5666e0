/*
 * A single shared Action1 that casts each received value to Throwable and passes it to
 * Banner._lambda$init$94; lambdaFactory$ never creates a new instance.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$72 implements Action1 {
    private static final Banner$$Lambda$72 instance;

    static {
        instance = new Banner$$Lambda$72();
    }

    private Banner$$Lambda$72() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$94((Throwable) obj);
    }
}
