/*
 * Checks what disable_ad does once ad_disabled arrives: the substrate is detached from the content
 * view, banner_height and banner_width are 0, and exactly one banner_disable is added to those
 * recorded during start.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class DisableAdBannerTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void disableAdRemovesTheSubstrate() throws Exception {
        AppHarness.acceptedPolicyBefore();
        app.start();
        View substrate = ((ViewGroup) app.game.get().findViewById(android.R.id.content)).getChildAt(0);
        // Counted before disable_ad is published, because start may already have recorded
        // banner_disable events.
        int disables = app.all("banner_disable").size();
        app.publish("disable_ad");
        app.waitFor("ad_disabled");
        assertNull(substrate.getParent());
        assertEquals(0, app.value("banner_height"));
        assertEquals(0, app.value("banner_width"));
        assertEquals(disables + 1, app.all("banner_disable").size());
    }
}
