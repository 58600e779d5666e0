/*
 * One shared, stateless Action1 that casts each value to Throwable and hands it to
 * Banner._lambda$makeUp$112, which suits an Rx error callback.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerMakeUpErrorHandler implements Action1 {
    private final static BannerMakeUpErrorHandler instance = new BannerMakeUpErrorHandler();

    private BannerMakeUpErrorHandler() {

    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object value) {
        Banner._lambda$makeUp$112((Throwable)value);
    }
}
