/*
 * Holds one Action1 whose call casts its argument to String and passes it to
 * Banner._lambda$init$62; every lambdaFactory$ call yields this same object.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class Banner$$Lambda$44 implements Action1 {
    private static final Banner$$Lambda$44 instance;

    static {
        instance = new Banner$$Lambda$44();
    }

    private Banner$$Lambda$44() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner._lambda$init$62((String) obj);
    }
}
