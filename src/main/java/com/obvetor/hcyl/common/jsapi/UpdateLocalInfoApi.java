/*
 * Takes login data pushed by the page and makes it the app-wide session user, then announces the
 * login.
 */
package com.obvetor.hcyl.common.jsapi;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.rxbus.RxBus;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.bean.UserInfo;

public class UpdateLocalInfoApi extends BridgeApi {

    private Context context;

    @Override
    public void init(Context context, WebView webView) {
        this.context = context;
    }

    @JavascriptInterface
    public void saveUserInfo(Object object) {
        // The argument must be JSON text for UserInfo. The user is stored before loginSuccess is
        // posted, so RxBus subscribers that read MainApplication.getUserInfo see the new value.
        MainApplication.setUserInfo(JSON.parseObject(object.toString(), UserInfo.class));
        RxBus.getDefault().post("loginSuccess");
    }
}
