/*
 * Drives a cross-promotion ad module from named Rx events published elsewhere in the app. A static
 * initializer subscribes once: it syncs promo assets after the first activity, app JSON and
 * banner-type value arrive, records a cache directory, and turns show requests into a banner
 * WebView or a VideoActivity launch. Banner and interstitial requests stop being served once
 * ad_disabled fires. The banner path reads the static cache field, so it depends on the first
 * activity_on_create having arrived.
 */
package com.ad.crosspromo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class CacheCrossPromo extends Wrapper {

    private static final String TAG = "Promo";

    /**
     * share() lets the several chains below use one upstream subscription per event name instead
     * of one each.
     */
    private static final Observable<Void> adDisabled = Rx.subscribeVoid("ad_disabled").share();
    private static final Observable<Activity> onResume = Rx.subscribe("activity_on_resume", Activity.class).share();
    private static final Observable<Activity> onCreate = Rx.subscribeToLifecycle("activity_on_create").share();
    private static final Observable<Boolean> isStandardBanner =
            Rx.subscribe("is_standard_banner_type").map(data -> data.get("value")).cast(Boolean.class);

    /**
     * Written once, from the first created activity, and read by makeBannerWebView to locate the
     * banner file.
     */
    private static File cache;

    static {
        // zip pairs the first value of each of the three streams, so the sync waits until all
        // three have arrived and, with take(1), runs once.
        Observable.zip(
                isStandardBanner, onCreate, Rx.subscribe("app_json", JSONObject.class),
                (Boolean isStandardBanner, Activity context, JSONObject appJson) -> {
                    Map<String, Object> map = new HashMap<>();
                    map.put("isStandardBanner", isStandardBanner);
                    map.put("context", context);
                    map.put("appJson", appJson);
                    return map;
                })
                .take(1)
                .subscribe(data -> {
                    Trenshot.syncCache((Activity) data.get("context"),
                            (JSONObject) data.get("appJson"),
                            (Boolean) data.get("isStandardBanner"));
                }, e -> e.printStackTrace());

        // Prefers the external cache directory and falls back to internal storage when
        // getExternalCacheDir() returns null.
        onCreate.take(1)
                .map(
                        context -> context.getExternalCacheDir() != null?
                                context.getExternalCacheDir() : context.getCacheDir())
                .subscribe(path -> cache = path);

        // Once promo_banner_available has fired, every show_promo_banner yields a banner JSON
        // request whose result is flattened, built on the main thread and attached to the most
        // recently resumed activity. Requests before any activity has resumed are dropped by
        // withLatestFrom.
        Observable.combineLatest(
                Rx.subscribeVoid("show_promo_banner"),
                Rx.subscribeVoid("promo_banner_available").take(1),
                (Void showPromo, Void promoAvailable) -> Trenshot.getBannerJson())
                .flatMap(observable -> observable)
                .observeOn(AndroidSchedulers.mainThread())
                .withLatestFrom(onResume, (jo, activity) -> makeBannerWebView(jo, activity))
                .takeUntil(adDisabled)
                .subscribe(
                        webView -> Rx.publish("promo_banner_loaded", TAG, "value", webView),
                        e -> e.printStackTrace());

        // Starts VideoActivity with a Bundle extra whose "rewarded" flag is false.
        Rx.subscribeVoid("show_promo_interstitial")
                .withLatestFrom(onResume, (Void v, Activity activity) ->
                        Pair.create(activity, new Intent(activity, VideoActivity.class)))
                .takeUntil(adDisabled)
                .subscribe(pair -> {
                    Bundle b = new Bundle();
                    b.putBoolean("rewarded", false);
                    pair.second.putExtra("Bundle", b);
                    pair.first.startActivity(pair.second);
                }, e -> e.printStackTrace());

        // Same launch with "rewarded" true; this chain has no takeUntil(adDisabled), so it keeps
        // serving after ads are disabled.
        Rx.subscribeVoid("show_promo_rewarded")
                .withLatestFrom(onResume, (Void v, Activity activity) ->
                        Pair.create(activity, new Intent(activity, VideoActivity.class)))
                .subscribe(pair -> {
                    Bundle b = new Bundle();
                    b.putBoolean("rewarded", true);
                    pair.second.putExtra("Bundle", b);
                    pair.first.startActivity(pair.second);
                }, e -> e.printStackTrace());

    }

    /**
     * Builds a fixed-size, non-scriptable WebView showing the cached banner image; optString
     * returns an empty string for absent keys.
     */
    static WebView makeBannerWebView(JSONObject jo, Activity activity) {
        String marketUrl = jo.optString("market_url");
        String clickStatUrl = jo.optString("click_stat");
        WebView webView = new WebView(activity);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        String url = String.format("file://%s/%s.%s",
                cache.toString(), jo.optString("banner_hash"),
                MimeTypeMap.getFileExtensionFromUrl(jo.optString("img")));
        webView.loadUrl(url);
        webView.setOnTouchListener((v, event) -> {
            // Every press opens the market link and reports a click. Returning false leaves the
            // event to the WebView.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
                RxUtils.Network.get(clickStatUrl);
            }
            return false;
        });

        // The impression is reported when the view is built, not when it is displayed.
        RxUtils.Network.get(jo.optString("imp_stat"));

        // An absent "w" or "h" gives 0 pixels.
        int currentBannerWidth = toPixelUnits(jo.optInt("w"), activity);
        int currentBannerHeight = toPixelUnits(jo.optInt("h"), activity);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(currentBannerWidth, currentBannerHeight);
        webView.setLayoutParams(lp);
        return webView;
    }

    /**
     * Converts dp to pixels, rounded: 50 dp at density 2.75 is 137.5, which rounds to 138.
     */
    private static int toPixelUnits(int dipUnit, Context context){
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dipUnit * density);
    }
}
