/*
 * Provides one Func1 that casts its argument to Void, which only null satisfies, and returns what
 * Banner._lambda$init$67 yields for it.
 */
package com.ad.wrapper;

import rx.functions.Func1;

final class Banner$$Lambda$49 implements Func1 {
    private static final Banner$$Lambda$49 instance;

    static {
        instance = new Banner$$Lambda$49();
    }

    private Banner$$Lambda$49() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    public Object call(Object obj) {
        return Banner._lambda$init$67((Void) obj);
    }
}
