/*
 * Handles JPush broadcasts by logging each intent's extras first and then branching on the action.
 * Custom messages and received notifications are only logged. For an opened notification, the
 * extras string is parsed as JSON and its type field chooses the screen. An announcement opens the
 * web view screen on the detail page for its targetId, and any other type opens the main web
 * screen on the message list.
 */
package com.obvetor.hcyl.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.common.widget.webview.BaseWebViewActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {

   private static final String TAG = "JPUSH";

   public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
   public static final String KEY_TITLE = "title";
   public static final String KEY_MESSAGE = "message";
   public static final String KEY_EXTRAS = "extras";

   private final String TYPE_NOTICE = "announcement";
   private final String TYPE_REG_SUCCESS = "regSuccess";
   private final String TYPE_REG_PAY = "regToPay";
   private final String TYPE_REG_PAY_SUCCESS = "regPaySuccess";

   @Override
   public void onReceive(Context context, Intent intent) {
      // Any exception from any branch, such as extras that are not valid JSON in the opened case,
      // is caught and printed, so the broadcast ends without starting a screen.
      try {
         Bundle bundle = intent.getExtras();
         FLog.d(TAG,"[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

         if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            FLog.d(TAG,"[MyReceiver] 接收到推送下来的自定义消息: " + message);

         } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            FLog.d(TAG,"[MyReceiver] 接收到推送下来的通知");
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            FLog.d(TAG,"[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

         } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            FLog.d(TAG,"[MyReceiver] 用户点击打开了通知");

            String extras = bundle.getString("cn.jpush.android.EXTRA");
            JSONObject data = new JSONObject(extras);
            // A missing type never equals the announcement type, so it opens the message list.
            String type = data.optString("type");
            String targetId = data.optString("targetId");
            if(TYPE_NOTICE.equals(type)){
               Intent nIntent = new Intent(context, BaseWebViewActivity.class);
               H5NavigatorParams.Config params = new H5NavigatorParams.Config();
               params.setNavBarHidden(0);
               // Example: targetId 42 gives the relative URL /messageDetail?id=42, handed to
               // BaseWebViewActivity in the config extra.
               params.setUrlString("/messageDetail?id="+targetId);
               nIntent.putExtra("config",params);
               // started from a receiver context, so a new task is required
               nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(nIntent);
            }else {
               // Opens the main web activity with the relative path /message in the url extra, and
               // it needs the same new-task flag because the context belongs to a receiver.
               Intent nIntent = new Intent(context, MainWebActivity.class);
               nIntent.putExtra("url","/message");
               nIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               context.startActivity(nIntent);
            }
            FLog.json("用户点击："+extras);
         }
      } catch (Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Builds one log line per bundle key. The notification id is read as an int and the connection
    * flag as a boolean, so their typed values print. The extra string is expanded into one line
    * per JSON key, an empty extra logs a note and adds nothing, and unparsable extra JSON logs an
    * error and adds no lines. Other keys use the generic get.
    */
   private static String printBundle(Bundle bundle) {
      StringBuilder sb = new StringBuilder();
      for (String key : bundle.keySet()) {
         if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
            sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
         } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
            sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
         } else if (key.equals("cn.jpush.android.EXTRA")) {
            if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
               FLog.i(TAG, "This message has no Extra data");
               continue;
            }

            try {
               JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
               Iterator<String> it =  json.keys();
               while (it.hasNext()) {
                  String myKey = it.next();
                  // Example: extras {"type":"announcement","targetId":"7"} add lines ending "[type
                  // - announcement]" and "[targetId - 7]", each prefixed with the EXTRA key.
                  sb.append("\nkey:" + key + ", value: [" +
                          myKey + " - " +json.optString(myKey) + "]");
               }
            } catch (JSONException e) {
               FLog.e(TAG, "Get message extra JSON error!");
            }
         } else {
            sb.append("\nkey:" + key + ", value:" + bundle.get(key));
         }
      }
      return sb.toString();
   }
}
