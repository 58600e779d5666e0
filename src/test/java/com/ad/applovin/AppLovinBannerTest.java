/*
 * Runs the wrapper in a test harness with an sdk config that places the banner at the top right
 * and with the policy already accepted. From the bus messages and the view tree, it expects
 * Applovin's view in a Substrate of the game activity, aligned top and right. It also expects a
 * visible cross three sevenths of the banner height and a 320 by 50 banner. It then sets a 5000
 * refresh rate and checks the show and load counts as harness time advances.
 */
package com.ad.applovin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.wrapper.AppHarness;
import com.applovin.adview.AppLovinAdView;
import com.ssd.utils.Substrate;

import org.junit.Test;
import org.junit.runner.RunWith;

@AppHarness.Settings(sdkConfig = "{\"included_classes\": [{\"name\": \"com.ad.wrapper.WrapperActivity\", \"banner_position\": {\"x\": \"right\", \"y\": \"top\"}}]}")
@RunWith(AppHarness.Runner.class)
public class AppLovinBannerTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void bannerShowsAtItsPlaceWithCrossAndRefreshes() {
        AppHarness.acceptedPolicyBefore();
        app.start();
        assertEquals("Applovin", app.last("banner_shown").get("sender"));
        View banner = (View) app.all("banner_loaded").get(0).get("value");
        assertTrue(banner instanceof AppLovinAdView);
        Substrate substrate = (Substrate) banner.getParent();
        // The substrate must be built on the game activity itself, not on another context.
        assertSame(app.game.get(), substrate.getContext());
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // Expects the cross as the first child of the substrate's second child.
        ImageView cross = (ImageView) ((ViewGroup) substrate.getChildAt(1)).getChildAt(0);
        assertEquals(View.VISIBLE, cross.getVisibility());
        // Integer arithmetic: 50 * 3 is 150, and 150 / 7 gives 21.
        assertEquals(50 * 3 / 7, cross.getLayoutParams().height);
        assertEquals(50, app.value("banner_height"));
        assertEquals(320, app.value("banner_width"));

        app.publish("set_banner_refresh_rate", 5000);
        app.advance(15);
        assertEquals(2, app.all("banner_shown").size());
        app.advance(5);
        assertEquals(3, app.all("banner_load").size());
    }
}
