/*
 * One shared, stateless Func1 that turns each String into a Substrate.HPosition through
 * HPosition.detectPosition, for use as a mapping step in an Rx chain.
 */
package com.ad.wrapper;

import com.ssd.utils.Substrate;

import rx.functions.Func1;

final class BannerHPositionMapper implements Func1 {
    private final static BannerHPositionMapper instance = new BannerHPositionMapper();

    private BannerHPositionMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Substrate.HPosition.detectPosition((String)value);
    }
}
