/*
 * Walks the flex ad chain step by step. There is no network load before flex_init, and flex_init
 * loads with the started activity. flex_loaded makes flex_ready true, show_flex asks the network
 * to show, and flex_shown sets flex_ready back to false.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlexAdTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void flexEventsAreTurnedIntoNetworkRequestsAndReadiness() {
        WrapperActivity activity = app.start();
        // Start alone must not trigger the network load.
        assertNull(app.last("load_flex_network"));

        app.publish("flex_init");
        assertSame(activity, app.value("load_flex_network"));

        app.publish("flex_loaded");
        assertEquals(true, app.value("flex_ready"));

        app.publish("show_flex");
        assertNotNull(app.last("show_flex_network"));

        app.publish("flex_shown");
        assertEquals(false, app.value("flex_ready"));
    }
}
