/*
 * Reads and writes one boolean in a named private preferences file. A missing key reads as false,
 * and putBoolean uses commit, which writes synchronously on the calling thread.
 */
package com.ssd.utils;

import android.content.Context;

public class SharedPreferenceUtils {

    public static boolean getBoolean(Context context, String preferences, String key) {
        return context.getSharedPreferences(preferences, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String preferences, String key, boolean value) {
        context.getSharedPreferences(preferences, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
}
