/*
 * Holds one String and, when call runs, returns Banner._lambda$null$115 for that text, so the work
 * waits until a caller invokes the Callable.
 */
package com.ad.wrapper;

import java.util.concurrent.Callable;

final class BannerCrossPositionTextCallable implements Callable {
    private final String text;

    private BannerCrossPositionTextCallable(String text) {
        this.text = text;
    }

    public static Callable lambdaFactory$(String text) {
        return new BannerCrossPositionTextCallable(text);
    }

    public Object call() throws Exception {
        return Banner._lambda$null$115(this.text);
    }
}
