// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinPrivacySettings): keeps the user's consent.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private static volatile boolean userConsent;

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        userConsent = hasUserConsent;
    }

    public static boolean hasUserConsent() {
        return userConsent;
    }
}
