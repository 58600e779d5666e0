package com.ad.crosspromo;

import android.app.Activity;
import android.webkit.MimeTypeMap;

import com.ad.wrapper.Rx;
import com.ssd.utils.Logger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fills the promo cache from the promo list at crosspromo_parameters.url:
 * {"banners": [{"banner_hash", "img", "w", "h", "market_url", "click_stat", "imp_stat"}, ...],
 *  "videos": [{"video_hash", "video", "market_url", "click_stat", "imp_stat"}, ...]}.
 * A banner is stored as &lt;banner_hash&gt;.&lt;extension of img&gt;, a video as
 * &lt;video_hash&gt;.&lt;extension of video&gt;.
 */
public final class Trenshot {

    private static final String TAG = "Trenshot";

    private static File cache;
    private static List<JSONObject> banners = new ArrayList<>();
    private static List<JSONObject> videos = new ArrayList<>();
    private static int nextBanner, nextVideo;

    /**
     * Runs once per start. Only banners of the banner type's size are kept: 320x50 when standard,
     * else 728x90. An entry whose file fails to download is left out.
     */
    public static void syncCache(Activity activity, JSONObject appJson, boolean isStandardBanner) {
        cache = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        String url = appJson.optJSONObject("crosspromo_parameters").optString("url");
        int w = isStandardBanner ? 320 : 728;
        int h = isStandardBanner ? 50 : 90;
        Observable.fromCallable(() -> new JSONObject(download(url, null)))
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    List<JSONObject> sized = new ArrayList<>();
                    for (JSONObject jo : toList(list.optJSONArray("banners"))) {
                        if (jo.optInt("w") == w && jo.optInt("h") == h) {
                            sized.add(jo);
                        }
                    }
                    banners = store(sized, "banner_hash", "img");
                    videos = store(toList(list.optJSONArray("videos")), "video_hash", "video");
                    Logger.i(TAG, "cached " + banners.size() + " banners, " + videos.size() + " videos");
                    if (!banners.isEmpty()) {
                        Rx.publish("promo_banner_init", TAG, true);
                        Rx.publish("promo_banner_available", TAG);
                    }
                    if (!videos.isEmpty()) {
                        Rx.publish("promo_video_available", TAG);
                    }
                }, e -> Logger.e(TAG, e));
    }

    /**
     * The cached banners in turn, one per subscription.
     */
    public static Observable<JSONObject> getBannerJson() {
        return Observable.fromCallable(() -> banners.get(nextBanner++ % banners.size()));
    }

    /**
     * The cached videos in turn, one per call.
     */
    static JSONObject getVideoJson() {
        return videos.get(nextVideo++ % videos.size());
    }

    static File cachedFile(JSONObject jo, String hashKey, String urlKey) {
        return new File(cache, jo.optString(hashKey) + "." + MimeTypeMap.getFileExtensionFromUrl(jo.optString(urlKey)));
    }

    private static List<JSONObject> store(List<JSONObject> entries, String hashKey, String urlKey) {
        List<JSONObject> stored = new ArrayList<>();
        for (JSONObject jo : entries) {
            try {
                download(jo.optString(urlKey), cachedFile(jo, hashKey, urlKey));
                stored.add(jo);
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }
        return stored;
    }

    private static List<JSONObject> toList(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optJSONObject(i));
        }
        return list;
    }

    /**
     * Writes the body to file, or returns it as text when file is null.
     */
    private static String download(String url, File file) throws IOException {
        try (Response response = RxUtils.client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(url + " answered " + response.code());
            }
            if (file == null) {
                return response.body().string();
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            return null;
        }
    }
}
