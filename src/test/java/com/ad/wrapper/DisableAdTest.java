/*
 * Publishes disable_ad and expects ad_disabled to arrive and the disable_ad flag to read true in
 * the amad_storage preferences, the same key that DisabledStartTest seeds before its start.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DisableAdTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void disableAdIsStoredAndAnnounced() throws Exception {
        WrapperActivity activity = app.start();

        app.publish("disable_ad");

        assertNotNull(app.waitFor("ad_disabled"));
        assertTrue(activity.getSharedPreferences("amad_storage", 0).getBoolean("disable_ad", false));
    }
}
