/*
 * Reads the app's own version name and version code from the package manager, using the running
 * app's package name.
 */
package com.obvetor.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public class AppUtil {

    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getAppVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Flag 0 asks for only the basic package fields, which include both version values.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is installed while its code runs, so the checked exception is
            // rethrown unchecked and callers need not handle it.
            throw new IllegalStateException(e);
        }
    }
}
