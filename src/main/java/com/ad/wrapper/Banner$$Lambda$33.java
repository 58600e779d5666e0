/*
 * Supplies one stateless Func1 that casts each incoming element to a GroupedObservable and returns
 * what Banner._lambda$init$51 builds from it; other types throw ClassCastException.
 */
package com.ad.wrapper;

import rx.functions.Func1;
import rx.observables.GroupedObservable;

final class Banner$$Lambda$33 implements Func1 {
    private static final Banner$$Lambda$33 instance;

    static {
        instance = new Banner$$Lambda$33();
    }

    private Banner$$Lambda$33() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$51((GroupedObservable) obj);
    }
}
