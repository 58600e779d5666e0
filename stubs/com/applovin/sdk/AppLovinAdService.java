// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinAdService): a load answers on the main
// thread with a new ad, or with failedToReceiveAd(204) while fill is off.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

public class AppLovinAdService {
    private static final int NO_FILL = 204;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    AppLovinAdService() {
    }

    public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener) {
        boolean filled = AppLovinSdk.fill;
        MAIN.post(() -> {
            if (filled) {
                listener.adReceived(new AppLovinAd());
            } else {
                listener.failedToReceiveAd(NO_FILL);
            }
        });
    }
}
