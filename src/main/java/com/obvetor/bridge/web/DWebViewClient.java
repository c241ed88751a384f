package com.obvetor.bridge.web;

import android.webkit.WebViewClient;

/**
 * 桥接页面的WebViewClient：页面链接在本WebView内打开
 */
public class DWebViewClient extends WebViewClient {
}
