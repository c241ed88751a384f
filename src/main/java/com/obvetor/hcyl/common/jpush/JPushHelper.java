/*
 * Starts the JPush push SDK through one static call with the given context.
 */
package com.obvetor.hcyl.common.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送初始化
 */
public class JPushHelper {

    public static void init(Context context) {
        JPushInterface.init(context);
    }
}
