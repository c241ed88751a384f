/*
 * Main screen: a single web view that loads the web path plus either the "url" extra or the index
 * page. A BaseWebClient acts as its chrome client and receives this activity's results. A bus
 * event "openQrScan" opens the scan screen. The page is told on every onStart that it is
 * appearing, and the bus subscription is dropped in onDestroy.
 */
package com.obvetor.hcyl;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;

import com.blankj.rxbus.RxBus;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.base.BaseActivity;
import com.obvetor.hcyl.common.constant.WebConstant;
import com.obvetor.hcyl.common.widget.webview.BaseWebClient;
import com.obvetor.hcyl.common.widget.webview.BaseWebView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

/**
 * 主页面：加载h5首页（或推送指定的页面）
 */
public class MainWebActivity extends BaseActivity {

    private BaseWebView mWebView;
    private BaseWebClient mWebClient;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initUI() {
        ConstraintLayout rootLayout = findView(R.id.root_layout);
        mWebView = findView(R.id.wv_base);
        mWebClient = new BaseWebClient(this, rootLayout, mWebView);
        // The client is set as the chrome client, and onActivityResult forwards results to this
        // same object.
        mWebView.setWebChromeClient(mWebClient);
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // The extra is appended straight after the web path: with no "url" extra the page is
        // getWebPath() plus PAGE_INDEX, so any extra must be a path relative to the web path.
        mWebView.loadUrl(MainApplication.getWebPath() + (TextUtils.isEmpty(url) ? WebConstant.PAGE_INDEX : url));
        //h5页面调用扫一扫
        RxBus.getDefault().subscribe(this, "openQrScan", new RxBus.Callback<String>() {
            // The event string is ignored, and the scanner is started without a request code, so
            // its result does not come back to this activity.
            @Override
            public void onEvent(String s) {
                startActivity(new Intent(MainWebActivity.this, CaptureActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity returns to the foreground, so the page is notified
        // on every return, not just the first.
        mWebView.viewWillAppear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //文件选择的结果交给页面
        mWebClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the subscription made with this activity as its key, so the scan callback can no
        // longer fire after destroy.
        RxBus.getDefault().unregister(this);
    }
}
