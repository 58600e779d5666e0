/*
 * With project_type set to unity, the substrate is shown in a PopupWindow. The test checks that
 * the popup is showing, that its content is a Substrate whose first child is the AppLovin banner
 * view, and that its window gravity is bottom centre.
 */
package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.applovin.adview.AppLovinAdView;
import com.ssd.utils.Substrate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@AppHarness.Settings("{\"project_type\": \"unity\"}")
@RunWith(AppHarness.Runner.class)
public class UnityModeTest {
    private final AppHarness app = new AppHarness();

    @Test
    public void substrateIsShownInAPopupAtTheBannerGravity() {
        AppHarness.acceptedPolicyBefore();
        app.start();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView() instanceof Substrate);
        assertTrue(((Substrate) popup.getContentView()).getChildAt(0) instanceof AppLovinAdView);
        // The gravity is read from the popup's root view, whose layout params are the window's
        // WindowManager.LayoutParams.
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, window.gravity);
    }
}
