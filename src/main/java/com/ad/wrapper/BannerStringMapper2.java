/*
 * One shared, stateless Func1 that casts each value to String and returns Banner._lambda$null$109
 * for it.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerStringMapper2 implements Func1 {
    private final static BannerStringMapper2 instance = new BannerStringMapper2();

    private BannerStringMapper2() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$null$109((String)value);
    }
}
