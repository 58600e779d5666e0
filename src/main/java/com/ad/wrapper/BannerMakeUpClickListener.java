/*
 * A single shared View.OnClickListener that forwards each clicked view to
 * Banner._lambda$makeUp$113, so any number of views can reuse the same instance.
 */
package com.ad.wrapper;

import android.view.View;

final class BannerMakeUpClickListener implements View.OnClickListener {
    private static final BannerMakeUpClickListener instance = new BannerMakeUpClickListener();

    private BannerMakeUpClickListener() {

    }

    public static View.OnClickListener lambdaFactory$() {
        return instance;
    }

    public void onClick(View view) {
        Banner._lambda$makeUp$113(view);
    }
}
