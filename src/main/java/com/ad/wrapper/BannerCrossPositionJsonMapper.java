/*
 * One shared, stateless Func1 that casts each value to JSONObject and hands it to
 * Banner._lambda$getDefaultCrossPositionFromAmProject$117; a value of another type fails with
 * ClassCastException.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerCrossPositionJsonMapper implements Func1 {
    private final static BannerCrossPositionJsonMapper instance = new BannerCrossPositionJsonMapper();

    private BannerCrossPositionJsonMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$getDefaultCrossPositionFromAmProject$117((JSONObject)value);
    }
}
