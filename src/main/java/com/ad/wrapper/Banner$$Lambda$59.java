/*
 * Supplies one Action1 that casts its argument to Activity, then widens it to Context, and passes
 * it to Banner.calcBannerType; the Context cast always succeeds for an Activity.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.content.Context;

import rx.functions.Action1;

final class Banner$$Lambda$59 implements Action1 {
    private static final Banner$$Lambda$59 instance;

    static {
        instance = new Banner$$Lambda$59();
    }

    private Banner$$Lambda$59() {
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object obj) {
        Banner.calcBannerType((Context) ((Activity) obj));
    }
}
