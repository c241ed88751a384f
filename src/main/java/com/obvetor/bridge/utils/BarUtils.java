/*
 * Status bar helpers for web pages. immersionFull lays the content out under a status bar of the
 * given color, with dark icons on request. setRootClipToPadding then pads the layout root so the
 * content starts below the status bar. Call immersionFull first and setRootClipToPadding after
 * setContentView.
 */
package com.obvetor.bridge.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class BarUtils {

    /**
     * 内容延伸到状态栏下，状态栏设为指定颜色，darkText 为 true 时状态栏文字为深色
     */
    public static void immersionFull(Activity activity, boolean darkText, int statusBarColor) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Combined with LAYOUT_FULLSCREEN, the content lies under a bar painted in this color
        // rather than a transparent one.
        window.setStatusBarColor(statusBarColor);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // LIGHT_STATUS_BAR exists only from API 23 (M), so on older versions the icons stay light
        // even when darkText is true.
        if (darkText && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * 根布局留出状态栏的位置
     */
    public static void setRootClipToPadding(Activity activity) {
        // The first child of the content frame is the root set by setContentView; if
        // setContentView has not run, root is null and the next line throws.
        ViewGroup content = activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        // fitsSystemWindows makes the root pad itself by the status bar inset, which offsets the
        // LAYOUT_FULLSCREEN layout.
        root.setFitsSystemWindows(true);
        // With clipToPadding set, children are not drawn into that top padding.
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).setClipToPadding(true);
        }
    }
}
