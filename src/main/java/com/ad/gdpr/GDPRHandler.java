/*
 * Drives a consent flow for two privacy policies, base and register, through static Rx streams set
 * up when the class loads. Stored acceptance flags are read from shared preferences on activity
 * creation into behavior subjects. The first loaded value of each flag decides between waiting for
 * a "policy_accepted" event and persisting it, or announcing acceptance at once. Policy parameters
 * arrive on the GDPR_READY event and are cached, so later local show requests can open a consent
 * screen on the most recently resumed activity. When the app config selects the default flow, the
 * base screen is shown automatically once parameters flagged show-on-start arrive.
 */
package com.ad.gdpr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ad.wrapper.Rx;
import com.ad.wrapper.Wrapper;
import com.ssd.utils.SharedPreferenceUtils;

import org.json.JSONObject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class GDPRHandler extends Wrapper {

    static final String TAG = "SSDLOG-GDPRHandler";

    /**
     * Preference file and keys for the acceptance flags; this class only ever writes them as true.
     */
    private static final String BASE_POLICY_STORAGE_STATUS = "base_policy_storage_status";
    private static final String REGISTER_POLICY_STORAGE_STATUS = "register_policy_storage_status";
    private static final String GDPR_PREFERENCE = "gdpr_storage";

    static final String POLICY_REQUEST = "policy_request";

    private static GDPRHandler objectGDPRHandler;

    /**
     * Holds gdpr_support from the app config, "none" until app_json arrives; behavior subjects
     * keep their latest value, so getValue() reads current state synchronously.
     */
    private static BehaviorSubject<String> gdprSupport = BehaviorSubject.create("none");
    /**
     * The false seeds are placeholders that the status chains below skip, so those chains react to
     * the value loaded from storage instead.
     */
    private static BehaviorSubject<Boolean> gdprBaseStatus = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> gdprRegisterStatus = BehaviorSubject.create(false);

    /**
     * gdprReady turns true on the first GDPR_READY event and is never reset here; authGdpr mirrors
     * the config's auth_gdpr flag.
     */
    private static BehaviorSubject<Boolean> gdprReady = BehaviorSubject.create(false);
    private static BehaviorSubject<Boolean> authGdpr = BehaviorSubject.create(false);

    static final String GDPR_READY = "gdpr_ready";
    static final String GDPR_ERROR_RESPONSE = "gdpr_error_response";
    static final String RESET_POLICY_OBSERVABLE = "reset_policy_observable";

    static final String BASE_FIELD = "base";
    static final String REGISTER_FIELD = "register";

    /**
     * Both start empty, so getValue() returns null until the first parameters arrive or an
     * activity resumes.
     */
    static BehaviorSubject<GDPRParams> gdprParams = BehaviorSubject.create();
    static BehaviorSubject<Activity> lastActivity = BehaviorSubject.create();

    static {

        // Keep track of the most recently resumed activity
        Rx.subscribeOnComputation("activity_on_resume", Activity.class).subscribe(lastActivity::onNext);

        // Parameters are cached before the ready flag is set, so any reader that sees gdprReady
        // true also finds parameters present.
        Rx.subscribe(GDPR_READY, GDPRParams.class).doOnNext(gdprParams::onNext)
                .doOnNext(gdprParams -> gdprReady.onNext(true))
                .subscribe(GDPRHandler::sendReadyStatusToEvent);



        RetrofitSingleton.init();

        // Once the app config enables the default privacy flow and an activity is created,
        // show the base policy on start unless it was already accepted
        Observable.zip(
                Rx.subscribe("app_json", JSONObject.class).doOnNext(json -> gdprSupport.onNext(json.optString("gdpr_support")))
                        .doOnNext(json -> authGdpr.onNext(json.optBoolean("auth_gdpr"))).
                        filter(json -> isDefaultPrivacyShown(gdprSupport.getValue())),
                Rx.subscribeToLifecycle("activity_on_create").doOnNext(activity -> {
                    // Stored flags are reloaded on each activity creation while this zip is
                    // subscribed; take(1) ends it after the first config/activity pair, so later
                    // creations no longer reload them.
                    publishStatusPrivacy(activity);
                }),
                (json, activity) -> activity)
                .take(1)
                .subscribe(activity -> {
                    // Whichever comes first wins: parameters flagged show-on-start, or an error
                    // response mapped to null. Filtering happens after take(1), so an error
                    // arriving first, or a base policy already accepted at that moment, means the
                    // screen is never shown automatically.
                    Observable.merge(
                            Rx.subscribe(GDPR_READY, GDPRParams.class).filter(response -> Boolean.TRUE.equals(response.getShowOnStart())),
                            Rx.subscribe(GDPR_ERROR_RESPONSE).map(map -> (GDPRParams) null))
                            .take(1)
                            .filter(params -> !gdprBaseStatus.getValue())
                            .filter(params -> params != null)
                            .subscribe(params -> showPrivacyContent(BASE_FIELD, params, activity));
                });

        // Base policy not accepted yet: wait for acceptance and persist it
        gdprBaseStatus.skip(1).take(1).filter(isAccept -> !isAccept)
                .doOnNext(x -> Rx.subscribe("policy_accepted", String.class).filter(type -> type.equals(BASE_FIELD)).take(1)
                        .doOnNext(type -> gdprBaseStatus.onNext(true))
                        .subscribe(base -> saveAcceptedStatusBasePrivacy(lastActivity.getValue())))
                .subscribe(isAccept -> Rx.publish(POLICY_REQUEST, "value", !isAccept));

        // Same first loaded value, when true, announces acceptance right away under TAG. Exactly
        // one of this and the chain above runs, and later onNext(true) calls from an acceptance
        // reach neither, since each takes only the first value after the seed.
        gdprBaseStatus.skip(1).take(1).filter(isAccept -> isAccept)
                .subscribe(isAccept -> Rx.publish("policy_accepted", TAG, "value", BASE_FIELD));

        // Register policy not accepted yet and auth requires it: wait for acceptance and persist it
        gdprRegisterStatus.skip(1).take(1).filter(isAccept -> !isAccept)
                .filter(isAccept -> authGdpr.getValue())
                .doOnNext(isAccept -> Rx.subscribe("policy_accepted", String.class).filter(type -> type.equals(REGISTER_FIELD)).take(1)
                        .doOnNext(type -> gdprRegisterStatus.onNext(true))
                        .subscribe(register -> saveAcceptedStatusRegisterPrivacy(lastActivity.getValue())))
                .subscribe(isAccept -> Rx.publish(POLICY_REQUEST, "value", !isAccept));

        // Register mirror of the base chains. The not-accepted branch above also needs authGdpr to
        // be true when the stored flag loads; if the config has not arrived yet, it reads the seed
        // false and no acceptance listener is set.
        gdprRegisterStatus.skip(1).take(1).filter(isAccept -> isAccept)
                .subscribe(isAccept -> Rx.publish("policy_accepted", TAG, "value", REGISTER_FIELD));

        // Local request to show the base policy. If already accepted, it answers with
        // policy_accepted; else if not ready, or the parameters lack show-on-start, it answers
        // with policy_error. The || short-circuits, so parameters are only read once ready. Only
        // the remaining case passes the filters and opens the screen.
        Rx.subscribe("show_policy_content_local").doOnNext(s -> {
            if (gdprBaseStatus.getValue().equals(true)) Rx.publish("policy_accepted", TAG, "value", BASE_FIELD);
            else if (!gdprReady.getValue() || !Boolean.TRUE.equals(gdprParams.getValue().getShowOnStart())) {
                Rx.publish("policy_error", TAG, "value", BASE_FIELD);
            }
        })
                .filter(s -> gdprReady.getValue())
                .filter(s -> !gdprBaseStatus.getValue())
                .filter(s -> Boolean.TRUE.equals(gdprParams.getValue().getShowOnStart()))
                .subscribe(s -> showPrivacyContent(BASE_FIELD, gdprParams.getValue(), lastActivity.getValue()));

        // Register variant without the show-on-start check: once ready and not accepted, it opens
        // the full screen.
        Rx.subscribe("show_register_policy_content_local")
                .doOnNext(s -> {
                    if (gdprRegisterStatus.getValue().equals(true)) Rx.publish("policy_accepted", TAG, "value", REGISTER_FIELD);
                    else if (!gdprReady.getValue()) {
                        Rx.publish("policy_error", TAG, "value", REGISTER_FIELD);
                    }
                })
                .filter(s -> gdprReady.getValue())
                .filter(s -> !gdprRegisterStatus.getValue())
                .subscribe(s -> showPrivacyContent(REGISTER_FIELD, gdprParams.getValue(), lastActivity.getValue()));
    }

    public GDPRHandler() {
        super();
    }

    private GDPRHandler(Activity activity) {
        super();

    }

    /**
     * Forwards the raw parameter JSON under policy_ready, tagged with TAG as source.
     */
    private static void sendReadyStatusToEvent(GDPRParams gdprParams) {
        Rx.publish("policy_ready", TAG, "value", gdprParams.getJsonObject());
    }

    /**
     * Only the exact, case-sensitive value "default" enables the automatic flow; "none" or any
     * other value disables it.
     */
    private static boolean isDefaultPrivacyShown(String gdprSupport) {
        return gdprSupport.equals("default");
    }

    /**
     * Both reads happen synchronously on the calling thread and push straight into the subjects,
     * triggering the first-value chains.
     */
    private static void publishStatusPrivacy(Activity activity) {
        Observable.just(SharedPreferenceUtils.getBoolean(activity, GDPR_PREFERENCE, BASE_POLICY_STORAGE_STATUS))
                .subscribe(isAccept -> gdprBaseStatus.onNext(isAccept));
        Observable.just(SharedPreferenceUtils.getBoolean(activity, GDPR_PREFERENCE, REGISTER_POLICY_STORAGE_STATUS))
                .subscribe(isAccept -> gdprRegisterStatus.onNext(isAccept));
    }

    /**
     * Copies the display strings into a bundle under the "bundle" extra and starts the screen from
     * the given activity, which must be non-null. A type of "base" uses the short screen; any
     * other type uses the full one.
     */
    private static void showPrivacyContent(String type, GDPRParams gdprParams, Activity activity) {
        Bundle bundleParams = new Bundle();
        bundleParams.putString("privacy_url", gdprParams.getPrivacyUrl());
        bundleParams.putString("start_text", gdprParams.getStartText());
        bundleParams.putString("key_link", gdprParams.getKeyLink());
        bundleParams.putString("title", gdprParams.getTitle());
        bundleParams.putString("type", type);
        bundleParams.putString("agree_button", gdprParams.getAgreeButton());
        bundleParams.putString("disagree_button", gdprParams.getDisagreeButton());
        bundleParams.putString("ok_button", gdprParams.getOkButton());
        bundleParams.putString("back_button", gdprParams.getBackButton());

        Class c = type.equals(BASE_FIELD) ? ShortGDPRContentActivity.class : GDPRContentActivity.class;
        Intent gdprContent = new Intent(activity, c);
        gdprContent.putExtra("bundle", bundleParams);
        activity.startActivity(gdprContent);
    }

    /**
     * Persists base acceptance using the last resumed activity as the context.
     */
    private static void saveAcceptedStatusBasePrivacy(Activity activity) {
        SharedPreferenceUtils.putBoolean(activity, GDPR_PREFERENCE, BASE_POLICY_STORAGE_STATUS, true);
    }

    private static void saveAcceptedStatusRegisterPrivacy(Activity activity) {
        SharedPreferenceUtils.putBoolean(activity, GDPR_PREFERENCE, REGISTER_POLICY_STORAGE_STATUS, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getInstance(activity);
    }

    /**
     * Lazily creates the single instance under the class lock, so concurrent first calls share one
     * object.
     */
    public static synchronized GDPRHandler getInstance(Activity activity) {
        if (objectGDPRHandler == null) {
            objectGDPRHandler = new GDPRHandler(activity);
        }
        return objectGDPRHandler;
    }

    /**
     * Reads DEBUG from the app's generated BuildConfig by reflection; if the class or field cannot
     * be found or read, the result stays true.
     */
    private boolean isDebugBuild(Context context) {
        boolean result = true;

        try {
            result = (Boolean) Class.forName(context.getPackageName() + ".BuildConfig")
                    .getField("DEBUG")
                    .get(null);
        } catch (ClassNotFoundException exception) {
            exception.printStackTrace();
        } catch (NoSuchFieldException exception) {
            exception.printStackTrace();
        } catch (IllegalAccessException exception) {
            exception.printStackTrace();
        }
        return result;
    }

}
