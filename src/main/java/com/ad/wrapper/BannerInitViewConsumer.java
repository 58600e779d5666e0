/*
 * One shared, stateless Action1 that casts each emitted value to an Android View and passes it to
 * Banner._lambda$init$24.
 */
package com.ad.wrapper;

import android.view.View;

import rx.functions.Action1;

final class BannerInitViewConsumer implements Action1 {
    private final static BannerInitViewConsumer instance = new BannerInitViewConsumer();

    private BannerInitViewConsumer() {

    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object value) {
        Banner._lambda$init$24((View)value);
    }
}
