/*
 * Builds one Mobfox banner view sized for a standard or large slot, turns its SDK callbacks into
 * Rx events, and then reacts to bus events. init creates the banner, stores it in the static
 * mobfoxBanner field that setGdprParams reads, and publishes it on "banner_get" on the main
 * thread. Each later "banner_load" event is paired with the latest published banner and calls
 * load() on it until Mobfox.disableAd emits. GDPR params are added at once if the policy is
 * already accepted, and otherwise on the next policy status emission.
 */
package com.ad.mobfox;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.ad.wrapper.Rx;
import com.mobfox.sdk.banner.Banner;
import com.mobfox.sdk.networking.MobfoxRequestParams;
import com.ssd.utils.Dips;
import com.ssd.utils.Logger;

import java.util.Map;

import rx.exceptions.OnErrorNotImplementedException;
import rx.functions.Action1;
import rx.functions.Func2;

public class BannerMobfox {
    /**
     * Sizes are in dp and are converted to pixels only for the layout params.
     */
    private static final int LARGE_HEIGHT = 90;
    private static final int LARGE_WIDTH = 728;
    private static final int SMALL_HEIGHT = 50;
    private static final int SMALL_WIDTH = 320;
    private static Banner mobfoxBanner;

    /**
     * isStandard is unboxed by the if, so a null Boolean throws NullPointerException; true gives
     * 320x50 dp and false gives 728x90 dp.
     */
    static void init(Activity activity, Boolean isStandard, String inventoryHash) {
        int width;
        int height;
        if (isStandard) {
            width = SMALL_WIDTH;
            height = SMALL_HEIGHT;
        } else {
            width = LARGE_WIDTH;
            height = LARGE_HEIGHT;
        }
        // The layout params get pixel sizes, while the Banner constructor below receives the raw
        // dp values.
        RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(Dips.dipsToIntPixels(width, activity), Dips.dipsToIntPixels(height, activity));
        Banner.Listener listener = new Banner.Listener() {
            @Override
            public void onBannerError(Banner banner, Exception e) {
                Rx.publish("banner_failed", "Mobfox", e.getMessage());
            }

            @Override
            public void onBannerFinished() {
            }

            @Override
            public void onBannerLoaded(Banner banner) {
                Rx.publish("banner_loaded", "Mobfox", banner);
            }

            @Override
            public void onBannerClosed(Banner banner) {
            }

            @Override
            public void onBannerClicked(Banner banner) {
                Rx.publish("banner_clicked", "Mobfox");
            }

            @Override
            public void onNoFill(Banner banner) {
                Rx.publish("banner_failed", "Mobfox", "no_fill");
            }
        };
        mobfoxBanner = new Banner(activity, width, height, inventoryHash, listener);
        mobfoxBanner.setLayoutParams(bannerLayoutParams);
        // GDPR params are applied once the policy has been accepted
        if (Mobfox.policyStatus.getValue()) {
            setGdprParams();
        } else {
            // skip(1) drops the current value that the BehaviorSubject replays on subscribe, so
            // only the next emission calls setGdprParams; mobfoxBanner is already assigned by
            // then.
            Mobfox.policyStatus.skip(1).subscribe(new Action1<Boolean>() {
                public void call(Boolean accept) {
                    BannerMobfox.setGdprParams();
                }
            });
        }
        Rx.publishMainThread("banner_get", "Mobfox", mobfoxBanner);
        // withLatestFrom passes a load event only after at least one "banner_get" value has been
        // seen, so load requests arriving earlier are dropped; takeUntil ends the chain on the
        // first disable event.
        Rx.subscribe("banner_load").takeUntil(Mobfox.disableAd).withLatestFrom(Rx.subscribe("banner_get", Banner.class), new Func2<Map<String, Object>, Banner, Banner>() {
            @Override
            public Banner call(Map<String, Object> map, Banner banner) {
                return banner;
            }
        }).subscribe(new Action1<Banner>() {
            public void call(Banner banner) {
                banner.load();
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                throw new OnErrorNotImplementedException(throwable);
            }
        });
        // Either the shared Mobfox.disableAd event or a "banner_disable" event triggers this
        // chain, paired with the latest published banner.
        Mobfox.disableAd.mergeWith(Rx.subscribe("banner_disable")).withLatestFrom(Rx.subscribe("banner_get", Banner.class), new Func2<Map<String, Object>, Banner, Banner>() {
            @Override
            public Banner call(Map<String, Object> map, Banner banner) {
                return banner;
            }
        }).subscribe(new Action1<Banner>() {
            public void call(Banner banner) {
            }
        }, new Action1<Throwable>() {
            public void call(Throwable throwable) {
                throw new OnErrorNotImplementedException(throwable);
            }
        });
    }

    private static void setGdprParams() {
        Logger.d(Mobfox.MOBFOX, "set gdpr params");
        MobfoxRequestParams requestParams = new MobfoxRequestParams();
        requestParams.setParam("gdpr", 1);
        requestParams.setParam("gdpr_consent", 1);
        mobfoxBanner.addParams(requestParams);
    }
}
