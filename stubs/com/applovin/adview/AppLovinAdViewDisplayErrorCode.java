// Stand-in for the AppLovin SDK (com.applovin.adview.AppLovinAdViewDisplayErrorCode); the stand-in
// banner never fails to display, so it has no codes.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
}
