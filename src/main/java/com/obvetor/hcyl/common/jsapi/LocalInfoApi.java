/*
 * Gives page JavaScript read-only session and app values as strings: the cached user as fastjson
 * text, the app version name, and a fixed empty answer.
 */
package com.obvetor.hcyl.common.jsapi;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.hcyl.app.MainApplication;

public class LocalInfoApi extends BridgeApi{
    private Context context;

    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
    }

    @JavascriptInterface
    public String getUserInfo(Object object) {
        // The user is read from MainApplication twice. When none is cached, the page gets an empty
        // string instead of JSON.
        if (MainApplication.getUserInfo() != null) {
            return JSON.toJSONString(MainApplication.getUserInfo());
        }else {
            return "";
        }
    }

    @JavascriptInterface
    public String getVersionCode(Object object) {
        // Returns AppUtils' version name string, not a numeric code.
        return AppUtils.getAppVersionName();
    }

    @JavascriptInterface
    public String isIphoneXAbove(Object object) {
       return "";
    }
}
