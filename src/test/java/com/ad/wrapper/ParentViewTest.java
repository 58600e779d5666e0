/*
 * Publishes set_parent_view with a new view and the game activity. The test expects the view to
 * end up inside a Substrate and a banner_reload event that carries that activity under the key
 * Activity.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.ssd.utils.Substrate;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppHarness.Runner.class)
public class ParentViewTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void gamesViewGoesIntoTheSubstrate() {
        AppHarness.acceptedPolicyBefore();
        WrapperActivity game = app.start();
        View own = new View(game);
        Map<String, Object> args = new HashMap<>();
        args.put("banner", own);
        args.put("activity", game);
        app.publish("set_parent_view", args);
        assertTrue(own.getParent() instanceof Substrate);
        assertEquals(game, app.last("banner_reload").get("Activity"));
    }
}
