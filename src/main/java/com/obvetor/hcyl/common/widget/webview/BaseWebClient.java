/*
 * Chrome client for fullscreen page content. When the page asks for fullscreen, the given custom
 * view is added to the activity's root layout, the web view is hidden and the activity is forced
 * to landscape. Hiding reverses each step and forces portrait. A non-null mCustomView marks
 * fullscreen as active, and mCustomViewCallback is set alongside it.
 */
package com.obvetor.hcyl.common.widget.webview;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

import com.obvetor.bridge.web.DWebChromeClient;

public class BaseWebClient extends DWebChromeClient {
    private View mCustomView;
    /**
     * 如果要自定义全屏效果要加入下面参数
     */
    private ViewGroup root_layout;//开发者应用的Activity布局
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private Activity activity;
    private BaseWebView webView;

    public BaseWebClient(Activity activity, ViewGroup root_layout, BaseWebView webView) {
        super(activity);
        this.activity = activity;
        this.root_layout = root_layout;
        this.webView = webView;
    }

    /**
     * 重写父类方法
     */
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        // Only one custom view at a time: a second request is answered at once by telling its
        // callback the view is hidden.
        if (mCustomView != null) {
            callback.onCustomViewHidden();
            return;
        }
        //横屏
        mCustomView = view;
        root_layout.addView(mCustomView);
        mCustomViewCallback = callback;
        webView.setVisibility(View.GONE);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }


    /**
     * 退出全屏，切换竖屏
     */
    @Override
    public void onHideCustomView() {
        webView.setVisibility(View.VISIBLE);
        // The web view is made visible before this check, so a hide with nothing shown still
        // restores it.
        if (mCustomView == null) {
            return;
        }
        mCustomView.setVisibility(View.GONE);
        root_layout.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        //竖屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onHideCustomView();
    }

}
