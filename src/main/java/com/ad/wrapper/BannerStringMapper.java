/*
 * One shared, stateless Func1 that casts each value to String and returns Banner._lambda$null$108
 * for it.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerStringMapper implements Func1 {
    private final static BannerStringMapper instance = new BannerStringMapper();

    private BannerStringMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$null$108((String)value);
    }
}
