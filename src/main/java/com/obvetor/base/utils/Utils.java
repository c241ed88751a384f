/*
 * Holds the Application passed to init. getApp returns null until init has been called.
 */
package com.obvetor.base.utils;

import android.app.Application;

/**
 * 基础库工具初始化
 */
public class Utils {
    private static Application sApplication;

    public static void init(Application application) {
        sApplication = application;
    }

    public static Application getApp() {
        return sApplication;
    }
}
