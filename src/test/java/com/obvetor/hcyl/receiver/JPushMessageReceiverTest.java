/*
 * Finds the app's JPushMessageReceiver through its manifest registration and checks what it logs
 * under "JPUSH" for tag, alias and mobile-number results. It then sends JPush broadcasts to see
 * which screen an opened notification starts. Opened notifications are routed by the "type" in
 * their JSON extras. Malformed extras, received messages and received notifications start nothing
 * and are only logged.
 */
package com.obvetor.hcyl.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.widget.webview.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.jpush.android.api.JPushMessage;

@RunWith(RobolectricTestRunner.class)
public class JPushMessageReceiverTest {

    /**
     * Builds a JPushMessage holding just the two fields the receiver logs.
     */
    static JPushMessage message(int sequence, int errorCode) {
        JPushMessage m = new JPushMessage();
        m.setSequence(sequence);
        m.setErrorCode(errorCode);
        return m;
    }

    @Test
    public void operationResultsAreLoggedWithSequenceAndErrorCode() {
        Application app = RuntimeEnvironment.getApplication();
        // The receiver is looked up by the RECEIVE_MESSAGE action with the app package as
        // category, so the manifest must declare it with that filter.
        List<BroadcastReceiver> found = shadowOf(app).getReceiversForIntent(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").addCategory("com.obvetor.hcyl"));
        JPushMessageReceiver receiver = (JPushMessageReceiver) found.get(0);
        // Error code 0 logs 操作成功 and any other code logs 操作失败, each with sequence and code, in
        // call order; e.g. message(2, 6002) gives "check tag 操作失败, sequence:2, errorCode:6002".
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

    /**
     * Sends a broadcast carrying the JSON extras and the message "hello", idles the main looper so
     * the receiver runs, and returns the intent it started, or null.
     */
    private static Intent push(String action, String extras) {
        Intent intent = new Intent(action).addCategory("com.obvetor.hcyl");
        intent.putExtra("cn.jpush.android.EXTRA", extras);
        intent.putExtra("cn.jpush.android.MESSAGE", "hello");
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void openedPushOpensItsPageAndOthersAreLogged() {
        // An announcement opens BaseWebViewActivity on the web path plus "/messageDetail?id=" and
        // the targetId, here 42, with the title bar hidden.
        Intent detail = push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"announcement\",\"targetId\":\"42\"}");
        BaseWebViewActivity page = Robolectric.buildActivity(BaseWebViewActivity.class, detail).setup().get();
        assertEquals(MainApplication.getWebPath() + "/messageDetail?id=42",
                shadowOf((WebView) page.findViewById(R.id.wv_base)).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(com.obvetor.base.R.id.rl_title).getVisibility());
        // regSuccess opens MainWebActivity with the url extra "/message".
        Intent main = push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"type\":\"regSuccess\"}");
        assertEquals(MainWebActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("/message", main.getStringExtra("url"));
        // Extras that are not JSON start no screen.
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_OPENED", "not json"));
        // Received messages and notifications start nothing; a custom message also logs its text.
        assertNull(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "{}"));
        assertNull(push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{}"));
        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JPUSH")) {
            logs.add(item.msg);
        }
        assertTrue(logs.contains("[MyReceiver] 接收到推送下来的自定义消息: hello"));
        assertTrue(logs.contains("[MyReceiver] 接收到推送下来的通知"));
    }
}
