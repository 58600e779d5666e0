/*
 * Thin wrappers over android.util.Log. String.valueOf turns a null message into the text "null",
 * and the throwable form logs the message together with the stack trace.
 */
package com.ssd.utils;

import android.util.Log;

public class Logger {

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        // A throwable with no message is still logged, with "null" as its text.
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }
}
