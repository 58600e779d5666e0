// Stand-in for the AppLovin SDK (com.applovin.sdk.AppLovinAd): a loaded ad, handed from a load to a show.
package com.applovin.sdk;

public class AppLovinAd {
    AppLovinAd() {
    }
}
