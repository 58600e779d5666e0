/*
 * Shares one Action1 instance that casts the received value to Throwable and passes it to
 * Banner._lambda$init$53; a non-Throwable argument throws ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$35 implements Action1 {
    private static final Banner$$Lambda$35 instance;

    static {
        instance = new Banner$$Lambda$35();
    }

    private Banner$$Lambda$35() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$53((Throwable) obj);
    }
}
