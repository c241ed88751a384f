/*
 * Share bridge that leaves all behaviour to ShareApi; init only forwards its arguments.
 */
package com.obvetor.hcyl.common.jsapi;

import android.content.Context;
import android.webkit.WebView;

import com.obvetor.bridge.api.ShareApi;

public class MyShareApi extends ShareApi {

    @Override
    public void init(Context context, WebView webView) {
       super.init(context,webView);
    }
}
