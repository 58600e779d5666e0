/*
 * One shared, stateless Action1 that forwards every emitted value, without a cast, to
 * Banner._lambda$init$99.
 */
package com.ad.wrapper;

import rx.functions.Action1;

final class BannerInitConsumer implements Action1 {
    private final static BannerInitConsumer instance = new BannerInitConsumer();

    private BannerInitConsumer() {

    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object value) {
        Banner._lambda$init$99(value);
    }
}
