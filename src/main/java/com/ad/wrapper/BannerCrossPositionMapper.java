/*
 * One shared, stateless Func1 that casts each value to String and returns the result of
 * Banner._lambda$getDefaultCrossPositionFromAmProject$116 for it, for use in an Rx chain.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class BannerCrossPositionMapper implements Func1 {
    private final static BannerCrossPositionMapper instance = new BannerCrossPositionMapper();

    private BannerCrossPositionMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$getDefaultCrossPositionFromAmProject$116((String)value);
    }
}
