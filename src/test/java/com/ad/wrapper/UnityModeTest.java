package com.ad.wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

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
        View banner = (View) app.value("banner_loaded");
        assertEquals(popup.getContentView(), banner.getParent());
        assertTrue(popup.getContentView() instanceof Substrate);
        WindowManager.LayoutParams window = (WindowManager.LayoutParams) popup.getContentView().getRootView().getLayoutParams();
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, window.gravity);
    }
}
