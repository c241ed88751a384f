/*
 * Gives subclasses a no-action-bar theme, set in the beforeOnCreate hook after the superclass's
 * own step.
 */
package com.obvetor.hcyl.common.base;

import android.os.Bundle;

import com.obvetor.base.app.AbsBaseActivity;
import com.obvetor.hcyl.R;

/**
 * activity基类
 */

public abstract class BaseActivity extends AbsBaseActivity {
    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        setTheme(R.style.NoActionBarTheme);
    }
}
