/*
 * Feeds the AppLovin rewarded listener a verified but partly watched play, then a rejected but
 * fully watched one, and expects no reward message.
 */
package com.ad.applovin;

import static org.junit.Assert.assertNull;

import com.ad.wrapper.AppHarness;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class RewardTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void onlyAVerifiedFullyWatchedVideoRewards() {
        app.start();
        RewardedVideo rewarded = RewardedVideo.getInstance(app.game.get());
        rewarded.userRewardVerified(null, new HashMap<>());
        // 40 percent watched with fullyWatched false is the short play; the 100 and true below
        // follow a rejection, so neither pair is a verified full view.
        rewarded.videoPlaybackEnded(null, 40, false);
        rewarded.userRewardRejected(null, new HashMap<>());
        rewarded.videoPlaybackEnded(null, 100, true);
        app.idle();
        assertNull(app.last("rewarded_rewarded"));
    }
}
