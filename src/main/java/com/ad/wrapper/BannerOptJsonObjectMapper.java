/*
 * Maps an Integer index to the JSONObject at that position of the captured JSONArray through
 * optJSONObject, which yields null rather than throwing when the index is out of range or the
 * element is not an object.
 */
package com.ad.wrapper;

import org.json.JSONArray;

import rx.functions.Func1;

final class BannerOptJsonObjectMapper implements Func1 {
    private final JSONArray array;

    private BannerOptJsonObjectMapper(JSONArray validCrossArray) {
        this.array = validCrossArray;
    }

    public static Func1 lambdaFactory$(JSONArray array) {
        return new BannerOptJsonObjectMapper(array);
    }

    public Object call(Object index) {
        return this.array.optJSONObject(((Integer)index).intValue());
    }
}
