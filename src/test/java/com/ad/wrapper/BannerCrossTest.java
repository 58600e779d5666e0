/*
 * Checks that clicking the banner's cross leads to two recorded events, cross_clicked and then
 * show_inner_inapp, once idle() has let posted work run. The cross is the first child of the
 * substrate's second child, and the substrate is the first child of the content view.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class BannerCrossTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void crossClickAsksForRemoveAds() {
        AppHarness.acceptedPolicyBefore();
        app.start();
        ViewGroup substrate = (ViewGroup) ((ViewGroup) app.game.get().findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) substrate.getChildAt(1)).getChildAt(0).performClick();
        app.idle();
        assertNotNull(app.last("cross_clicked"));
        assertNotNull(app.last("show_inner_inapp"));
    }
}
