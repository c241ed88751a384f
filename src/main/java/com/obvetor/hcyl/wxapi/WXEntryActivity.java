/*
 * Creates a WeChat API handle in onCreate and passes the launching intent to it, so the SDK calls
 * onReq or onResp on this activity.
 */
package com.obvetor.hcyl.wxapi;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.utils.log.FLog;

/**
 * WeChat SDK callback screen. Requests and responses are logged by their type; a response closes it.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

   private IWXAPI api;

   @Override
   protected void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String mAppId = "YOUR_WX_APP_ID";
      api = WXAPIFactory.createWXAPI(this, mAppId);
      // Only the intent present at creation is handed to the SDK, and this is the sole
      // handleIntent call.
      api.handleIntent(getIntent(), this);
   }

   @Override
   public void onReq(BaseReq baseReq) {
      // Requests only log their type and leave the activity open.
      FLog.e("baseresp.getType = " +  baseReq.getType());

   }

   @Override
   public void onResp(BaseResp baseresp) {
      FLog.e("baseresp.getType = " +  baseresp.getType());
      finish();
   }
}
