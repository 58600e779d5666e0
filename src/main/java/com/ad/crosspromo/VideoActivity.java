/*
 * Plays one cached promo video full screen, taken in turn from the cache, and shows a close cross
 * only after a five-second countdown. onCreate reads the rewarded flag, takes the next video entry
 * and rebuilds its file path with the same cache naming the downloader used. It then wires the
 * taps: the video opens the store page and pings click_stat, the sound button flips the muted
 * flag, and the cross finishes the screen. The shown event and the imp_stat ping go out only on a
 * first creation, and the closed event goes out from onDestroy only when the screen is really
 * finishing.
 */
package com.ad.crosspromo;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.ad.wrapper.Rx;
import com.ssd.events.Event;
import com.ssd.utils.Logger;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Plays a cached promo video. The "Bundle" extra's "rewarded" flag picks the events:
 * promo_rewarded_shown/closed or promo_interstitial_shown/closed.
 */
public class VideoActivity extends Activity {

    private static final String TAG = "PromoVideo";
    /**
     * Seconds before the close cross appears, whether or not the video has ended.
     */
    private static final int COUNTDOWN = 5;

    /**
     * Event prefix, promo_rewarded or promo_interstitial; _shown and _closed are appended to it
     * when publishing.
     */
    private String event;
    /**
     * Stays null until the VideoView is prepared, so setVolume does nothing before then.
     */
    private MediaPlayer player;
    /**
     * Kept apart from player so that a mute tap made before preparation still applies when the
     * prepared listener calls setVolume.
     */
    private boolean muted;
    private View closeCross;
    private Subscription countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_banner);
        event = getIntent().getBundleExtra("Bundle").getBoolean("rewarded") ? "promo_rewarded" : "promo_interstitial";
        // Each call moves the shared turn on by one, modulo the video count: with three cached
        // videos, successive calls return entries 0, 1, 2, 0.
        JSONObject video = Trenshot.getVideoJson();

        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        TextView downCounter = (TextView) findViewById(R.id.video_downcounter);
        Button soundButton = (Button) findViewById(R.id.sound_button);
        closeCross = findViewById(R.id.close_cross_image);

        videoView.setVideoURI(Uri.fromFile(Trenshot.cachedFile(video, "video_hash", "video")));
        // Keeps the MediaPlayer so that later mute taps can reach it, and applies the current
        // muted state right away.
        videoView.setOnPreparedListener(mp -> {
            player = mp;
            setVolume();
        });
        videoView.setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.optString("market_url"))));
            RxUtils.Network.get(video.optString("click_stat"));
        });
        // The button shows what a tap does: mute while the sound is on, unmute while muted.
        soundButton.setOnClickListener(v -> {
            muted = !muted;
            soundButton.setBackgroundResource(muted ? R.drawable.unmute_button : R.drawable.mute_button);
            soundButton.setText(muted ? "Unmute" : "Mute");
            setVolume();
        });
        findViewById(R.id.removeadsbtn).setOnClickListener(v -> Event.showInnerInApp());
        closeCross.setOnClickListener(v -> finish());

        // Shows 5 at once, then 4, 3, 2, 1, 0 one second apart (interval ticks 0 to 4 mapped by 4
        // - t). It completes after the fifth tick, about five seconds in, and only then hides the
        // counter and shows the cross. observeOn is needed because interval ticks off the main
        // thread.
        countdown = Observable.interval(1, TimeUnit.SECONDS)
                .take(COUNTDOWN)
                .map(t -> COUNTDOWN - 1 - t)
                .startWith((long) COUNTDOWN)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(left -> downCounter.setText(String.valueOf(left)),
                        e -> Logger.e(TAG, e),
                        () -> {
                            downCounter.setVisibility(View.GONE);
                            closeCross.setVisibility(View.VISIBLE);
                        });
        videoView.start();
        // savedInstanceState is null only on a first creation, so a recreated screen counts no
        // second impression.
        if (savedInstanceState == null) {
            Rx.publish(event + "_shown", TAG);
            RxUtils.Network.get(video.optString("imp_stat"));
        }
    }

    /**
     * Until the cross appears, back does not leave the video.
     */
    @Override
    public void onBackPressed() {
        if (closeCross.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that it never touches the views of a destroyed screen.
        countdown.unsubscribe();
        // isFinishing is false when the system destroys the screen only to recreate it, so closed
        // is published once, for a real exit.
        if (isFinishing()) {
            Rx.publish(event + "_closed", TAG);
        }
        super.onDestroy();
    }

    private void setVolume() {
        if (player != null) {
            player.setVolume(muted ? 0f : 1f, muted ? 0f : 1f);
        }
    }
}
