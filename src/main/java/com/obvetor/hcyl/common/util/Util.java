/*
 * Shared app helpers; logout reopens the web activity on the H5 login page.
 */
package com.obvetor.hcyl.common.util;

import android.content.Context;
import android.content.Intent;

import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.common.constant.WebConstant;

/**
 * 通用工具
 */
public class Util {

    /**
     * 退出登录：在新的任务栈中打开h5登录页
     */
    public static void logout(Context context) {
        Intent intent = new Intent(context, MainWebActivity.class);
        intent.putExtra("url", WebConstant.PAGE_LOGIN);
        // NEW_TASK lets a non-activity context start it, and together with CLEAR_TASK it finishes
        // every activity already in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
