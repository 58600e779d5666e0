/*
 * Fetches the GDPR parameters once the app JSON has arrived and a policy request has been
 * accepted, through the event bus in Rx. The static block wires four chains. The first takes the
 * first app JSON that is paired with an accepted policy request, stores its policy URL and channel
 * id, then pushes the JSON into appJson. The second reacts to that JSON once, builds the Retrofit
 * API and subscribes to it. The third and fourth handle retries and announce results. Each
 * response goes into observableGDPRParamsResponse and is published as "gdpr_ready". A failure is
 * published as "gdpr_error_response" and the request is retried 10 seconds later through
 * "reset_policy_observable".
 */
package com.ad.gdpr;

import com.ad.wrapper.Rx;
import com.ssd.utils.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.exceptions.OnErrorNotImplementedException;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

class RetrofitSingleton {

    static final String TAG = RetrofitSingleton.class.getSimpleName();
    /**
     * Keys read from the app JSON. A missing channel_id becomes 0 through optInt.
     */
    private final static String POLICY_URL = "policy_url";
    private final static String CHANNEL_ID = "channel_id";

    /**
     * The request observable, built once; resetGDPRParamsObservable subscribes to it again on each
     * retry.
     */
    private static Observable<GDPRParams> observableRetrofit;
    private static Subscription subscription;

    /**
     * Starts empty, so a subscriber sees nothing until the first response arrives, and after that
     * it sees only the latest response.
     */
    static BehaviorSubject<GDPRParams> observableGDPRParamsResponse = BehaviorSubject.create();
    /**
     * Starts with an empty JSONObject as a placeholder, which is why each chain that reads it
     * skips the first value.
     */
    private static BehaviorSubject<JSONObject> appJson = BehaviorSubject.create(new JSONObject());
    private static BehaviorSubject<String> policyUrl = BehaviorSubject.create("");
    private static BehaviorSubject<Integer> channelId = BehaviorSubject.create(0);

    static {
        // take(1) means only the first JSON paired with a true policy_request is used. policyUrl
        // and channelId are set before appJson receives the JSON, so the Retrofit chain below
        // reads values that are already filled.
        Observable
                .zip(
                        Rx.subscribe("app_json", JSONObject.class),
                        Rx.subscribe("policy_request", Boolean.class)
                                .filter(isAccept -> isAccept),
                        (json, isAccept) -> json)
                .take(1)
                .doOnNext(json -> policyUrl.onNext(json.optString(POLICY_URL)))
                .doOnNext(json -> channelId.onNext(json.optInt(CHANNEL_ID)))
                .subscribe(json -> appJson.onNext(json),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });


        // skip(1) drops the empty placeholder and take(1) builds the API only once. The request
        // runs on the io scheduler, and the observable is stored before it is first subscribed.
        appJson
                .skip(1)
                .take(1)
                .map(json -> Schedulers.io())
                .map(scheduler -> RxJavaCallAdapterFactory.createWithScheduler(scheduler))
                .map(adapterFactory -> new Retrofit.Builder()
                        .baseUrl(getBaseUrl())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(adapterFactory)
                        .build())
                .map(retrofit -> retrofit.create(GDPRApi.class))
                .doOnNext(api -> observableRetrofit = api.getData(getPathUrl(), getLanguage(), channelId.getValue()))
                .subscribe(api -> resetGDPRParamsObservable(),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

        // withLatestFrom drops reset events that arrive before the real app JSON, while no request
        // observable exists yet.
        Rx.subscribe("reset_policy_observable")
                .withLatestFrom(appJson.skip(1), (reset, json) -> reset)
                .subscribe(ob -> resetGDPRParamsObservable());

        // Forwards every response that is not null to the bus under the key "value".
        observableGDPRParamsResponse
                .filter(response -> response != null)
                .subscribe(gdprParams -> Rx.publish("gdpr_ready", "value", gdprParams),
                        e -> {
                            throw new OnErrorNotImplementedException(e);
                        });

    }

    /**
     * Needs GDPRHandler.lastActivity to already hold an activity. For example, a locale of en_US
     * gives "EN".
     */
    static String getLanguage() {
        Locale locale = GDPRHandler.lastActivity.getValue().getResources().getConfiguration().locale;
        return locale.toString().substring(0, 2).toUpperCase();
    }

    /**
     * A URL with the path "/v1/gdpr/" gives "/v1/gdpr". A malformed or empty policy URL gives an
     * empty path.
     */
    private static String getPathUrl() {
        URL url = null;
        try {
            url = new URL(policyUrl.getValue());
        } catch (MalformedURLException e) {
            Logger.d(TAG, e.getMessage());
        }
        String path = url != null ? url.getPath().trim() : "";
        return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private static String getBaseUrl() {
        URL url = null;
        try {
            url = new URL(policyUrl.getValue());
        } catch (MalformedURLException e) {
            Logger.d(TAG, e.getMessage());
        }
        String baseUrl = url != null ? String.format("%s://%s", url.getProtocol(), url.getHost().trim()) : "";
        return baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
    }

    /**
     * Ends any running subscription first, so a retry never leaves two requests delivering
     * responses at the same time.
     */
    private static void resetGDPRParamsObservable() {

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

        // Subscribing again to the Retrofit observable sends a new HTTP request.
        subscription = observableRetrofit
                .subscribe(new Subscriber<GDPRParams>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Retries every 10 seconds until a request succeeds. The timer publishes a
                    // reset, and the chain at the top turns that reset back into this method.
                    @Override
                    public void onError(Throwable e) {
                        Logger.d(TAG, e.getMessage());
                        Rx.publish("gdpr_error_response", TAG);
                        // retry the request after a delay
                        Observable
                                .timer(10, TimeUnit.SECONDS)
                                .subscribe(ob -> Rx.publish("reset_policy_observable", TAG));
                    }

                    @Override
                    public void onNext(GDPRParams gdprParams) {
                        observableGDPRParamsResponse.onNext(gdprParams);
                    }
                });
    }

    /**
     * Has an empty body. Calling it makes Java load the class, which runs the static block and
     * wires the chains.
     */
    static void init() {
    }
}
