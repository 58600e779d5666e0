/*
 * Runs with an SDK config whose excluded_classes names the nested Game activity, and expects no
 * banner load or show for it even after advance(20), with banner_visible false.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The name uses the binary form with $, which is what Class.getName() gives for a nested class.
 */
@AppHarness.Settings(sdkConfig = "{\"excluded_classes\": [{\"name\": \"com.ad.wrapper.ExcludedClassesTest$Game\"}]}")
@RunWith(AppHarness.Runner.class)
public class ExcludedClassesTest {
    private final AppHarness app = new AppHarness();

    public static class Game extends WrapperActivity {
    }

    @Test
    public void excludedActivityGetsNoBanner() {
        AppHarness.acceptedPolicyBefore();
        app.start(Game.class);
        app.advance(20);
        assertEquals(false, app.value("banner_visible"));
        assertNull(app.last("banner_load"));
        assertNull(app.last("banner_shown"));
    }
}
