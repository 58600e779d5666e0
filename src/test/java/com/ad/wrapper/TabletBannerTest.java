/*
 * On a landscape xlarge screen that is 1100dp wide and 700dp high, start must leave
 * is_standard_banner_type false.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

@RunWith(AppHarness.Runner.class)
@Config(qualifiers = "w1100dp-h700dp-xlarge-land")
public class TabletBannerTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void landscapeTabletOneAndAHalfBannersWideKeepsTheLargeBanner() {
        app.start();
        assertEquals(false, app.value("is_standard_banner_type"));
    }
}
