/*
 * Walks through app start. First it checks the Application's set-up of the bridge, router,
 * database and utilities, then how SplashActivity picks the next screen. A first run opens the
 * guide and stores the start picture; later runs show the picture with a skip countdown. Without a
 * start page, or with the backend silent or down, the main web screen still opens. The main looper
 * is advanced in app time while real threads serve the network, and setApi points the API at a
 * MockWebServer.
 */
package com.obvetor.hcyl.module.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.base.sp.Sp;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.common.retrofit.service.ApiRepository;

import cn.bingoogolapple.bgabanner.BGABanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Activity launch() {
        // Uses the package's launcher intent, as the home screen would send it, to build
        // SplashActivity.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /** runs the main looper for ms of app time, letting the backend's answers arrive; the next screen */
    private Intent run(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shadowOf(app).getNextStartedActivity();
    }

    private static void setApi(String baseUrl) throws Exception {
        // ApiRepository caches its instance in a static field. Clearing it makes the next use
        // rebuild against the new base URL, so both fields must be set before launch.
        Field instance = ApiRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field url = MainApplication.class.getDeclaredField("BASE_URL");
        url.setAccessible(true);
        url.set(null, baseUrl);
    }

    @Test
    public void appStartsItsPartsAndTheLauncherOpensFullScreen() {
        BridgeApiManager bridge = BridgeApiManager.getInstance();
        // The bridge must know these handler names, navigate relative to the web path and append
        // this user-agent suffix, leading space included.
        assertTrue(bridge.getApiMap().keySet().containsAll(Arrays.asList("LocalInfo", "UpdateLocalInfo", "Operate", "Share", "Navigator")));
        assertEquals(MainApplication.getWebPath(), bridge.getNavigateBasicUrl());
        assertEquals(" T-UI/1.x", bridge.getUa());
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
        assertNotNull(MainApplication.getDaoSession());
        assertSame(app, com.blankj.utilcode.util.Utils.getApp());
        Activity splash = launch();
        // The splash window must carry FLAG_FULLSCREEN once it is set up.
        assertTrue((splash.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void firstRunCachesPictureAndOpensGuideThenLaterRunCountsDownToMainWeb() throws Exception {
        launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100)); // before the picture arrives
        // After 2100 ms of app time, the first run has opened the guide and cleared firstStart,
        // whose default is true.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GlidePageActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(Sp.getBoolean(app, "firstStart", true));
        File picture = new File(app.getFilesDir(), "splash_img");
        // Background work writes the picture to files/splash_img; each round moves 100 ms of app
        // time and sleeps 20 ms, for up to 100 rounds.
        for (int i = 0; i < 100 && !picture.exists(); i++) {
            run(100);
        }
        assertTrue(picture.exists());

        Activity splash = launch();
        // On a later run the cached picture holds the splash, so nothing starts in the first 2100
        // ms.
        assertNull(run(2100));
        // The skip label is the second child of the second child under the content view, and it
        // reads "跳过 3" at this point of the countdown.
        TextView skip = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(1)).getChildAt(1);
        assertEquals("跳过 3", skip.getText().toString());
        // 3000 ms more ends the countdown, which opens MainWebActivity and finishes the splash.
        assertEquals(MainWebActivity.class.getName(), run(3000).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutStartPageMainWebOpensAtOnceAndWithBackendDownAfterCountdown() throws Exception {
        // Clearing firstStart skips the guide, and a reply with null content means there is no
        // start page.
        Sp.putBoolean(app, "firstStart", false);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"content\":null}"));
        setApi(server.url("/api/").toString());
        try {
            launch();
            // With the reply served, MainWebActivity starts within 500 ms.
            assertEquals(MainWebActivity.class.getName(), run(500).getComponent().getClassName());
            launch(); // the reply comes after the countdown
            // Nothing is queued yet, so the request hangs and only the countdown can open
            // MainWebActivity.
            assertEquals(MainWebActivity.class.getName(), run(5100).getComponent().getClassName());
            // Answering the waiting request now starts no second screen.
            server.enqueue(new MockResponse().setBody("{\"success\":true,\"content\":null}"));
            assertNull(run(1000));
            // With the server shut down the request fails; the screen still waits past 1000 ms and
            // opens by 2500 ms.
            server.shutdown();
            launch();
            assertNull(run(1000));
            assertEquals(MainWebActivity.class.getName(), run(1500).getComponent().getClassName());
        } finally {
            // Restores the real base URL and drops the cached repository even when an assertion
            // fails, so later tests are unaffected.
            setApi(MainApplication.getBaseUrl());
        }
    }

    @Test
    public void guidePagesEnterMainWebWhichLoadsIndexOrUrl() {
        GlidePageActivity guide = Robolectric.buildActivity(GlidePageActivity.class).setup().get();
        BGABanner banner = guide.findViewById(R.id.banner_guide_content);
        // The guide has four pages, and the enter button sits on the last one, index 3.
        assertEquals(4, banner.getItemCount());
        assertSame(banner.getItemView(3), guide.findViewById(R.id.tv_enter_app).getParent());
        guide.findViewById(R.id.tv_enter_app).performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainWebActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // Without a url extra, MainWebActivity loads the web path plus "/index"; a "url" extra
        // such as "/message" is appended to the web path instead.
        assertEquals(MainApplication.getWebPath() + "/index", url(main));
        assertEquals(MainApplication.getWebPath() + "/message", url(new Intent(app, MainWebActivity.class).putExtra("url", "/message")));
        // the page hears viewWillAppear, gets the picked file, and keeps its page when the video turns the screen
        ActivityController<MainWebActivity> ctl = Robolectric.buildActivity(MainWebActivity.class, main).setup();
        MainWebActivity m = ctl.get();
        WebView web = m.findViewById(R.id.wv_base);
        // Setup evaluates JavaScript that calls AppCall.viewWillAppear on the page.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("AppCall.viewWillAppear"));
        Uri[][] picked = new Uri[1][];
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> picked[0] = v, null);
        Uri file = Uri.parse("content://files/1");
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);
        Configuration land = new Configuration(m.getResources().getConfiguration());
        land.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange returns the same instance, so rotation keeps the loaded page.
        assertSame(m, ctl.configurationChange(land).get());
    }

    private static String url(Intent intent) {
        // Builds a fresh MainWebActivity for the intent and reports the URL its WebView last
        // loaded.
        Activity a = Robolectric.buildActivity(MainWebActivity.class, intent).setup().get();
        return shadowOf((WebView) a.findViewById(R.id.wv_base)).getLastLoadedUrl();
    }
}
