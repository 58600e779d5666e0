/*
 * One shared Func2 that casts a horizontal and a vertical value and combines them into an
 * android.util.Pair of Substrate.HPosition and Substrate.VPosition; wrong types fail with
 * ClassCastException.
 */
package com.ad.wrapper;

import android.util.Pair;

import com.ssd.utils.Substrate;

import rx.functions.Func2;

final class BannerPairCreator implements Func2 {
    private final static BannerPairCreator instance = new BannerPairCreator();

    private BannerPairCreator() {

    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    public Object call(Object horizontal, Object vertical) {
        return Pair.create((Substrate.HPosition)horizontal, (Substrate.VPosition)vertical);
    }
}
