/*
 * Base for classes whose annotated methods a web page can call. setWebView stores the view and
 * then calls init with the view's context. Subclasses override init for setup and onActivityResult
 * to receive activity results.
 */
package com.obvetor.bridge.api;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.obvetor.dsbridge.DWebView;

/**
 * H5可调用的原生API基类，方法用 @JavascriptInterface 标注，参数为 (Object) 或 (Object, CompletionHandler)
 */
public abstract class BridgeApi {
    protected DWebView mWebView;

    public void setWebView(DWebView webView) {
        mWebView = webView;
        // Runs after mWebView is assigned, so an init override can already use mWebView.
        init(webView.getContext(), webView);
    }

    public void init(Context context, WebView webView) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
