/*
 * Opens this app's page in system settings, and reports the screen width in pixels.
 */
package com.obvetor.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 设备相关工具
 */
public class DeviceUtil {

    /**
     * 打开系统设置中本应用的详情页
     */
    public static void gotoSystemAppManage(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme URI tells settings which app's details page to open.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a non-activity context, such as the application, requires a
        // new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth(Context context) {
        // Width for the current orientation, so the value changes when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
