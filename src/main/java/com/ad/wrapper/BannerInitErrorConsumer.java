/*
 * One shared, stateless Action1 that casts each value to Throwable and passes it to
 * Banner._lambda$init$100, which suits an Rx error slot.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitErrorConsumer implements Action1 {
    private final static BannerInitErrorConsumer instance = new BannerInitErrorConsumer();

    private BannerInitErrorConsumer() {

    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object value) {
        Banner._lambda$init$100((Throwable)value);
    }
}
