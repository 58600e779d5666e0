/*
 * One shared, stateless Func1 that casts each value to JSONArray and returns the result of
 * Banner._lambda$parseAdSdkConfig$104 for it.
 */
package com.ad.wrapper;

import org.json.JSONArray;

import rx.functions.Func1;

final class BannerParseArrayMapper2 implements Func1 {
    private final static BannerParseArrayMapper2 instance = new BannerParseArrayMapper2();

    private BannerParseArrayMapper2() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Banner._lambda$parseAdSdkConfig$104((JSONArray)value);
    }
}
