/*
 * Static entry point for payments that keeps the WeChat app id and WeChat result callback in one
 * lazily created Holder and starts each payment on a new WxPay or ALiPay object. The register
 * receiver and the pay result screen read the stored id and callback, so setWx and setWxCallback
 * must run before those are reached.
 */
package com.obvetor.paylib;

import android.app.Activity;

import com.obvetor.paylib.alipay.ALiPay;
import com.obvetor.paylib.api.PayCallback;
import com.obvetor.paylib.wx.WxPay;

public class PaySdk {

    public static class Holder{

        private static Holder instance;

        /**
         * Creates the Holder on the first call and returns that same instance afterwards, so all
         * setters and getters share one pair of values.
         */
        public static Holder getInstance(){
            if(instance == null){
                instance = new Holder();
            }
            return instance;
        }

        private String wxAppId;
        private PayCallback wxCallback;
    }


    public static void setWx(String wxAppId){
        Holder.getInstance().wxAppId = wxAppId;
    }

    public static String getWxAppId(){
        return Holder.getInstance().wxAppId;
    }

    public static PayCallback getWxCallback() {
        return Holder.getInstance().wxCallback;
    }

    public static void setWxCallback(PayCallback wxCallback) {
        Holder.getInstance().wxCallback = wxCallback;
    }

    public static void wxPay(Activity context, String appId, String partnerId, String prepayId, String packageValue, String nonceStr,
                             String timeStamp, String sign, PayCallback callback){
        WxPay wxPay = new WxPay();
        wxPay.pay(context, appId, partnerId, prepayId, packageValue, nonceStr, timeStamp, sign, callback);
    }

    /**
     * The Alipay result comes back later on the main thread through the callback, not as a return
     * value.
     */
    public static void aliPay(Activity context, String orderInfo, final PayCallback callback){
        ALiPay aliPay = new ALiPay();
        aliPay.pay(context, orderInfo, callback);
    }
}
