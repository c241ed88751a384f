/*
 * Shows short or long toasts, from either a string resource id or plain text.
 */
package com.obvetor.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast工具
 */
public class ToastUtils {

    /**
     * The int overloads treat the number as a resource id, so an int that is not a string resource
     * throws Resources.NotFoundException instead of showing the digits.
     */
    public static void showShortMsg(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showShortMsg(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongMsg(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showLongMsg(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
