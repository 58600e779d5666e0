/*
 * Starts the wrapper on the first creation of any activity of this type, then publishes each
 * lifecycle step on the bus with the activity or the configuration as its value. A static flag
 * makes the start run once per process. The start runs the three static inits, then gives each
 * module this activity and calls its onCreate, then gets AdInstance, then publishes the settings
 * read from the assets. activity_on_create is published on every creation, after that start.
 */
package com.ad.wrapper;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ad.applovin.Applovin;
import com.ad.crosspromo.CacheCrossPromo;
import com.ad.gdpr.GDPRHandler;
import com.ad.mobfox.Mobfox;
import com.ssd.utils.AssetsUtils;
import com.ssd.utils.Logger;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's activity extends this one. Its first creation starts the wrapper; every creation
 * and lifecycle callback is published on the bus.
 */
public class WrapperActivity extends Activity {
    private static final String TAG = "SSDLOG-Wrapper";
    /**
     * Process-wide, so recreated and later game activities skip the start.
     */
    private static boolean started;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!started) {
            started = true;
            AdManager.init();
            Banner.init();
            // Loading GDPR subscribes the privacy gate to the bus before any module or settings
            // message is delivered, since delivery is posted to the main looper.
            GDPR.init();
            // Each module gets the activity before its onCreate runs, so onCreate can already use
            // it.
            for (Wrapper module : new Wrapper[]{new GDPRHandler(), new CacheCrossPromo(), new Applovin(), new Mobfox()}) {
                module.activity = this;
                module.onCreate(savedInstanceState);
            }
            AdInstance.getInstance(this);
            publishSettings();
        }
        Rx.publish("activity_on_create", TAG, this);
    }

    private void publishSettings() {
        try {
            // A missing or malformed asset only logs, skipping both the cross-promo flags and
            // app_json.
            JSONObject appJson = new JSONObject(AssetsUtils.getAllFileData(this, "am_project.txt"));
            JSONObject crossPromo = appJson.optJSONObject("crosspromo_parameters");
            // Without crosspromo_parameters the four flags keep their current values; with it,
            // optBoolean gives false for any missing key.
            if (crossPromo != null) {
                AdInstance.isCrossPromoVideoNeeded = crossPromo.optBoolean("video");
                AdInstance.isCrossPromoRewardedNeeded = crossPromo.optBoolean("rewarded");
                AdInstance.isCrossPromoStandardNeeded = crossPromo.optBoolean("standard");
                AdInstance.isCrossPromoInterstitialNeeded = crossPromo.optBoolean("interstitial");
            }
            Rx.publish("app_json", TAG, appJson);
        } catch (IOException | JSONException e) {
            Logger.e(TAG, e);
        }
        // A separate try, so a missing sdk config only warns and leaves app_json unaffected.
        try {
            Rx.publish("ad_sdk_config_json", TAG, new JSONObject(AssetsUtils.getAllFileData(this, "ad_sdk_config.txt")));
        } catch (IOException | JSONException e) {
            Logger.w(TAG, "ad_sdk_config.txt: " + e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Rx.publish("activity_on_resume", TAG, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Rx.publish("activity_on_pause", TAG, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Rx.publish("activity_on_destroy", TAG, this);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Rx.publish("activity_on_attached_to_window", TAG, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Rx.publish("on_configuration_changed", TAG, newConfig);
    }
}
