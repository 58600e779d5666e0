/*
 * Wraps one AppLovin banner view behind a singleton sized for phone or tablet. The constructor
 * subscribes to bus commands: banner_enable builds the view lazily and publishes it as banner_get,
 * and banner_load asks that view for its next ad. The view's load listener renders the ad and
 * reports banner_loaded, or reports banner_failed. banner_disable, disable_ad or the activity's
 * destroy destroy the view and clear it, so a later enable starts over.
 */
package com.ad.applovin;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.ad.wrapper.Rx;
import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.ssd.utils.Dips;
import com.ssd.utils.Logger;
import com.ssd.utils.info.DeviceInfo;

import rx.Observable;
import rx.exceptions.OnErrorNotImplementedException;

public class Banner implements AppLovinAdDisplayListener, AppLovinAdViewEventListener {
    private static final String TAG = "SSDLOG-Applovin-banner";
    private static Banner instance;
    /**
     * Static, so it is shared across instances; null means no view exists, enableAd fills it and
     * disableAd clears it.
     */
    private static AppLovinAdView adView;
    private int height;
    private int width;
    private Activity mActivity;
    private RelativeLayout.LayoutParams bannerParams;


    /**
     * Creates the banner once, with the first activity passed in; later calls return that instance
     * and ignore their argument.
     */
    protected static synchronized Banner getInstance(Activity activity) {
        if (Banner.instance == null) {
            synchronized (Video.class) {
                try {
                    Banner.instance = new Banner(activity);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return instance;
    }

    private Banner(final Activity activity) {
        Logger.d(TAG, "Banner init ");
        mActivity = activity;
        // Sizes are in dp, 728x90 on tablets and 320x50 otherwise, and are converted to pixels for
        // the layout params below.
        if (DeviceInfo.isTablet(activity)) {
            height = 90;
            width = 728;
        } else {
            this.height = 50;
            this.width = 320;
        }

        this.bannerParams = new RelativeLayout.LayoutParams(Dips.dipsToIntPixels(width, activity), Dips.dipsToIntPixels(height, activity));
        Logger.i(TAG, "Banner size: " + width + "x" + height);
        // share() lets the several takeUntil calls below use one subscription to the destroy
        // event.
        Observable<Activity> onDestroy = Rx.subscribeToLifecycle(activity, "activity_on_destroy").share();
        Rx.subscribeToLifecycle(activity, "activity_on_resume");
        Rx.subscribeToLifecycle(activity, "activity_on_pause");
        Observable<Void> disableAd = Rx.subscribeVoid("disable_ad");
        // Each command stream stops at the activity's destroy or at the first disable_ad, after
        // which this instance no longer reacts to banner commands.
        Rx.subscribe("banner_enable").takeUntil(onDestroy).takeUntil(disableAd).subscribe(x -> enableAd(), e -> {
            throw new OnErrorNotImplementedException(e);
        });
        Rx.subscribe("banner_disable").takeUntil(onDestroy).takeUntil(disableAd).subscribe(x -> disableAd(), e -> {
            throw new OnErrorNotImplementedException(e);
        });
        // The request map carries an activity under the key Activity, but loading acts on the
        // existing view.
        Rx.subscribe("banner_load").takeUntil(onDestroy).takeUntil(disableAd).subscribe(m -> this.loadBanner((Activity) m.get("Activity")), e -> {
            throw new OnErrorNotImplementedException(e);
        });
        // disable_ad, or the activity's destroy, also tears down any existing view.
        disableAd.takeUntil(onDestroy).mergeWith(onDestroy.map(a -> null)).subscribe(v -> disableAd(), e -> {
             throw new OnErrorNotImplementedException(e);
        });
    }


    /**
     * Returns the existing view when there is one, so repeated enables neither rebuild it nor
     * reattach the listener.
     */
    private View initBanner() {
        if (adView == null) {
            Logger.i(TAG, "Banner init: " + width + "x" + height);
            adView = new AppLovinAdView(AppLovinAdSize.BANNER, mActivity);
            adView.setLayoutParams(bannerParams);
            adView.setAdLoadListener(new AppLovinAdLoadListener() {
                @Override
                public void adReceived(AppLovinAd ad) {
                    Logger.d(TAG, "Banner loaded");
                    // The ad is rendered into the view before the view is published as
                    // banner_loaded.
                    adView.renderAd(ad);
                    Rx.publish("banner_loaded", Applovin.SDK, "value", adView);
                }

                @Override
                public void failedToReceiveAd(int errorCode) {
                    Logger.d(TAG, "Banner failed to load with error code " + errorCode);
                    // The error code is sent as a string with a leading space.
                    Rx.publish("banner_failed", Applovin.SDK, "value", " " + errorCode);
                }
            });
        }
        return adView;
    }

    public void loadBanner(Activity activity) {
        // A view from enableAd must exist first; without one the request is reported as
        // banner_failed.
        if (adView != null) {
            adView.loadNextAd();
        } else {
            Logger.e(TAG, "View is null");
            Rx.publish("banner_failed", Applovin.SDK, "value", "moPubView is null");
        }
    }

    public void disableAd() {
        if (adView != null) {
            // Destroying and then nulling means a later banner_enable builds a new view instead of
            // reusing the destroyed one.
            adView.destroy();
            adView = null;
        }
    }

    public void enableAd() {
        // Publishes the view, creating it if needed; it shows no ad until banner_load triggers a
        // load.
        Rx.publish("banner_get", TAG, "value", initBanner());
    }

    // AppLovin Ad Display Listener
    @Override
    public void adDisplayed(AppLovinAd ad) {
        Logger.d(TAG, "Banner Displayed");
    }

    @Override
    public void adHidden(AppLovinAd ad) {
        Logger.d(TAG, "Banner Hidden");
    }

    // AppLovin Ad View Event Listener
    @Override
    public void adOpenedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
        Logger.d(TAG, "Banner opened fullscreen");
    }

    @Override
    public void adClosedFullscreen(AppLovinAd ad, AppLovinAdView adView) {
        Logger.d(TAG, "Banner closed fullscreen");
    }

    @Override
    public void adLeftApplication(AppLovinAd ad, AppLovinAdView adView) {
        Logger.d(TAG, "Banner left application");
    }

    @Override
    public void adFailedToDisplay(AppLovinAd ad, AppLovinAdView adView, AppLovinAdViewDisplayErrorCode code) {
        Logger.d(TAG, "Banner failed to display with error code " + code);
    }
}
