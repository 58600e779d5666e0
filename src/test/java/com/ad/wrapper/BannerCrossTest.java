package com.ad.wrapper;

import static org.junit.Assert.assertNotNull;

import android.view.View;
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
        View banner = (View) app.value("banner_loaded");
        ((ViewGroup) ((ViewGroup) banner.getParent()).getChildAt(1)).getChildAt(0).performClick();
        app.idle();
        assertNotNull(app.last("cross_clicked"));
        assertNotNull(app.last("show_inner_inapp"));
    }
}
