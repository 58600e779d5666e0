/*
 * Converts between dips and pixels by the screen density, rounding to the nearest int: at density
 * 3, 50 dips give 150 pixels and 100 pixels give 33 dips.
 */
package com.ssd.utils;

import android.content.Context;

public class Dips {

    public static int dipsToIntPixels(float dips, Context context) {
        return Math.round(dips * context.getResources().getDisplayMetrics().density);
    }

    public static int pixelsToIntDips(float pixels, Context context) {
        return Math.round(pixels / context.getResources().getDisplayMetrics().density);
    }
}
