/*
 * Runs an Alipay payment off the main thread and reports the outcome back on it. pay starts a new
 * thread that calls PayTask.payV2 with the order string and logs the result map. It then posts to
 * the main-looper handler, which maps resultStatus to exactly one callback method.
 */
package com.obvetor.paylib.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.obvetor.paylib.api.PayCallback;

import java.util.Map;

/**
 *
 * 支付宝支付工具类
 *
 **/
public class ALiPay {

    Handler mainHandler = new Handler(Looper.getMainLooper());

    public void pay(final Activity context, final String orderInfo, final PayCallback callback){
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                //调用支付接口，获取支付结果
                PayTask alipay = new PayTask(context);
                // payV2 blocks until the payment ends, which is why it runs on its own thread
                // rather than the caller's.
                final Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.d("ObvetorPay","支付宝支付同步响应：" + result.toString());
                final String resultStatus = result.get("resultStatus");
                // Posting to the main looper lets the callback touch views.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // resultStatus 9000 calls paySuccess and 6001 calls payCancel. Any other
                        // value, or a missing key, calls payFail. Each call passes "alipay" and
                        // the full result map.
                        if ("9000".equals(resultStatus)) {
                            callback.paySuccess("alipay",result);
                        }else if ("6001".equals(resultStatus)) {
                            callback.payCancel("alipay",result);
                        } else {
                            callback.payFail("alipay",result);
                        }
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
