/*
 * One shared, stateless Action1 that casts each value to Throwable and hands it to
 * Banner._lambda$init$23; the single instance serves every caller.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitErrorHandler implements Action1 {
    private final static BannerInitErrorHandler instance = new BannerInitErrorHandler();

    private BannerInitErrorHandler() {

    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object value) {
        Banner._lambda$init$23((Throwable)value);
    }
}
