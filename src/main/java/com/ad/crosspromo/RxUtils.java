package com.ad.crosspromo;

import com.ssd.utils.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import rx.Observable;
import rx.schedulers.Schedulers;

public final class RxUtils {

    private static final String TAG = "Promo-Network";

    /**
     * One client for the promo list, its files and the stat pings.
     */
    static final OkHttpClient client = new OkHttpClient();

    public static final class Network {

        /**
         * Fires a GET on the io thread and drops the answer. A bad URL, a failed call or an
         * error status is only logged.
         */
        public static void get(String url) {
            Observable.fromCallable(() -> client.newCall(new Request.Builder().url(url).build()).execute())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> {
                        if (!response.isSuccessful()) {
                            Logger.w(TAG, url + " answered " + response.code());
                        }
                        response.close();
                    }, e -> Logger.e(TAG, e));
        }
    }
}
