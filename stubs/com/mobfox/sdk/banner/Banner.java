// Stand-in for the Mobfox SDK (com.mobfox.sdk.banner.Banner): a plain teal banner view whose load
// answers on the main thread with onBannerLoaded, or onNoFill after setFill(false). It keeps the
// request params it was given.
package com.mobfox.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.mobfox.sdk.networking.MobfoxRequestParams;

public class Banner extends TextView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile boolean fill = true;
    private final Listener listener;
    private MobfoxRequestParams params;

    public interface Listener {
        void onBannerError(Banner banner, Exception e);

        void onBannerFinished();

        void onBannerLoaded(Banner banner);

        void onBannerClosed(Banner banner);

        void onBannerClicked(Banner banner);

        void onNoFill(Banner banner);
    }

    /**
     * width and height are in dp.
     */
    public Banner(Context context, int width, int height, String inventoryHash, Listener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.rgb(0, 121, 107));
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Mobfox " + width + "x" + height + " (stand-in ad)");
    }

    public static void setFill(boolean on) {
        fill = on;
    }

    public void load() {
        MAIN.post(() -> {
            if (fill) {
                listener.onBannerLoaded(this);
            } else {
                listener.onNoFill(this);
            }
        });
    }

    public void addParams(MobfoxRequestParams params) {
        this.params = params;
    }

    public MobfoxRequestParams getParams() {
        return params;
    }
}
