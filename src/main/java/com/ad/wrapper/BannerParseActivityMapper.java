/*
 * Captures an Activity and maps each JSONObject through Banner._lambda$parseAdSdkConfig$105
 * together with that activity, so the same activity goes with every item of the stream.
 */
package com.ad.wrapper;

import android.app.Activity;

import org.json.JSONObject;

import rx.functions.Func1;

final class BannerParseActivityMapper implements Func1 {
    private final Activity activity;

    private BannerParseActivityMapper(Activity activity) {
        this.activity = activity;
    }

    public static Func1 lambdaFactory$(Activity activity) {
        return new BannerParseActivityMapper(activity);
    }

    public Object call(Object value) {
        return Banner._lambda$parseAdSdkConfig$105(this.activity, (JSONObject)value);
    }
}
