/*
 * Shows activity_pwd_validate and keeps its web view in a field; nothing in this class loads a
 * page into it.
 */
package com.obvetor.hcyl.module.essc;

import com.obvetor.hcyl.R;
import com.obvetor.hcyl.common.base.BaseActivity;
import com.obvetor.hcyl.common.widget.webview.BaseWebView;

public class PwdValidateActivity extends BaseActivity {

    private BaseWebView webView;


    @Override
    protected void initUI() {
        webView = findViewById(R.id.essc_webView);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_pwd_validate;
    }
}
