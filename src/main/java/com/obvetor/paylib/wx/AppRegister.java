/*
 * On any broadcast it receives, registers the app with the WeChat SDK using the app id stored by
 * PaySdk.setWx.
 */
package com.obvetor.paylib.wx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.paylib.PaySdk;

/**
 * Describe：注册微信到微信SDK
 **/
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The handle is created without an app id, which is supplied only through registerApp.
        IWXAPI api = WXAPIFactory.createWXAPI(context, null, false);
        api.registerApp(PaySdk.getWxAppId());
    }
}
