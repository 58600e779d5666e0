/*
 * Wraps an Activity in a Callable whose call passes it to
 * Banner._lambda$getDefaultCrossPositionFromAmProject$114, so that work runs only when a caller
 * invokes call, not when the wrapper is built.
 */
package com.ad.wrapper;

import android.app.Activity;

import java.util.concurrent.Callable;

final class BannerCrossPositionCallable implements Callable {
    private final Activity activity;

    private BannerCrossPositionCallable(Activity activity) {
        this.activity = activity;
    }

    public static Callable lambdaFactory$(Activity activity) {
        return new BannerCrossPositionCallable(activity);
    }

    public Object call() throws Exception {
        return Banner._lambda$getDefaultCrossPositionFromAmProject$114(this.activity);
    }
}
