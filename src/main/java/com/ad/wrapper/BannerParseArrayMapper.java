/*
 * One shared, stateless Func1 that casts each value to JSONArray and returns the result of
 * Banner._lambda$parseAdSdkConfig$103 for it.
 */
package com.ad.wrapper;

import org.json.JSONArray;

import rx.functions.Func1;

final class BannerParseArrayMapper implements Func1 {
    private final static BannerParseArrayMapper instance = new BannerParseArrayMapper();

    private BannerParseArrayMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$parseAdSdkConfig$103((JSONArray)value);
    }
}
