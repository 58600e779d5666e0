/*
 * One shared, stateless Func1 that casts each value to JSONObject and returns the result of
 * Banner._lambda$getBannerPosition$106 for it.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerPositionMapper implements Func1 {
    private final static BannerPositionMapper instance = new BannerPositionMapper();

    private BannerPositionMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$getBannerPosition$106((JSONObject)value);
    }
}
