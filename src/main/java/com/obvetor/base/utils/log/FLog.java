/*
 * Thin wrappers over android.util.Log. The one-argument forms use the tag "FLog". String.valueOf
 * turns a null message into the text "null". json logs its input at debug level as plain,
 * unformatted text.
 */
package com.obvetor.base.utils.log;

import android.util.Log;

/**
 * 日志工具
 */
public class FLog {
    private static final String TAG = "FLog";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void json(String json) {
        Log.d(TAG, String.valueOf(json));
    }
}
