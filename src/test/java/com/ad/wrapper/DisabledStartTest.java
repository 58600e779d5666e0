/*
 * Seeds disable_ad = true in amad_storage before the activity starts, and expects start to publish
 * ad_disabled and never ad_enabled.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisabledStartTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void aStartAfterDisableAdAnnouncesAdDisabledAtOnce() {
        // commit() writes synchronously, so the flag is stored before app.start() runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("amad_storage", 0).edit()
                .putBoolean("disable_ad", true).commit();

        app.start();

        assertNotNull(app.last("ad_disabled"));
        assertNull(app.last("ad_enabled"));
    }
}
