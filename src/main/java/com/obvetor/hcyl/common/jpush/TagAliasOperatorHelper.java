/*
 * Receives JPush results for tag, tag-check, alias and mobile-number operations and logs each one
 * under the tag JPUSH. A result is logged at info level when its error code is 0 and at error
 * level otherwise. One lazily created instance is shared, and the context argument is never used.
 */
package com.obvetor.hcyl.common.jpush;

import android.content.Context;

import com.obvetor.base.utils.log.FLog;

import cn.jpush.android.api.JPushMessage;

/**
 * 处理极光推送 tag、别名、手机号操作的结果
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "JPUSH";

    private static TagAliasOperatorHelper mInstance;

    /**
     * Synchronized so concurrent first calls can't create two instances.
     */
    public static synchronized TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TagAliasOperatorHelper();
        }
        return mInstance;
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("tag", jPushMessage);
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        log("check tag", jPushMessage);
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        log("alias", jPushMessage);
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        log("mobile number", jPushMessage);
    }

    //errorCode 为 0 表示操作成功
    private void log(String action, JPushMessage jPushMessage) {
        // The sequence number ties this result to the request that started the operation.
        String msg = " sequence:" + jPushMessage.getSequence() + ", errorCode:" + jPushMessage.getErrorCode();
        if (jPushMessage.getErrorCode() == 0) {
            FLog.i(TAG, action + " 操作成功," + msg);
        } else {
            FLog.e(TAG, action + " 操作失败," + msg);
        }
    }
}
