package com.obvetor.hcyl.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushMessage;

@RunWith(RobolectricTestRunner.class)
public class JPushMessageReceiverTest {

    static JPushMessage message(int sequence, int errorCode) {
        JPushMessage m = new JPushMessage();
        m.setSequence(sequence);
        m.setErrorCode(errorCode);
        return m;
    }

    @Test
    public void operationResultsAreLoggedWithSequenceAndErrorCode() {
        Application app = RuntimeEnvironment.getApplication();
        List<BroadcastReceiver> found = shadowOf(app).getReceiversForIntent(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory("com.obvetor.hcyl"));
        JPushMessageReceiver receiver = (JPushMessageReceiver) found.get(0);
        receiver.onTagOperatorResult(app, message(1, 0));
        receiver.onCheckTagOperatorResult(app, message(2, 6002));
        receiver.onAliasOperatorResult(app, message(3, 0));
        receiver.onMobileNumberOperatorResult(app, message(4, 6011));
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPUSH")) {
            logs.add(item.msg);
        }
        assertEquals(Arrays.asList("tag 操作成功, sequence:1, errorCode:0",
                "check tag 操作失败, sequence:2, errorCode:6002",
                "alias 操作成功, sequence:3, errorCode:0",
                "mobile number 操作失败, sequence:4, errorCode:6011"), logs);
    }
}
