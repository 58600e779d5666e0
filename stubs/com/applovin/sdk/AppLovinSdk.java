// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinSdk): one instance with one ad service;
// setFill(false) makes every load answer no fill (204) so the failure and retry paths can run.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;
    static volatile boolean fill = true;
    private final AppLovinAdService adService = new AppLovinAdService();

    public static void initializeSdk(Context context) {
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public static void setFill(boolean on) {
        fill = on;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
