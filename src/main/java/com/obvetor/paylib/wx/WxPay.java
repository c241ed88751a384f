/*
 * Sends a WeChat Pay request, built from server-supplied fields, through the WeChat SDK.
 */
package com.obvetor.paylib.wx;

import android.app.Activity;

import com.obvetor.paylib.PaySdk;
import com.obvetor.paylib.api.PayCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 *
 * 微信支付工具类
 *
 **/
public class WxPay {

    /**
     * 结果由 PayEntryActivity 回调给 PaySdk 中保存的 callback；微信不接收请求时直接 payFail。
     */
    public void pay(Activity context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                    String timeStamp, String sign, PayCallback callback){
        // The app id and callback are kept in PaySdk before sending, because the result comes back
        // later, outside this method.
        PaySdk.setWx(appId);
        PaySdk.setWxCallback(callback);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // sendReq returns false when the request can't be handed to WeChat; payFail is then called
        // at once with code "wx" and null parameters.
        if (!api.sendReq(req)) {
            callback.payFail("wx", null);
        }
    }
}
