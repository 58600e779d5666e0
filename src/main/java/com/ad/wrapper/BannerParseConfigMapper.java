/*
 * One shared, stateless Func1 that casts each value to JSONObject and returns the result of
 * Banner._lambda$parseAdSdkConfig$101 for it.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerParseConfigMapper implements Func1 {
    private final static BannerParseConfigMapper instance = new BannerParseConfigMapper();

    private BannerParseConfigMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$parseAdSdkConfig$101((JSONObject)value);
    }
}
