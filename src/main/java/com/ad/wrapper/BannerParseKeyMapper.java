/*
 * Captures a key String and maps each JSONObject through Banner._lambda$parseAdSdkConfig$102 with
 * that key as the first argument, so each instance serves one key.
 */
package com.ad.wrapper;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerParseKeyMapper implements Func1 {
    private final String key;

    private BannerParseKeyMapper(String key) {
        this.key = key;
    }

    public static Func1 lambdaFactory$(String key) {
        return new BannerParseKeyMapper(key);
    }

    public Object call(Object value) {
        return Banner._lambda$parseAdSdkConfig$102(this.key, (JSONObject)value);
    }
}
