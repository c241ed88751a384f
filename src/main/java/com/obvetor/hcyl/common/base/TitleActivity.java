/*
 * Base for titled activities: in the beforeOnCreate hook, after the superclass step, it makes the
 * status bar translucent and switches its text to the dark style.
 */
package com.obvetor.hcyl.common.base;

import android.os.Bundle;

import com.obvetor.base.app.AbsTitleActivity;
import com.obvetor.hcyl.common.util.StatusBarUtil;

/**
 * activity基类
 */

public abstract class TitleActivity extends AbsTitleActivity {
    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        StatusBarUtil.setTranslucentStatus(this);//设置状态栏透明
        StatusBarUtil.setStatusBarDarkTheme(this,true);//设置状态栏字体颜色
    }
}
