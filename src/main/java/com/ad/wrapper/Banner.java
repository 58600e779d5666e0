/*
 * Runs one app-wide ad banner as static state driven by topics on the Rx event bus. The static
 * blocks build the shared lifecycle, banner and visibility streams, and init() subscribes to them.
 * Each created activity gets a Substrate container through makeUp(), hosted in a PopupWindow for
 * Unity projects or added to the activity's content otherwise. A show_banner request becomes
 * banner_load, and the first loaded view is placed with a cross button and announced as
 * banner_shown. That starts the refresh timer, while failures and timeouts fall back to promo
 * banners or retries. Everything stops and is torn down once ad_disabled or substrate_remove is
 * published.
 */
package com.ad.wrapper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ssd.events.Event;
import com.ssd.utils.AssetsUtils;
import com.ssd.utils.Dips;
import com.ssd.utils.Logger;
import com.ssd.utils.Substrate;
import com.ssd.utils.Views;
import com.ssd.utils.info.DeviceInfo;

import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.OnErrorNotImplementedException;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

@SuppressWarnings("unchecked")
public class Banner {
    /**
     * Default delay in milliseconds between a shown banner and the next show_banner request; it
     * also caps the failure throttle window built in init().
     */
    private static final int DEFAULT_REFRESH_RATE = 15 * 1000;
    public static final String BANNER_LOAD = "banner_load";
    public static final String BANNER_DISABLE = "banner_disable";
    public static final String BANNER_GET = "banner_get";
    public static final String BANNER_ENABLE = "banner_enable";
    private static final String BANNER_RELOAD = "banner_reload";
    private static final String SET_PARENT_VIEW = "set_parent_view";
    private static final String TAG = "Banner";
    private static final int TIMEOUT = 5000;
    private static final boolean DEFAULT_CROSS_POSITION = true;
    /**
     * Banner size in pixels set by calcBannerType() from the first created activity, and the
     * current refresh delay, which set_banner_refresh_rate can replace.
     */
    private static int bannerWidthPixel = 0, bannerHeightPixel = 0, refreshRate = DEFAULT_REFRESH_RATE;
    private static Substrate.VPosition vPosition;
    private static Substrate.HPosition hPosition;
    private static Substrate substrate;
    private static ImageView bannerCross;
    private static AdInstance adInstance;
    private static PopupWindow popupWindow;
    private static boolean CROSS_POSITION = DEFAULT_CROSS_POSITION;
    /**
     * hasBannerSdk turns true on the first banner_get, which ends the no-SDK promo fallback. unity
     * starts true until app_json says otherwise. standardBanner is cleared only when a tablet
     * keeps the 728x90 size.
     */
    private static BehaviorSubject<Boolean> hasBannerSdk = BehaviorSubject.create(false),
            unity = BehaviorSubject.create(true),
            standardBanner = BehaviorSubject.create(true);
    /**
     * Current banner view. The initial null is replayed to new subscribers, which is why the
     * visibility stream in init() skips the first value.
     */
    private static BehaviorSubject<View> bannerView = BehaviorSubject.create((View) null);
    /**
     * Stays null when no config arrives in time, and parseAdSdkConfig() then yields nothing, so no
     * class is excluded and default positions apply.
     */
    private static BehaviorSubject<JSONObject> adSdkConfigJson = BehaviorSubject.create((JSONObject) null);
    /**
     * Rebuilt by setImgParams() on every layout pass; a non-null value marks that a cross has been
     * shown at least once, which gates the configuration-change rebuild.
     */
    private static RelativeLayout crossContainer;
    private static final int ERROR_TIMEOUT = 15 * 1000;

