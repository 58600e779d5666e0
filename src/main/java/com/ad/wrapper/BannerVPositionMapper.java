/*
 * One shared, stateless Func1 that turns each String into a Substrate.VPosition through
 * VPosition.detectPosition, for use as a mapping step in an Rx chain.
 */
package com.ad.wrapper;

import com.ssd.utils.Substrate;

import rx.functions.Func1;

final class BannerVPositionMapper implements Func1 {
    private final static BannerVPositionMapper instance = new BannerVPositionMapper();

    private BannerVPositionMapper() {

    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object value) {
        return Substrate.VPosition.detectPosition((String)value);
    }
}
