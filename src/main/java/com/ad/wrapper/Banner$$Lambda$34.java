/*
 * Provides a single Action1 that casts its argument to String and hands it to
 * Banner._lambda$init$52, returning nothing to the stream.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$34 implements Action1 {
    private static final Banner$$Lambda$34 instance;

    static {
        instance = new Banner$$Lambda$34();
    }

    private Banner$$Lambda$34() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$52((String) obj);
    }
}
