/*
 * Wraps android.util.Log: the one-argument error call uses the fixed app tag, and the others take
 * the caller's tag.
 */
package com.telvevan.simplecameradisablf.utils;

import android.util.Log;

/**
 * Logs through android.util.Log under one app tag, or under the caller's tag.
 */
public class Logger {

    private static final String TAG = "SimpleCameraDisable";

    public static void e(String msg) {
        // The message is turned into a string first, so a null message is logged as the text null.
        Log.e(TAG, "" + msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, "" + msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, "" + msg);
    }
}