    static {
        // Reads project_type once; a missing key gives an empty string from optString, so unity
        // becomes false for any project that is not exactly "unity".
        Rx.subscribe("app_json", JSONObject.class)
                .take(1)
                .map(jsonObject -> jsonObject.optString("project_type"))
                .map(projectType -> projectType.equals("unity"))
                .subscribe(unity::onNext, e -> {
                    throw new OnErrorNotImplementedException(e);
                });

        // Waits at most TIMEOUT ms for the first config; on timeout only a warning is logged and
        // the subject keeps null.
        Rx.subscribe("ad_sdk_config_json", JSONObject.class)
                .take(1)
                .timeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .subscribe(adSdkConfigJson::onNext, throwable ->
                        Logger.w("Rx", TAG + ": ad_sdk_config.txt not found"));

        // On rotation or other configuration changes, the cross is rebuilt so that its size and
        // position follow the banner's new layout params; adInstance must already be set by
        // makeUp().
        Rx.subscribe("on_configuration_changed", Configuration.class)
                .subscribe(configuration -> {
                    if (crossContainer != null) {
                        enableCross(adInstance.currentActivity);
                    }
                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });
    }

    /**
     * Moves the cross into a freshly built container only when the AdInstance allows a cross. The
     * old container is detached first because a view can have only one parent.
     */
    private static void enableCross(Context context) {
        if (adInstance.enableCross()) {
            Views.removeFromParent(crossContainer);
            setImgParams(context);
            substrate.addView(crossContainer, hPosition, vPosition);
        }
    }

