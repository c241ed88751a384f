/*
 * Mutable public defaults for the web page title bar: left text, icons, colors, text sizes and
 * status bar style. All of them are shared through BridgeApiManager.
 */
package com.obvetor.bridge.config;

import android.graphics.Color;

import com.zft.bridge.R;

/**
 * web页面标题栏配置
 */
public class TitleConfig {
    public enum StatusBarTextColor {DARK, LIGHT}

    public String leftText = "返回";
    public int leftIconResId = R.drawable.bridge_ic_back;
    public int leftIcon2ResId = R.drawable.bridge_ic_close;
    /**
     * parseColor turns the hex text into an opaque ARGB int once, when the object is built.
     */
    public int leftTextColor = Color.parseColor("#333333");
    public float leftTextSize = 15;
    public int titleTextColor = Color.parseColor("#333333");
    public float titleTextSize = 17;
    public StatusBarTextColor statusBarTextColor = StatusBarTextColor.DARK;
    public int statusBarColor = Color.WHITE;
}
