/*
 * Receives WeChat pay results. The intent from onCreate or onNewIntent goes to a WeChat API handle
 * built with PaySdk's app id, which calls back onReq or onResp. onResp closes the screen without
 * animation and, for pay responses only, reports the errCode to the callback stored by
 * PaySdk.setWxCallback, passing "wx" and no data.
 */
package com.obvetor.paylib.wx;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.paylib.PaySdk;
import com.obvetor.paylib.api.PayCallback;

/**
 * 微信支付WXPayEntryActivity回调基类
 */
public class PayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private static final String TAG = "PayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PaySdk.getWxAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent, and the handle built in
        // onCreate is reused for it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.i(TAG, "");
    }

    @Override
    public void onResp(BaseResp baseresp) {
        // finish only schedules the close, so the callback below still runs, and the zero
        // transitions remove the closing animation.
        finish();
        overridePendingTransition(0, 0);
        // Responses of other types only close the screen.
        if (baseresp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // 支付返回码：0=支付成功, -2="支付取消"
            int errCode = baseresp.errCode;
            PayCallback callback = PaySdk.getWxCallback();
            // With no stored callback, the pay result is dropped after the screen closes.
            if(callback == null){
                return;
            }
            // errCode 0 gives paySuccess, -2 gives payCancel, and every other code gives payFail.
            switch (errCode){
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.payCancel("wx",null);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    callback.paySuccess("wx",null);
                    break;
                 default:
                     callback.payFail("wx",null);
                     break;
            }
        }
    }
}