    /**
     * Sizes the cross at 3/7 of the banner height and places it on the banner side away from the
     * screen edge. For a 150 px high banner, the cross is 450 / 7 = 64 px square. The cast below
     * throws ClassCastException unless the banner already carries RelativeLayout params.
     */
    private static void setImgParams(Context context) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getValue().getLayoutParams();
        String bannerVertical = vPosition.toString();
        String bannerHorizontal = hPosition.toString();
        int wBanner = params.width;
        int hBanner = params.height;
        RelativeLayout.LayoutParams crossParams = new RelativeLayout.LayoutParams(hBanner * 3 / 7, hBanner * 3 / 7);
        // Total width with the cross on one side. The centered cases reserve a cross width on both
        // sides, so a 640 px banner with a 64 px cross needs 768 px.
        int bannerWidth = wBanner + crossParams.width;
        if (bannerVertical.equals("top") && bannerHorizontal.equals("center")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bannerWidth = wBanner + crossParams.width * 2;
        } else if (bannerVertical.equals("bottom") && bannerHorizontal.equals("center")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bannerWidth = wBanner + crossParams.width * 2;
        } else if (bannerVertical.equals("center") && bannerHorizontal.equals("center")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            bannerWidth = wBanner + crossParams.width * 2;
        } else if (bannerVertical.equals("top") && bannerHorizontal.equals("left")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (bannerVertical.equals("bottom") && bannerHorizontal.equals("left")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (bannerVertical.equals("center") && bannerHorizontal.equals("left")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else if (bannerVertical.equals("top") && bannerHorizontal.equals("right")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (bannerVertical.equals("bottom") && bannerHorizontal.equals("right")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else if (bannerVertical.equals("center") && bannerHorizontal.equals("right")) {
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            crossParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        bannerCross.setLayoutParams(crossParams);

        // The cross must leave its previous container before being added to the new one, or
        // addView would fail because the view still has a parent.
        if (crossContainer != null) {
            crossContainer.removeView(bannerCross);
        }

        crossContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams containerParams;
        // With the default cross position, the container grows by one cross width and half a cross
        // height so the cross overlaps the banner's corner. Otherwise the cross sits beside the
        // banner and is hidden when the widened row would not fit the screen.
        if (CROSS_POSITION) {
            if (params.width != ViewGroup.LayoutParams.MATCH_PARENT) {
                containerParams = new RelativeLayout.LayoutParams(params.width + crossParams.width, params.height + crossParams.height / 2);
            } else {
                containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height + crossParams.height / 2);
            }
            bannerCross.setVisibility(View.VISIBLE);
        } else {
            containerParams = new RelativeLayout.LayoutParams(bannerWidth, params.height);
            if (bannerWidth >= DeviceInfo.getScreenWidth(context)) {
                bannerCross.setVisibility(View.INVISIBLE);
            } else {
                bannerCross.setVisibility(View.VISIBLE);
            }
        }

        crossContainer.setLayoutParams(containerParams);
        crossContainer.addView(bannerCross);


    }

    //region Rx
    private static Observable<Activity> onCreate = Rx.subscribeToLifecycle("activity_on_create").share();
    private static Observable<Activity> onResume;
    private static Observable<Activity> onAttachedToWindow;
    private static Observable<Activity> onPause;
    private static Observable<Activity> onDestroy;
    /**
     * ad_disabled ends the banner for good, while every substrate_remove also counts. Most streams
     * below end with takeUntil on this merge.
     */
    private static Observable<Void> bannerAdDisabled = Observable.merge(Rx.subscribeVoid("ad_disabled").take(1).share(), Rx.subscribeVoid("substrate_remove"));
    private static Observable<Void> bannerShown;
    private static Observable<Void> showBanner;
    private static Observable<View> bannerLoaded;
    private static Observable<View> promoBannerLoaded;
    private static Observable<View> hardPromoBannerLoaded;
    private static Observable<View> bannerGet;
    private static Observable<Map> setParentView;
    private static Observable<Boolean> bannerVisible;
    private static BehaviorSubject<Boolean> bannerVisibleState = BehaviorSubject.create(true);
    private static Observable<Void> bannerSwitchedToVisible;
    private static Observable<Void> bannerSwitchedToInvisible;
    private static BehaviorSubject<Boolean> promoAvailable = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> hardPromoBannerAvailable = BehaviorSubject.create(false);
    private static Observable<Map<String, Object>> bannerInit;
    private static Observable<Boolean> promoBannerInit;
    private static Observable<Boolean> hardPromoBannerInit;
    private static BehaviorSubject<String> sdk = BehaviorSubject.create((String) null);
    //endregion

    static {
        // Lifecycle streams are shared so that the many subscriptions in init() reuse one upstream
        // subscription each.
        onResume = Rx.subscribeToLifecycle("activity_on_resume").takeUntil(bannerAdDisabled).share();
        onAttachedToWindow = Rx.subscribeToLifecycle("activity_on_attached_to_window").takeUntil(bannerAdDisabled).share();
        onPause = Rx.subscribeToLifecycle("activity_on_pause").takeUntil(bannerAdDisabled).share();
        onDestroy = Rx.subscribeToLifecycle("activity_on_destroy").takeUntil(bannerAdDisabled);

        bannerShown = Rx.subscribeVoid("banner_shown").takeUntil(bannerAdDisabled).share();
        showBanner = Rx.subscribeVoid("show_banner").takeUntil(bannerAdDisabled).share();
        bannerLoaded = Rx.subscribe("banner_loaded", View.class).takeUntil(bannerAdDisabled).share();
        promoBannerLoaded = Rx.subscribe("promo_banner_loaded", View.class).takeUntil(bannerAdDisabled).share();
        hardPromoBannerLoaded = Rx.subscribe("hard_promo_banner_loaded", View.class).takeUntil(bannerAdDisabled).share();
        bannerGet = Rx.subscribe(BANNER_GET, View.class).takeUntil(bannerAdDisabled);
        setParentView = Rx.subscribe(SET_PARENT_VIEW, Map.class).takeUntil(bannerAdDisabled);
        bannerVisible = Rx.subscribe("banner_visible", Boolean.class).takeUntil(bannerAdDisabled);

        // transitions of the banner visibility state
        bannerSwitchedToVisible = bannerVisibleState
                .filter(visible -> !visible)
                .switchMap(visible -> bannerVisibleState
                        .filter(isVisible -> isVisible)
                        .map(isVisible -> (Void) null)
                        .take(1)).takeUntil(bannerAdDisabled);

        // Mirror of the stream above: it emits once for each true-to-false change, and the
        // replayed current value is filtered out by the inner filter.
        bannerSwitchedToInvisible = bannerVisibleState
                .filter(visible -> visible)
                .switchMap(visible -> bannerVisibleState
                        .filter(isVisible -> !isVisible)
                        .map(isVisible -> (Void) null)
                        .take(1)).takeUntil(bannerAdDisabled);

        bannerInit = Rx.subscribe("banner_init").takeUntil(bannerAdDisabled);
        promoBannerInit = Rx.subscribe("promo_banner_init", Boolean.class).takeUntil(bannerAdDisabled);
        hardPromoBannerInit = Rx.subscribe("hard_promo_banner_init", Boolean.class).takeUntil(bannerAdDisabled);

    }

    /**
     * Must be called after the static setup; every subscription here lives until bannerAdDisabled
     * fires or its own take limit is reached.
     */
    static void init() {
        // Watchdog: if within 10 s no banner SDK initialises, no banner_get arrives and no promo
        // init reports true, substrate_remove is published, which tears everything down through
        // bannerAdDisabled.
        Observable.timer(10000, TimeUnit.MILLISECONDS)
                .takeUntil(Observable.merge(
                        bannerInit,
                        bannerGet,
                        promoBannerInit.filter(x -> x),
                        hardPromoBannerInit.filter(x -> x))
                        .take(1))
                .subscribe(x -> Rx.publish("substrate_remove", TAG),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Availability flags are set once and are never cleared in this class.
        Rx.subscribeVoid("promo_banner_available")
                .take(1)
                .takeUntil(bannerAdDisabled)
                .subscribe(o -> promoAvailable.onNext(true),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        Rx.subscribeVoid("hard_promo_banner_available")
                .take(1)
                .takeUntil(bannerAdDisabled)
                .subscribe(o -> hardPromoBannerAvailable.onNext(true),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // The first view obtained from a banner SDK marks the SDK as present and is attached only
        // if nothing else has parented it yet.
        bannerGet
                .take(1)
                .subscribe(bannerView -> {
                    Banner.hasBannerSdk.onNext(true);
                    if (bannerView.getParent() == null) {
                        setView(bannerView);
                    }
                }, e -> {
                    throw new OnErrorNotImplementedException(e);
                });

        // The map must hold a "banner" view and an "activity". The banner is attached when free,
        // and a reload is requested for that activity.
        setParentView
                .subscribe(o -> {
                    View v = (View) o.get("banner");
                    if (v.getParent() == null) {
                        setView(v);
                    }
                    Rx.publish(BANNER_RELOAD, TAG, "Activity", o.get("activity"));
                });

        // Visibility transitions are republished as banner_enable and banner_disable, each
        // carrying whether the standard banner size is in use.
        bannerSwitchedToVisible
                .map(x -> BANNER_ENABLE)
                .mergeWith(bannerSwitchedToInvisible.map(x -> BANNER_DISABLE))
                .subscribe(event -> Rx.publish(event, TAG, standardBanner.getValue()),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // The cross layout flag is read once from am_project.txt, on the first created activity. A
        // read or JSON error reaches the error handler and is rethrown.
        onCreate
                .takeUntil(bannerAdDisabled)
                .take(1)
                .concatMap(activity -> getDefaultCrossPositionFromAmProject(activity))
                .doOnNext(defaultCrossPosition ->
                        Logger.i(TAG, "default cross position: " + defaultCrossPosition))
                .subscribe(defaultCrossPosition -> CROSS_POSITION = defaultCrossPosition,
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Repeated equal values are dropped so that the state subject and its transition streams
        // see only real changes.
        bannerVisible
                .distinctUntilChanged()
                .subscribe(visible -> bannerVisibleState.onNext(visible),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Loading or disabling hides the banner and cross, and a shown banner reveals them.
        // skipUntil ignores these events until the first real banner view replaces the initial
        // null.
        Observable.merge(Observable
                        .merge(Rx.subscribeVoid(BANNER_DISABLE),
                                Rx.subscribeVoid(BANNER_LOAD))
                        .map(x -> View.INVISIBLE),
                bannerShown.map(x -> View.VISIBLE))
                .takeUntil(bannerAdDisabled)
                .skipUntil(bannerView.skip(1))
                .subscribe(visibility -> {
                            // Once the cross is INVISIBLE it stays that way here; otherwise it
                            // follows the banner's new visibility.
                            bannerCross.setVisibility(bannerCross.getVisibility() != View.INVISIBLE ? visibility : View.INVISIBLE);
                            // Needs a non-null bannerView, which the skipUntil above ensures.
                            bannerView.getValue().setVisibility(visibility);
                        }, // BannerView and ImageView visible/invisible when other banner reject/showing
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Fallback when no banner SDK exists. The first show_banner is answered after a 5 s delay
        // and later ones immediately, until banner_get proves an SDK is present. Extra requests
        // during the first delay are dropped by take(1). The hard promo is chosen only when it is
        // available and the regular promo is not.
        showBanner
                .delay(TIMEOUT, TimeUnit.MILLISECONDS)
                .take(1)
                .concatWith(showBanner)
                .takeUntil(hasBannerSdk.filter(x -> x))
                .map(x -> hardPromoBannerAvailable.getValue() && !promoAvailable.getValue()
                        ? "show_hard_promo_banner" : "show_promo_banner")
                .subscribe(event -> Rx.publish(event, TAG + "@HasNotBannerSDK"),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Retry path. Each banner_load starts a 15 s wait that emits once unless banner_loaded or
        // banner_failed arrives first, and every banner_failed is merged in too. The throttle
        // window is min(refreshRate, 15000) ms, fixed when init() runs; with the default 15000
        // both give 15 s. Hidden banners are skipped. Promo beats hard promo, and with neither
        // available, show_banner is retried after another 15 s.
        Observable.<Object>merge(
                Rx.subscribe(BANNER_LOAD).switchMap(o -> Observable.interval(ERROR_TIMEOUT, TimeUnit.MILLISECONDS)
                        .takeUntil(Rx.subscribe("banner_loaded"))
                        .takeUntil(Rx.subscribe("banner_failed"))
                        .doOnNext(tick -> Logger.d(TAG, "15 sec waiting after load banner"))
                        .take(1)),
                Rx.subscribe("banner_failed")
        )
                .throttleFirst(refreshRate < ERROR_TIMEOUT ? refreshRate : ERROR_TIMEOUT, TimeUnit.MILLISECONDS)
                .takeUntil(bannerAdDisabled)
                .filter(o -> bannerVisibleState.getValue())
                .groupBy(event -> promoAvailable.getValue())
                .switchMap(go -> go.getKey() ?
                        go.map(x -> "show_promo_banner") :
                        hardPromoBannerAvailable.getValue() ?
                                go.map(x -> "show_hard_promo_banner"):
                                go.delay(ERROR_TIMEOUT, TimeUnit.MILLISECONDS).map(x -> "show_banner"))
                .subscribe(id -> Rx.publish(id, TAG + "@Fail"),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });


        // banner view loaded after a show request
        Observable<View> views = showBanner
                .switchMap(o -> Observable.merge(hardPromoBannerLoaded, promoBannerLoaded, bannerLoaded).take(1))
                .filter(o -> bannerVisibleState.getValue())
                .share();

        // Its side effects run only through the withLatestFrom subscription further down. A view
        // is placed only once an activity has resumed, replacing any previous banner, rebuilding
        // the cross and reporting the size in dp.
        Observable<Activity> newView = views
                .doOnNext(view -> bannerView.onNext(view))
                .withLatestFrom(onResume, (view, context) -> context)
                .doOnNext(context -> {
                    substrate.removeAllViews();
                    setView(bannerView.getValue());
                    enableCross(context);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerView.getValue().getLayoutParams();
                    Rx.publish("banner_height", TAG, "value",
                            Dips.pixelsToIntDips(params.height, context));

                    Rx.publish("banner_width", TAG, "value",
                            Dips.pixelsToIntDips(params.width, context));
                });


        // Remembers which publisher sent the last banner_loaded so that banner_shown is published
        // under that name.
        Rx.subscribePublisher("banner_loaded")
                .takeUntil(bannerAdDisabled)
                .subscribe(sdk::onNext,
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // banner_shown is published only after newView has produced an activity, that is after a
        // banner has been placed into a resumed activity.
        views.withLatestFrom(newView, (view, context) -> sdk.getValue())
                .subscribe(s -> Rx.publish("banner_shown", s),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // The value must be an Integer or the cast fails and is rethrown. A new rate affects the
        // next refresh timer but not the failure throttle already built above.
        Rx.subscribe("set_banner_refresh_rate")
                .takeUntil(bannerAdDisabled)
                .map(map -> map.get("value"))
                .cast(Integer.class)
                .subscribe(r -> refreshRate = r, e -> {
                    throw new OnErrorNotImplementedException(e);
                });

        // schedule the next banner after each shown banner
        bannerShown
                .switchMap(bannerShown -> Observable.timer(refreshRate, TimeUnit.MILLISECONDS)
                        .takeUntil(onPause))
                .filter(tick -> bannerVisibleState.getValue())
                .subscribe(tick -> Rx.publish("show_banner", TAG + "@Scheduled"),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Turns each visible show request into banner_load carrying the last resumed activity.
        // Requests before any resume are dropped by withLatestFrom.
        showBanner
                .withLatestFrom(onResume, (showBanner, context) -> context)
                .filter(context -> bannerVisibleState.getValue())
                .subscribe(context -> Rx.publish(BANNER_LOAD, TAG, "Activity", context),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Every created activity re-enables the banner and takes its own position from
        // included_classes or from the AdInstance defaults.
        onCreate
                .takeUntil(bannerAdDisabled)
                .doOnNext(activity -> Rx.publish(BANNER_ENABLE, TAG + "@OnCreate", "value", standardBanner.getValue()))
                .subscribe(context -> getBannerPosition(context)
                        .subscribe(positionPair -> {
                                    hPosition = positionPair.first;
                                    vPosition = positionPair.second;
                                },
                                e -> {
                                    throw new OnErrorNotImplementedException(e);
                                }));

        // The banner size is computed from the first activity only; later activities and rotations
        // reuse it.
        onCreate.take(1)
                .subscribe(Banner::calcBannerType);

        // Teardown: dismisses the popup, empties and detaches the container, reports a zero size
        // and publishes banner_disable.
        bannerAdDisabled
                .subscribe(o -> {
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (substrate != null) {
                        substrate.removeAllViews();
                        substrate.destroyDrawingCache();
                        Views.removeFromParent(substrate);
                    }
                    Rx.publish("banner_height", TAG, "value", 0);
                    Rx.publish("banner_width", TAG, "value", 0);
                    Rx.publish(BANNER_DISABLE, TAG);
                });

        // makeUp runs for every created activity and runs again for the latest activity whenever
        // unity emits after that, for example once app_json arrives.
        Observable.combineLatest(unity, onCreate, (isUnity, activity) -> activity)
                .subscribe(Banner::makeUp,
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // Three triggers lead to show_banner: the window being attached, the same activity
        // resuming after its own pause, and the banner becoming visible again. For pause and
        // resume, only the first matching resume before that activity is destroyed counts. If the
        // container belongs to another activity, makeUp rebuilds it for the resumed one first. The
        // result is then delayed 500 ms and moved to the main thread.
        Observable.merge(
                //on attached
                onAttachedToWindow
                        .map(newActivity -> Pair.create(newActivity, "OnAttached")),

                //resume of the same activity after its pause
                onPause
                        .flatMap(activity ->
                                onResume.takeUntil(onDestroy.filter(destroyed -> destroyed == activity))
                                        .filter(resumed -> resumed == activity) //onPause -> onResume one time only !
                                        .groupBy(resumed -> resumed == substrate.getContext())
                                        .concatMap(x -> !x.getKey() ? x.doOnNext(Banner::makeUp) : x)
                                        .take(1)
                                        .delay(500, TimeUnit.MILLISECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .map(o -> Pair.create(activity, "Pause|Resume"))),

                //if enabled
                bannerSwitchedToVisible
                        .withLatestFrom(onResume, (showBanner, context) -> context)
                        .map(context -> Pair.create(context, "Visible")))
                .filter(x -> bannerVisibleState.getValue())
                .doOnNext(activityPair -> {
                    // In Unity mode the container lives in the popup, so it is shown over the
                    // activity's decor view at the configured gravity if it is not already
                    // showing.
                    if (unity.getValue()) {
                        if (!popupWindow.isShowing()) {
                            popupWindow.getContentView().setSystemUiVisibility(activityPair.first.getWindow().getAttributes().flags);
                            popupWindow.showAtLocation(activityPair.first.getWindow().getDecorView().getRootView(), gravityHorizontal() | gravityVertical(), 0, 0);
                        }
                    }
                })
                .concatMap(activity -> parseAdSdkConfig("excluded_classes", activity.first)
                        .isEmpty()
                        .concatMap(empty -> empty ? Observable.just(activity) :
                                Observable.<Pair<Activity, String>>empty()
                                        .doOnCompleted(() -> Rx.publish("banner_visible",
                                                TAG + "@ExcludedClass", "value", false))))
                .subscribe(activityPair -> Rx.publish("show_banner", TAG + "@" + activityPair.second),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });


        // In Unity mode a pause or a switch to hidden dismisses the popup. The subscription ends
        // once the project turns out not to be Unity.
        onPause.map(activity -> null)
                .mergeWith(bannerVisibleState.filter(visible -> !visible))
                .takeUntil(unity.filter(isUnity -> !isUnity))
                .filter(x -> popupWindow.isShowing())
                .subscribe(activity -> popupWindow.dismiss(),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

    }

    /**
     * Maps the vertical position to a gravity, with bottom for any other value. A null vPosition
     * makes the switch throw NullPointerException, so a position must have been resolved first.
     */
    private static int gravityVertical() {
        int gravity = Gravity.BOTTOM;
        switch (vPosition) {
            case TOP:
                gravity = Gravity.TOP;
                break;
            case CENTER:
                gravity = Gravity.CENTER;
                break;
        }
        return gravity;
    }

    @SuppressLint("RtlHardcoded")
    private static int gravityHorizontal() {
        int gravity = Gravity.BOTTOM;
        switch (hPosition) {
            case RIGHT:
                gravity = Gravity.RIGHT;
                break;
            case LEFT:
                gravity = Gravity.LEFT;
                break;
            case CENTER:
                gravity = Gravity.CENTER;
                break;
        }
        return gravity;
    }

    /**
     * Starts from 728x90 dp. Phones always use 320x50. Tablets drop to 320x50 when the screen is
     * narrower than 728 dp, or when in landscape with screen width / 728 dp at most 1.34 (&& binds
     * before ||). At density 2, 728 dp is 1456 px: a 1920 px landscape width gives 1.32 and the
     * small banner, while 2048 px gives 1.41 and keeps 728x90 with standardBanner false.
     */
    static void calcBannerType(Context context) {
        bannerWidthPixel = Dips.dipsToIntPixels(728, context);
        bannerHeightPixel = Dips.dipsToIntPixels(90, context);

        if (DeviceInfo.isTablet(context)) {
            boolean deviceWidthIsSmallerThanBannerWidth = DeviceInfo.getScreenWidth(context) < bannerWidthPixel;
            boolean landscape = DeviceInfo.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
            boolean deviceWidthIsSuitableExcluding728 = (((float) DeviceInfo.getScreenWidth(context) / bannerWidthPixel) <= 1.34);

            if (deviceWidthIsSuitableExcluding728 && landscape || deviceWidthIsSmallerThanBannerWidth) {
                bannerWidthPixel = Dips.dipsToIntPixels(320, context);
                bannerHeightPixel = Dips.dipsToIntPixels(50, context);
            } else {
                standardBanner.onNext(false);
            }
        } else {
            bannerWidthPixel = Dips.dipsToIntPixels(320, context);
            bannerHeightPixel = Dips.dipsToIntPixels(50, context);
        }
        Rx.publish("is_standard_banner_type", TAG, standardBanner.getValue());
    }

    /**
     * Takes the config snapshot when called and emits each object in the named array whose "name"
     * equals the activity's full class name. A missing config or array gives an empty result, and
     * any error, such as a non-object entry, also ends in an empty result.
     */
    private static Observable<JSONObject> parseAdSdkConfig(String arrayName, Activity activity) {
        return Observable.just(adSdkConfigJson.getValue())
                .filter(jsonObject -> jsonObject != null)
                .map(jsonObject -> jsonObject.optJSONArray(arrayName))
                .filter(jsonArray -> jsonArray != null)
                .flatMap(jsonArray -> Observable.range(0, jsonArray.length())
                        .map(jsonArray::optJSONObject))
                .filter(bannerPositionClass -> bannerPositionClass.optString("name") != null &&
                        bannerPositionClass.optString("name").equals(activity.getClass().getName()))
                .onErrorResumeNext(Observable.empty());
    }

    /**
     * Pairs the x and y of banner_position for each matching included class, or uses the
     * AdInstance defaults when nothing matches. Callers assign every emitted pair, so with several
     * matches the last one wins.
     */
    private static Observable<Pair<Substrate.HPosition, Substrate.VPosition>> getBannerPosition(Activity activity) {
        return parseAdSdkConfig("included_classes", activity)
                .map(includedClass -> includedClass.optJSONObject("banner_position"))
                .filter(bannerPosition -> bannerPosition != null)
                .concatMap(bannerPosition -> Observable.zip(Observable.just(bannerPosition)
                                .map(includedClassItem -> includedClassItem.optString("x"))
                                .filter(o -> o != null)
                                .map(Substrate.HPosition::detectPosition),

                        Observable.just(bannerPosition)
                                .map(includedClassItem -> includedClassItem.optString("y"))
                                .filter(o -> o != null)
                                .map(Substrate.VPosition::detectPosition),
                        (hPosition, vPosition) -> Pair.create(hPosition, vPosition)))
                .defaultIfEmpty(Pair.create(Substrate.HPosition.detectPosition(AdInstance.getInstance(activity).horizontalBannerPosition()),
                        Substrate.VPosition.detectPosition(AdInstance.getInstance(activity).verticalBannerPosition())));
    }

    /**
     * Builds a new container for the activity on each call and reports the banner size in dp. In
     * Unity mode the popup is sized to the banner plus the cross, where the cross is 50 * 3 / 7 =
     * 21 dp for the standard size or 90 * 3 / 7 = 38 dp otherwise. Without Unity the container is
     * added to the activity's content.
     */
    static void makeUp(Activity context) {
        adInstance = AdInstance.getInstance(context);
        getBannerPosition(context)
                .subscribe(pair -> {
                            hPosition = pair.first;
                            vPosition = pair.second;
                        },
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        substrate = new Substrate(context);
        Views.removeFromParent(substrate);

        Rx.publish("banner_height", TAG, "value", Dips.pixelsToIntDips(bannerHeightPixel, context));
        Rx.publish("banner_width", TAG, "value", Dips.pixelsToIntDips(bannerWidthPixel, context));

        if (unity.getValue()) {
            int crossSize = Dips.dipsToIntPixels((standardBanner.getValue() ? 50 : 90) * 3 / 7, context);
            int widthWorkaround = bannerWidthPixel + crossSize;
            int heightWorkaround = bannerHeightPixel + crossSize;
            popupWindow = new PopupWindow(widthWorkaround, heightWorkaround);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setContentView(substrate);
        } else {
            context.addContentView(substrate, substrate.generateDefaultLayoutParams());
        }
        bannerCross = new ImageView(context);
        bannerCross.setImageDrawable(loadDrawableFromAssets(context));
        // A click on the cross publishes cross_clicked and opens the inner in-app screen.
        bannerCross.setOnClickListener(v -> {
            Logger.i(TAG, "Cross clicked");
            Rx.publish("cross_clicked", TAG);
            Event.showInnerInApp();
        });
    }

    /**
     * Returns null when cross.png cannot be opened or decoded; the stream is closed in every case.
     */
    private static Drawable loadDrawableFromAssets(Context context) {
        InputStream stream = null;
        Drawable drawable = null;
        try {
            stream = context.getAssets().open("cross.png");
            drawable = Drawable.createFromStream(stream, null);

        } catch (Exception e) {
            // the cross stays without an image
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    // ignored
                }
            }
        }
        return drawable;
    }

    /**
     * Detaches the view from any parent first, since addView rejects a parented child. Requires a
     * substrate from makeUp().
     */
    private static void setView(View view) {
        Views.removeFromParent(view);
        substrate.addView(view, hPosition, vPosition);
    }

    /**
     * Reads the file on the IO scheduler and parses it on the main thread. default_cross_position
     * falls back to true when the key is absent.
     */
    static Observable<Boolean> getDefaultCrossPositionFromAmProject(Activity context) {
        return Observable.fromCallable(() -> AssetsUtils.getAllFileData(context, "am_project.txt"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .concatMap(s -> Observable.fromCallable(() -> new JSONObject(s)))
                .map(jsonObject -> jsonObject.optBoolean("default_cross_position", DEFAULT_CROSS_POSITION));
    }
}
