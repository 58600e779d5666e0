/*
 * Publishes banner_visible as false and then as true and checks the substrate, whose child 0 is
 * the banner and whose child 1 holds the cross. Hiding records banner_disable and makes both views
 * INVISIBLE. Showing again puts a different banner view at child 0 and makes both views VISIBLE.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;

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
        ViewGroup substrate = (ViewGroup) ((ViewGroup) app.game.get().findViewById(android.R.id.content)).getChildAt(0);
        View banner = substrate.getChildAt(0);
        View cross = ((ViewGroup) substrate.getChildAt(1)).getChildAt(0);
        app.publish("banner_visible", false);
        assertNotNull(app.last("banner_disable"));
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(View.INVISIBLE, cross.getVisibility());
        app.publish("banner_visible", true);
        assertEquals(2, app.all("banner_shown").size());
        // The old banner reference must no longer sit at child 0, so showing again builds a
        // replacement view; the count of 2 banner_shown includes the one from start.
        assertNotSame(banner, substrate.getChildAt(0));
        assertEquals(View.VISIBLE, substrate.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, cross.getVisibility());
    }
}
