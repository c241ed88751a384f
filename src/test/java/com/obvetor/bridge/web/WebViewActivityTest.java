/*
 * Drives WebViewActivity under Robolectric, acting as its H5 page would. setUp registers a base
 * URL and the Echo and Share API classes with CodeBridge, and open launches the activity through
 * actionStart. call invokes the object the web view exposes as _dsbridge, which routes a
 * Namespace.method name to an API. Each answer is JSON whose code field, read by code, is 0 on
 * success and -1 for an unknown namespace or method.
 */
package com.obvetor.bridge.web;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.ShareApi;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.dsbridge.CompletionHandler;
import com.zft.bridge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * echo answers in the call's return value, while later answers through its CompletionHandler,
     * which the page receives as a call to its callback stub.
     */
    public static class EchoApi extends BridgeApi {
        @JavascriptInterface
        public String echo(Object data) {
            return "echo:" + data;
        }

        @JavascriptInterface
        public void later(Object data, CompletionHandler<String> handler) {
            handler.complete("later:" + data);
        }
    }

    @Before
    public void setUp() throws Exception {
        CodeBridge.setBasicUrl("http://h5.test");
        CodeBridge.putApi("Echo", EchoApi.class);
        CodeBridge.putApi("Share", ShareApi.class);
    }

    /**
     * Builds WebViewActivity from the intent that actionStart recorded on a plain host activity,
     * so the extras it reads are exactly those actionStart writes.
     */
    private WebViewActivity open(String url, String title) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.actionStart(from, url, title);
        return Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** the page's JS: window._dsbridge.call(method, args) */
    private static String call(Activity a, String method, String args) throws Exception {
        // The annotation check matters because a WebView exposes only methods marked
        // @JavascriptInterface to page scripts; reflection then calls the method as page
        // JavaScript would.
        Object bridge = shadowOf((BridgeWebView) a.findViewById(R.id.web)).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        assertTrue(m.isAnnotationPresent(JavascriptInterface.class));
        m.setAccessible(true);
        return (String) m.invoke(bridge, method, args);
    }

    private static int code(String answer) {
        return JSON.parseObject(answer).getIntValue("code");
    }

    @Test
    public void opensPageWithTitleBarAndBackButton() {
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
        WebViewActivity a = open("/news", "资讯");
        BridgeWebView web = a.findViewById(R.id.web);
        assertEquals("http://h5.test/news", shadowOf(web).getLastLoadedUrl());
        TextView title = a.findViewById(R.id.tv_bridge_title);
        TextView left = a.findViewById(R.id.tv_bridge_left);
        TitleConfig config = BridgeApiManager.getInstance().getTitleConfig();
        assertEquals("资讯", title.getText().toString());
        assertEquals(config.titleTextColor, title.getCurrentTextColor());
        assertEquals(config.leftText, left.getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_bridge_title).getVisibility());

        // With two history entries, the first click on the left button goes back instead of
        // closing; the second click has no earlier page left and finishes the activity.
        shadowOf(web).pushEntryToHistory("http://h5.test/news");
        shadowOf(web).pushEntryToHistory("http://h5.test/detail");
        left.performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        left.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void pageCallsReachBridgeApis() throws Exception {
        WebViewActivity a = open("http://h5.test/a", null);
        // The data object reaches echo as its JSON text, so the answer's data is echo:{"n":1},
        // escaped again inside the answer.
        assertEquals("{\"code\":0,\"data\":\"echo:{\\\"n\\\":1}\"}", call(a, "Echo.echo", "{\"data\":{\"n\":1}}"));
        assertEquals(0, code(call(a, "Echo.later", "{\"data\":\"x\",\"_dscbstub\":\"cb1\"}")));
        // The synchronous answer to later only acknowledges the call; the result arrives after the
        // looper runs, as script that calls window.cb1 once and then deletes it.
        shadowOf(Looper.getMainLooper()).idle();
        BridgeWebView web = a.findViewById(R.id.web);
        assertEquals("window.cb1&&window.cb1(\"later:x\");delete window.cb1", shadowOf(web).getLastEvaluatedJavascript());
        // native calls a handler the page registered; the page answers through _dsb.returnValue
        Object[] got = new Object[1];
        web.callHandler("AppCall.f", new Object[]{1}, v -> got[0] = v);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js.startsWith("window._handleMessageFromNative({") && js.contains("\"method\":\"AppCall.f\",\"data\":\"[1]\""));
        // Cutting from the first brace to just before the final closing parenthesis of
        // _handleMessageFromNative(...) leaves the message JSON, whose callbackId the page sends
        // back with its answer.
        int id = JSON.parseObject(js.substring(js.indexOf('{'), js.length() - 1)).getIntValue("callbackId");
        assertEquals(0, code(call(a, "_dsb.returnValue", "{\"data\":{\"id\":" + id + ",\"data\":\"r\",\"complete\":true}}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("r", got[0]);
        assertEquals(-1, code(call(a, "Echo.nope", "{}")));
        assertEquals(-1, code(call(a, "Nope.echo", "{}")));
    }

    @Test
    public void navigatorOpensScreenAndShareSends() throws Exception {
        WebViewActivity a = open("http://h5.test/a", null);
        // Navigator answers although setUp never registers it; the config sets the opened page's
        // title, a relative URL resolved against the base, and requireComponents naming Echo,
        // which that page then serves.
        call(a, "Navigator.navigate", "{\"data\":{\"route\":\"H5PageInnerRoute\",\"config\":"
                + "{\"title\":\"下一页\",\"urlString\":\"/next\",\"requireComponents\":\"Echo\"}}}");
        WebViewActivity b = Robolectric.buildActivity(WebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("http://h5.test/next", shadowOf((BridgeWebView) b.findViewById(R.id.web)).getLastLoadedUrl());
        assertEquals("下一页", ((TextView) b.findViewById(R.id.tv_bridge_title)).getText().toString());
        assertEquals(0, code(call(b, "Echo.echo", "{}")));
        assertEquals(-1, code(call(b, "Navigator.navigate", "{}")));
        // A config with htmlString instead of urlString loads that markup through
        // loadDataWithBaseURL, with htmlBaseUrl as the base.
        call(a, "Navigator.navigate", "{\"data\":{\"config\":{\"htmlString\":\"<a href=#b>b</a>\",\"htmlBaseUrl\":\"http://h5.test/\"}}}");
        b = Robolectric.buildActivity(WebViewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ShadowWebView.LoadDataWithBaseURL d = shadowOf((BridgeWebView) b.findViewById(R.id.web)).getLastLoadDataWithBaseURL();
        assertEquals("http://h5.test/ <a href=#b>b</a>", d.baseUrl + " " + d.data);

        // With no share listener set, Share.share starts a system chooser whose wrapped send
        // intent carries the text and the URL joined by a space.
        call(a, "Share.share", "{\"data\":{\"title\":\"t\",\"text\":\"hi\",\"url\":\"http://x\"}}");
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("hi http://x", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Object[] shared = new Object[1];
        ((BridgeWebView) a.findViewById(R.id.web)).setShareListener(p -> shared[0] = p);
        call(a, "Share.share", "{\"data\":{\"text\":\"hi\"}}");
        assertNotNull(shared[0]);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
