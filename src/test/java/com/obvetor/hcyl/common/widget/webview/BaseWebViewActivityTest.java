/*
 * Drives BaseWebViewActivity the way the app opens it, through the ARouter path "/app/H5PAGE" with
 * a serialized config, and inspects its WebView through Robolectric's shadow. It checks how the
 * config chooses between a URL, inline HTML, or finishing with a toast. It checks how the page's
 * "Navigator.navigate" bridge call maps route names to screens. It also checks how the chrome
 * client handles file choosing and full-screen video. navigate only starts a screen; next then
 * takes that started intent and builds it, so each navigate that opens something is followed by
 * one next.
 */
package com.obvetor.hcyl.common.widget.webview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.web.WebViewActivity;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.module.essc.PwdValidateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class BaseWebViewActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CodeBridge.setBasicUrl("http://h5.test");
    }

    /** 如应用所开：ARouter "/app/H5PAGE" 带 config */
    private ActivityController<BaseWebViewActivity> open(H5NavigatorParams.Config c) {
        // ARouter needs a context to start from, and the shadow of this plain activity then hands
        // back the intent it started.
        Activity from = Robolectric.setupActivity(Activity.class);
        ARouter.getInstance().build("/app/H5PAGE").withSerializable("config", c).navigation(from);
        // setup runs the new activity through create, start and resume, so the config is read and
        // the page loaded before the controller is returned.
        return Robolectric.buildActivity(BaseWebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
    }

    private static BaseWebView web(Activity a) {
        return a.findViewById(R.id.wv_base);
    }

    /** 页面调用 window._dsbridge.call("Navigator.navigate", ...) */
    private static void navigate(Activity a, String data) throws Exception {
        // The activity registers its bridge on the WebView under "_dsbridge". The shadow returns
        // that object, and call is reached reflectively, as the page's JavaScript would reach it.
        Object bridge = shadowOf(web(a)).getJavascriptInterface("_dsbridge");
        Method m = bridge.getClass().getMethod("call", String.class, String.class);
        m.setAccessible(true);
        // The data is wrapped with a callback stub, e.g. data {"route":"/a"} is sent as
        // {"data":{"route":"/a"},"_dscbstub":"cb"}.
        m.invoke(bridge, "Navigator.navigate", "{\"data\":" + data + ",\"_dscbstub\":\"cb\"}");
        // Idling the main looper runs anything the bridge left there, so a started screen is
        // recorded before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next intent started in the application and builds it as a BaseWebViewActivity; the
     * intent is consumed, so each call reads a new one.
     */
    private BaseWebViewActivity next() {
        return Robolectric.buildActivity(BaseWebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensConfigFromRoute() {
        H5NavigatorParams.Config c = new H5NavigatorParams.Config();
        c.setUrlString("/news");
        c.setTitle("资讯");
        c.setBackgroundColor("#FF0000");
        BaseWebViewActivity a = open(c).get();
        assertEquals("http://h5.test/news", shadowOf(web(a)).getLastLoadedUrl());
        assertEquals("资讯", ((TextView) a.findViewById(R.id.tv_title_text)).getText().toString());
        View bar = a.findViewById(R.id.rl_title);
        // The "#FF0000" string from the config becomes the title bar's ColorDrawable, equal to
        // Color.RED.
        assertEquals(Color.RED, ((ColorDrawable) bar.getBackground()).getColor());
        assertEquals(View.VISIBLE, bar.getVisibility());

        // The same config object is reused, so title and colour still hold; with urlString
        // cleared, the activity falls back to htmlString and its base URL.
        c.setUrlString(null);
        c.setHtmlString("<a href=#b>hi</a>");
        c.setHtmlBaseUrl("http://h5.test/");
        // With navBarHidden set to 0, the title bar ends up GONE.
        c.setNavBarHidden(0);
        a = open(c).get();
        ShadowWebView.LoadDataWithBaseURL d = shadowOf(web(a)).getLastLoadDataWithBaseURL();
        // Joining base URL and data with a space checks both fields of the last
        // loadDataWithBaseURL call in one assertion.
        assertEquals("http://h5.test/ <a href=#b>hi</a>", d.baseUrl + " " + d.data);
        assertEquals(View.GONE, a.findViewById(R.id.rl_title).getVisibility());

        // With neither urlString nor htmlString, the activity finishes itself and shows a toast
        // instead of loading anything.
        c.setHtmlString(null);
        assertTrue(open(c).get().isFinishing());
        assertEquals("参数传输有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void navigatorOpensRoutes() throws Exception {
        H5NavigatorParams.Config c = new H5NavigatorParams.Config();
        c.setUrlString("/a");
        BaseWebViewActivity a = open(c).get();
        // H5PageOuterRoute opens another BaseWebViewActivity that keeps the route name, extra and
        // config, and loads the absolute urlString unchanged.
        navigate(a, "{\"route\":\"H5PageOuterRoute\",\"extra\":\"e1\",\"config\":{\"title\":\"外\",\"urlString\":\"http://o.test/x\"}}");
        BaseWebViewActivity b = next();
        assertEquals("H5PageOuterRoute", b.mH5PageType);
        assertEquals("e1", b.extra);
        assertEquals("外", b.config.getTitle());
        assertEquals("http://o.test/x", shadowOf(web(b)).getLastLoadedUrl());

        // The path "/app/H5PAGE" becomes the type H5PageInnerRoute, and its relative urlString
        // "/y" gets the base prefix.
        navigate(a, "{\"route\":\"/app/H5PAGE\",\"extra\":\"e2\",\"config\":{\"urlString\":\"/y\"}}");
        b = next();
        assertEquals("H5PageInnerRoute", b.mH5PageType);
        assertEquals("e2", b.extra);
        assertEquals("http://h5.test/y", shadowOf(web(b)).getLastLoadedUrl());

        // The path "/BASE/H5PAGE" leads instead to the bridge library's WebViewActivity, whose own
        // views show the prefixed URL and the title.
        navigate(a, "{\"route\":\"/BASE/H5PAGE\",\"config\":{\"title\":\"帮助\",\"urlString\":\"/help\"}}");
        WebViewActivity w = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://h5.test/help", shadowOf((WebView) w.findViewById(com.zft.bridge.R.id.web)).getLastLoadedUrl());
        assertEquals("帮助", ((TextView) w.findViewById(com.zft.bridge.R.id.tv_bridge_title)).getText().toString());

        navigate(a, "{\"route\":\"/app/nope\",\"extra\":\"e3\",\"config\":{}}");
        // An unknown path starts nothing, so no started intent is waiting.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fileChooserAndFullScreenVideo() {
        H5NavigatorParams.Config c = new H5NavigatorParams.Config();
        c.setUrlString("/a");
        ActivityController<BaseWebViewActivity> ctl = open(c);
        BaseWebViewActivity a = ctl.get();
        BaseWebView web = web(a);
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        // One-slot arrays let the lambdas store results, since captured locals must be effectively
        // final.
        Uri[][] picked = new Uri[1][];
        // Opening the chooser starts an activity for result. Feeding RESULT_OK with a data URI
        // back hands that URI to the callback as a one-element array.
        client.onShowFileChooser(web, v -> picked[0] = v, null);
        Uri file = Uri.parse("content://files/1");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);

        View video = new View(a);
        boolean[] hidden = {false};
        // Showing a custom view adds it to root_layout, hides the WebView and requests landscape.
        client.onShowCustomView(video, () -> hidden[0] = true);
        assertSame(a.findViewById(R.id.root_layout), video.getParent());
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        Configuration land = new Configuration(a.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // A landscape configuration change keeps the same activity instance instead of recreating
        // it, and the window stays full screen.
        ctl.configurationChange(land);
        assertSame(a, ctl.get());
        assertNotEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Hiding reverses each step: the video is detached, the callback runs, the WebView shows
        // again and portrait is requested.
        client.onHideCustomView();
        assertNull(video.getParent());
        assertTrue(hidden[0]);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
    }

    @Test
    public void pwdValidateOpensWithWebView() {
        // Built straight from an explicit intent, PwdValidateActivity must already have registered
        // "_dsbridge" on its BaseWebView essc_webView.
        PwdValidateActivity p = Robolectric.buildActivity(PwdValidateActivity.class, new Intent(app, PwdValidateActivity.class)).setup().get();
        assertNotNull(shadowOf((BaseWebView) p.findViewById(R.id.essc_webView)).getJavascriptInterface("_dsbridge"));
    }
}
