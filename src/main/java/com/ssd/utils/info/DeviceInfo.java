/*
 * Reads screen facts from the context's resources. A tablet is any screen of the large size class
 * or above, the width is in pixels for the current orientation, and the orientation is returned as
 * the Configuration constant.
 */
package com.ssd.utils.info;

import android.content.Context;
import android.content.res.Configuration;

public class DeviceInfo {

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
