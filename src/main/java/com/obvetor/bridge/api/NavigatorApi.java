/*
 * Handles the page's "navigate" call. An interceptor, if one is set, gets the first chance to
 * handle it. Otherwise the JSON parameters are parsed into H5NavigatorParams and a new
 * WebViewActivity is started with the route, extra and config as intent extras.
 */
package com.obvetor.bridge.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.web.WebViewActivity;
import com.obvetor.dsbridge.CompletionHandler;

/**
 * 页面跳转（命名空间 Navigator）
 */
public class NavigatorApi extends BridgeApi {
    private BridgeInterceptor mInterceptor;

    public void setNavigateInterceptor(BridgeInterceptor interceptor) {
        mInterceptor = interceptor;
    }

    @JavascriptInterface
    public void navigate(Object params, CompletionHandler<String> handler) {
        // A true result means the interceptor took the call, and the default navigation is
        // skipped.
        if (mInterceptor != null && mInterceptor.interceptor(params, handler)) {
            return;
        }
        // When the page sends no data, DWebView passes the text "null", which parses to null; the
        // getter below then throws, and DWebView reports the call with code -1.
        H5NavigatorParams navigatorParams = JSON.parseObject(params.toString(), H5NavigatorParams.class);
        Context context = mWebView.getContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("h5PageType", navigatorParams.getRoute());
        intent.putExtra("extra", navigatorParams.getExtra());
        // Config implements Serializable, which is what lets it travel as an intent extra.
        intent.putExtra("config", navigatorParams.getConfig());
        // Starting an activity from a non-activity context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
