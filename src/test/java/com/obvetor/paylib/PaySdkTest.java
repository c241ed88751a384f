/*
 * Checks the payment library's WeChat and Alipay paths under Robolectric, where neither app is
 * installed. WeChat pay fails at once but keeps its callback, and WXPayEntryActivity maps WeChat's
 * error codes onto it. Alipay answers on the main thread. paylib registers with WeChat when
 * WeChat's refresh broadcast arrives, and WXEntryActivity logs the type of each request and
 * answer.
 */
package com.obvetor.paylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.obvetor.hcyl.wxapi.WXEntryActivity;
import com.obvetor.hcyl.wxapi.WXPayEntryActivity;
import com.obvetor.paylib.api.PayCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {

    /**
     * Records each callback's name in order, the last map, and whether the callback ran on the
     * main looper's thread.
     */
    static class Result implements PayCallback {
        final List<String> got = new ArrayList<>();
        Map<String, String> params;
        boolean onMain;

        void add(String what, Map<String, String> map) {
            got.add(what);
            params = map;
            onMain = Looper.myLooper() == Looper.getMainLooper();
        }

        public void paySuccess(String code, Map<String, String> map) { add("success", map); }
        public void payCancel(String code, Map<String, String> map) { add("cancel", map); }
        public void payFail(String code, Map<String, String> map) { add("fail", map); }
    }

    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void wxPayFailsWithoutWeChatAndWeChatAnswersReachItsCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        PaySdk.setWx("wxapp");
        // With no WeChat present the call reports fail, yet PaySdk keeps the callback so
        // WXPayEntryActivity can reach it later.
        PaySdk.wxPay(activity, "wxapp", "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign", result);
        assertSame(result, PaySdk.getWxCallback());
        assertEquals(Arrays.asList("fail"), result.got);

        // Each screen maps errCode onto the stored callback: 0 gives success, -2 cancel and -1
        // fail; the first fail in the list comes from wxPay itself.
        for (int code : new int[]{0, -2, -1}) {
            WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class,
                    new Intent(activity, WXPayEntryActivity.class)).setup().get();
            PayResp resp = new PayResp();
            resp.errCode = code;
            screen.onResp(resp);
            assertTrue(screen.isFinishing());
        }
        assertEquals(Arrays.asList("fail", "success", "cancel", "fail"), result.got);
    }

    @Test
    public void aliPayAnswersOnTheMainThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Result result = new Result();
        // Alipay works off the main thread. Polling up to 300 times 50 ms of real time, idling the
        // main looper each time, lets its answer run there.
        PaySdk.aliPay(activity, "app_id=1&biz_content=%7B%7D&sign=x", result);
        for (int i = 0; i < 300 && result.got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("fail"), result.got);
        assertTrue(result.onMain);
        // The order string is refused with resultStatus "4000", which is reported as fail.
        assertEquals("4000", result.params.get("resultStatus"));
    }

    @Test
    public void appRegistersRegisterTheAppOnWeChatsBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        PaySdk.setWx("wxpaylib");
        app.sendBroadcast(new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
        shadowOf(Looper.getMainLooper()).idle();
        List<String> sent = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            sent.add(intent.getStringExtra("_mmessage_content"));
        }
        // paylib 的注册不校验签名，发给微信；hcyl 的要校验微信签名，这里没有微信，SDK 拒绝
        assertTrue(sent.contains("weixin://registerapp?appid=wxpaylib"));
        assertTrue(logged("MicroMsg.SDK.WXApiImplV10", "register app failed"));
    }

    @Test
    public void wxEntryLogsTheTypeOfRequestAndAnswer() {
        WXEntryActivity screen = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        screen.onReq(new ShowMessageFromWX.Req());
        screen.onResp(new SendAuth.Resp());
        assertTrue(screen.isFinishing());
        // In WeChat's SDK, type 4 is a message shown from WeChat and type 1 a login answer, so
        // both calls were logged before the screen finished.
        assertTrue(logged("FLog", "baseresp.getType = 4"));
        assertTrue(logged("FLog", "baseresp.getType = 1"));
    }
}
