/*
 * Two status-bar styles applied directly to an activity's window. immersion lays the content out
 * under a transparent status bar and can switch the bar icons to dark. fullScreen hides the status
 * bar.
 */
package com.obvetor.base.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏样式
 */
public class StyleConfig {

    /**
     * 沉浸式：内容延伸到透明状态栏下
     */
    public static void immersion(Activity activity, boolean darkStatusText) {
        Window window = activity.getWindow();
        // A translucent status bar would override the color set below, so that flag is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the system bar backgrounds itself for setStatusBarColor to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps the
        // reported insets steady when bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (darkStatusText) {
            // LIGHT_STATUS_BAR makes the status bar icons and text dark, which suits a light
            // background.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        // setSystemUiVisibility replaces every flag on the decor view, so any system UI flags set
        // earlier are cleared.
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 全屏：隐藏状态栏（在super.onCreate之前调用）
     */
    public static void fullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
