/*
 * Calls the JS APIs that MainApplication registers through the _dsbridge interface of a freshly
 * built MainWebActivity's web view. call wraps data in the page's argument shape with callback
 * stub cb, idles the main looper and returns the synchronous answer's data. answered, toast and
 * essc poll for asynchronous results, idling the looper between tries. Each test covers one API
 * group against the stub backend.
 */
package com.obvetor.hcyl.common.jsapi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.blankj.rxbus.RxBus;
import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.widget.webview.BaseWebView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** H5 页面经主页面 web 视图的 _dsbridge 调用 MainApplication 注册的 JS API */
@RunWith(RobolectricTestRunner.class)
public class JsApiTest {
    private MainWebActivity a;

    @Before
    public void open() {
        a = Robolectric.buildActivity(MainWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainWebActivity.class)).setup().get();
    }

    private BaseWebView web() {
        return a.findViewById(R.id.wv_base);
    }

    /** 页面的 window._dsbridge.call(method, '{"data":..,"_dscbstub":"cb"}')：答 data */
    private String call(String method, String data) throws Exception {
        Object b = shadowOf(web()).getJavascriptInterface("_dsbridge");
        Method m = b.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        // Because every call names stub cb, asynchronous answers reach the page as script calling
        // window.cb, which answered looks for.
        String r = (String) m.invoke(b, method, "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}");
        idle();
        return JSON.parseObject(r).getString("data");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 异步方法经回调交给页面的答复 */
    private void answered(String value) throws Exception {
        await(() -> String.valueOf(shadowOf(web()).getLastEvaluatedJavascript()).contains("(\"" + value + "\");delete window.cb"));
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Checks the condition first, then sleeps 10 ms and runs the main looper; after 300
        // rounds, about three seconds, the assertion fails the test.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 300);
            Thread.sleep(10);
            idle();
        }
    }

    private static void toast(String text) throws Exception {
        // Reads the message view inside the latest toast, so an earlier toast with other text
        // keeps the wait going.
        await(() -> ShadowToast.getLatestToast() != null && text.equals(((TextView) ShadowToast.getLatestToast()
                .getView().findViewById(android.R.id.message)).getText().toString()));
    }

    /** ESSC 流程开始后以 json 作答（如人在 SDK 页面完成），答其 url */
    private static String essc(String json) throws Exception {
        String[] url = {null};
        // Retries answer until it returns a non-null URL, as the flow opened by Operate.openESSC
        // may not be under way yet.
        await(() -> (url[0] = EsscSDK.getInstance().answer(json)) != null);
        return url[0];
    }

    @Test
    public void userInfoSavedKeptAndLoggedOut() throws Exception {
        assertEquals("", call("LocalInfo.getUserInfo", "null"));
        assertEquals("1.0.0", call("LocalInfo.getVersionCode", "null"));
        List<Object> bus = new ArrayList<>();
        // Subscribing to RxBus with the empty tag captures what saveUserInfo posts, here the
        // single loginSuccess event.
        RxBus.getDefault().subscribe(this, "", (RxBus.Callback<Object>) bus::add);
        call("UpdateLocalInfo.saveUserInfo", "{\"userId\":\"u1\",\"patientName\":\"张三\"}");
        RxBus.getDefault().unregister(this);
        assertEquals("[loginSuccess]", bus.toString());
        Field f = MainApplication.class.getDeclaredField("userInfo");
        f.setAccessible(true);
        f.set(null, null); // 新进程
        // With the static cache cleared, getUserInfo still returns u1, so saveUserInfo also stored
        // the user elsewhere.
        assertEquals("u1", JSON.parseObject(call("LocalInfo.getUserInfo", "null")).getString("userId"));

        call("Operate.logout", "null");
        assertEquals("", call("LocalInfo.getUserInfo", "null"));
        Intent next = shadowOf(a).getNextStartedActivity();
        // Logout starts MainWebActivity in a new, cleared task, and that screen loads the login
        // page under the h5 URL that TestMainApplication sets.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        MainWebActivity login = Robolectric.buildActivity(MainWebActivity.class, next).setup().get();
        assertTrue(shadowOf(login.<BaseWebView>findViewById(R.id.wv_base)).getLastLoadedUrl().endsWith("/h5/login"));
    }

    @Test
    public void qrScanAndShare() throws Exception {
        call("Operate.openQrScan", "null");
        assertEquals(CaptureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String page = "{\"title\":\"t\",\"url\":\"http://x\"}";
        call("Share.share", page);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The page sent no text, so the send intent's text is just the URL.
        assertEquals("http://x", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        List<Object> shared = new ArrayList<>();
        web().setShareListener(shared::add);
        call("Share.share", page);
        assertEquals("http://x", JSON.parseObject(shared.get(0).toString()).getString("url"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void uploadHeadIconAsksPermissions() throws Exception {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(a.getApplication()).grantPermissions(perms);
        call("Operate.uploadHeadIcon", "null");
        answered("true");
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        call("Operate.uploadHeadIcon", "null");
        // With the camera denied, the API asks the system, and the denial it gets back makes the
        // answer false.
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, r.requestedPermissions[0]);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{-1}); // 系统：拒绝
        answered("false");
    }

    @Test
    public void checkUpdate() throws Exception {
        // The loop runs twice, closing the update dialog once with download and once with ignore;
        // resetting ShadowDialog each time makes the wait see the new dialog.
        for (int button : new int[]{R.id.btn_download, R.id.btn_ignore}) {
            ShadowDialog.reset();
            call("Operate.checkUpdate", "null");
            await(() -> ShadowDialog.getLatestDialog() != null);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(button).performClick();
            assertFalse(d.isShowing());
        }
        // Only the download button started an activity: a view intent for the apk path taken from
        // the backend's update info.
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/files/hcyl-2.apk"));
        assertNull(shadowOf(a).getNextStartedActivity());
        // 已装的应用是后台的版本 2
        shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionCode = 2;
        call("Operate.checkUpdate", "null");
        // With the installed version equal to the backend's, the check ends in the no-update
        // toast.
        toast("暂无更新");
    }

    @Test
    public void openEssc() throws Exception {
        String card = "{\"sbkCode\":\"S1\",\"patientName\":\"张三\",\"signNo\":\"N1\"}";
        call("Operate.openESSC", card);
        // Answering with the card's sign number yields a main-page URL built from the card's code
        // and name, with signNo and a signature.
        String url = essc("{\"actionType\":\"001\",\"signNo\":\"N1\"}");
        assertTrue(url.startsWith("https://ssc.mohrss.gov.cn/essc/main?aac002=S1&aac003="));
        assertTrue(url.contains("&signNo=N1&sign="));
        toast("电子社保卡领取成功！");
        call("Operate.openESSC", card);
        essc("{\"actionType\":\"007\"}");
        // After the second openESSC the flow takes several answers: the one with actionType 009
        // yields a password-check URL with isIndep=1, and the next, empty answer yields the same
        // URL aimed at payCode.
        url = essc("{\"actionType\":\"009\"}");
        assertTrue(url.startsWith("https://ssc.mohrss.gov.cn/essc/pwdValidate?") && url.contains("isIndep=1"));
        assertEquals(url.replace("pwdValidate", "payCode"), essc("{}"));

        call("Operate.openESSC", "{\"sbkCode\":\"S1\",\"patientName\":\"张三\"}");
        // Without signNo in the card, an SDK answer carrying one leads to a main URL with
        // channelNo instead.
        assertTrue(essc("{\"actionType\":\"001\",\"signNo\":\"N2\"}").contains("/essc/main?channelNo="));
        toast("电子社保卡领取成功！");
        // An empty card still starts the flow but ends in the failure toast; an empty name or a
        // null card is refused with its own toast.
        call("Operate.openESSC", "{}");
        essc("{\"actionType\":\"001\"}");
        toast("电子社保卡领取失败！");
        call("Operate.openESSC", "{\"sbkCode\":\"S1\",\"patientName\":\"\",\"signNo\":\"N1\"}");
        toast("姓名不能为空");
        call("Operate.openESSC", "null");
        toast("个人信息不全，无法申请电子社保卡");
    }

    /**
     * Keeps the last PayReq constructed, so the test can read the fields the payment API filled
     * in; the Config's instrumentedPackages lets Robolectric shadow this SDK class.
     */
    @Implements(PayReq.class)
    public static class ShadowPayReq {
        static PayReq last;
        @RealObject
        PayReq real;

        @Implementation
        protected void __constructor__() {
            last = real;
        }
    }

    @Test
    @Config(shadows = ShadowPayReq.class, instrumentedPackages = "com.tencent.mm.opensdk.modelpay")
    public void callPay() throws Exception {
        // payParam is itself JSON text, single-quoted inside the outer JSON, and payType 1 builds
        // a PayReq from its fields.
        call("Operate.callPay", "{\"payType\":1,\"payParam\":'{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pp\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"9\",\"sign\":\"s\"}'}");
        answered("false");
        PayReq r = ShadowPayReq.last;
        assertEquals("wx1 p pp Sign=WXPay n 9 s", String.join(" ", r.appId, r.partnerId, r.prepayId, r.packageValue, r.nonceStr, r.timeStamp, r.sign));

        // Advancing the main looper four seconds lets delayed work from the first payment run
        // before the second request, which passes an orderString.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        call("Operate.callPay", "{\"payType\":2,\"payParam\":'{\"orderString\":\"app_id=1&sign=x\"}'}");
        answered("false");
    }
}
