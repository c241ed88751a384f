/*
 * Receives the JPush SDK's results for tag, tag-check, alias and mobile-number operations and
 * hands each one, with its context, to the shared TagAliasOperatorHelper instance. After
 * forwarding, each callback serializes the whole JPushMessage to JSON with fastjson and logs it
 * under the callback's name, so the helper's handling always runs before the log line.
 */
package com.obvetor.hcyl.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;

import com.alibaba.fastjson.JSON;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.hcyl.common.jpush.TagAliasOperatorHelper;

public class JPushMessageReceiver extends cn.jpush.android.service.JPushMessageReceiver{

   /**
    * Prefix of every log line here, followed by the callback name and the JSON.
    */
   private final String TAG = "JPUSH";

   @Override
   public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {

      //tag 别名 手机号 相关操作 返回

      TagAliasOperatorHelper.getInstance().onTagOperatorResult(context, jPushMessage);

      FLog.json(TAG + "-onTagOperatorResult-"+ JSON.toJSONString(jPushMessage));
   }

   @Override
   public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
      TagAliasOperatorHelper.getInstance().onCheckTagOperatorResult(context, jPushMessage);
      FLog.json(TAG + "-onCheckTagOperatorResult-"+ JSON.toJSONString(jPushMessage));
   }

   @Override
   public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
      TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
      FLog.json(TAG + "-onAliasOperatorResult-"+ JSON.toJSONString(jPushMessage));
   }

   @Override
   public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
      TagAliasOperatorHelper.getInstance().onMobileNumberOperatorResult(context, jPushMessage);
      FLog.json(TAG + "-onMobileNumberOperatorResult-" + JSON.toJSONString(jPushMessage));
   }

}
