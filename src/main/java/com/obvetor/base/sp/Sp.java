/*
 * Static wrappers that read and write one private SharedPreferences file named "app_sp". Writes
 * use apply(), which updates the in-memory values at once and saves to disk in the background. A
 * get right after a put therefore already sees the new value, but there is no signal when the disk
 * write finishes.
 */
package com.obvetor.base.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的SharedPreferences读写
 */
public class Sp {
    private static final String SP_NAME = "app_sp";

    private static SharedPreferences sp(Context context) {
        // Called on every access; the platform returns the same cached instance for a given file
        // name, so this lookup is cheap.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
