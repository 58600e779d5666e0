/*
 * Starts the wrapper activity with default settings and checks what start publishes. That covers
 * ad_enabled, the app and SDK config JSON, both cross-promo flags, the lifecycle events carrying
 * this activity, banner_enable, and a Substrate as the last child of the content view. Pausing,
 * stopping and destroying the activity must then publish the pause and destroy events.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ssd.utils.Substrate;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void startPublishesSettingsAndLifecycleAndTheModulesReact() {
        WrapperActivity activity = app.start();

        assertNotNull(app.last("ad_enabled"));
        assertEquals("default", ((JSONObject) app.value("app_json")).optString("gdpr_support"));
        assertTrue(AdInstance.isCrossPromoVideoNeeded && AdInstance.isCrossPromoInterstitialNeeded);
        assertNotNull(app.value("ad_sdk_config_json"));
        assertSame(activity, app.value("activity_on_create"));
        assertSame(activity, app.value("activity_on_resume"));
        assertSame(activity, app.value("activity_on_attached_to_window"));
        assertNotNull(app.last("banner_enable"));
        ViewGroup content = activity.findViewById(android.R.id.content);
        // As the last child, the substrate is drawn above the content view's earlier children.
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof Substrate);

        app.game.pause().stop().destroy();
        // idle() runs the work posted during teardown before the events are read.
        app.idle();
        assertSame(activity, app.value("activity_on_pause"));
        assertSame(activity, app.value("activity_on_destroy"));
    }
}
