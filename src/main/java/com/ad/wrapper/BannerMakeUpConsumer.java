/*
 * One shared, stateless Action1 that casts each value to android.util.Pair and passes it to
 * Banner._lambda$makeUp$111.
 */
package com.ad.wrapper;

import android.util.Pair;

import rx.functions.Action1;

final class BannerMakeUpConsumer implements Action1 {
    private final static BannerMakeUpConsumer instance = new BannerMakeUpConsumer();

    private BannerMakeUpConsumer() {

    }

    public static Action1 lambdaFactory$() {
        return instance;
    }

    public void call(Object value) {
        Banner._lambda$makeUp$111((Pair)value);
    }
}
