/*
 * Follows a rewarded video through show, reward and close, then through a show while nothing is
 * loaded, and finally through a show after disable_ad. Along the way it checks that rewarded ads
 * still work while ads are disabled.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.applovin.adview.StandInAdActivity;
import com.applovin.sdk.AppLovinSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppHarness.Runner.class)
public class RewardedVideoTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void showsRewardsReloadsAndSurvivesDisableAd() throws Exception {
        AppHarness.acceptedPolicyBefore();
        app.start();
        assertEquals("Applovin", app.last("rewarded_loaded").get("sender"));
        assertEquals(true, app.value("rewarded_ready"));
        app.publish("show_rewarded");
        ActivityController<? extends Activity> ad = app.openStarted();
        assertTrue(ad.get() instanceof StandInAdActivity);
        assertEquals("Applovin", app.last("rewarded_shown").get("sender"));
        assertEquals(false, app.value("rewarded_ready"));
        // Fill is turned off before the close, so the reload after the close gets no ad and
        // rewarded_ready stays false.
        AppLovinSdk.setFill(false);
        app.close(ad);
        // StandInAdActivity calls userRewardVerified in onDestroy ahead of adHidden, so the reward
        // is recorded before rewarded_closed.
        assertEquals(3, app.value("rewarded_rewarded"));
        assertEquals("Applovin", app.last("rewarded_closed").get("sender"));
        assertEquals(false, app.value("rewarded_ready"));

        app.advance(4);
        app.publish("show_rewarded");
        // Only one show_rewarded_network is recorded in the whole test so far, and the not-ready
        // path logs "is not ready" under SSDLOG-Wrapper-rv.
        assertEquals(1, app.all("show_rewarded_network").size());
        assertTrue(ShadowLog.getLogsForTag("SSDLOG-Wrapper-rv").stream().anyMatch(l -> l.msg.equals("is not ready")));

        AppLovinSdk.setFill(true);
        app.publish("disable_ad");
        app.waitFor("ad_disabled");
        // With fill back on, advance(15) leaves time for a new load, so rewarded_ready is true
        // again even after disable_ad.
        app.advance(15);
        assertEquals(true, app.value("rewarded_ready"));
        app.publish("show_rewarded");
        assertTrue(app.openStarted().get() instanceof StandInAdActivity);
    }
}
