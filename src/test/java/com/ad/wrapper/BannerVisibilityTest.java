package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class BannerVisibilityTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void invisibleHidesBannerAndCrossVisibleBringsABannerBack() {
        AppHarness.acceptedPolicyBefore();
        app.start();
        View banner = (View) app.value("banner_loaded");
        View cross = ((ViewGroup) ((ViewGroup) banner.getParent()).getChildAt(1)).getChildAt(0);
        app.publish("banner_visible", false);
        assertNotNull(app.last("banner_disable"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, cross.getVisibility());
        app.publish("banner_visible", true);
        assertEquals(2, app.all("banner_shown").size());
        View shown = (View) app.value("banner_loaded");
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals(shown.getParent(), ((ViewGroup) app.game.get().findViewById(android.R.id.content)).getChildAt(0));
    }
}
