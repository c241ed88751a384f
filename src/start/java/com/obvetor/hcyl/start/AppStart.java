/*
 * Walks the app screen by screen. Each started intent is built into a live activity, and the main
 * looper is advanced in steps until the next started intent shows up; the loop then moves on to
 * that intent. The stub backend's URLs are set as system properties before the application is
 * created.
 */
package com.obvetor.hcyl.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvetor.hcyl.R;
import com.obvetor.hcyl.app.MainApplication;
import com.obvetor.hcyl.stub.StubBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start (not a test): Robolectric as the app's host. Starts the stub backend, points the app's
 * setting at it, creates the app from its manifest and opens the launcher activity, then follows
 * each screen that the app opens: prints its class and visible texts and saves a PNG of it under
 * target/screens/. On the guide pages it taps the enter button, as a user would.
 * Run: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainApplication.class)
public class AppStart {

    @BeforeClass
    public static void startBackend() {
        String baseUrl = StubBackend.get().getBaseUrl();
        System.setProperty("hcyl.baseUrl", baseUrl);
        // A base URL ending in /api/ becomes the same host with /h5; any other URL passes through
        // unchanged.
        System.setProperty("hcyl.webUrl", baseUrl.replaceFirst("/api/$", "/h5"));
        System.out.println("stub backend: " + baseUrl);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent declared in the manifest; null skips the loop.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        int screen = 0;
        // Stops after six captured screens even if the app keeps opening activities.
        while (intent != null && screen < 6) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, and makes the window visible.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Cleared so the inner loop waits for a newly started intent.
            intent = null;
            // Up to 40 rounds, each sleeping 50 ms of real time for background work such as
            // backend calls, then running 250 ms of looper time. That is about 2 s real and 10 s
            // simulated per screen.
            for (int i = 0; i < 40 && intent == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                // Captures after the seventh round, at 1750 ms of looper time; a screen that
                // starts the next activity earlier is never shown or counted.
                if (i == 6) {
                    show(activity, ++screen);
                    View enter = activity.findViewById(R.id.tv_enter_app);
                    if (enter != null) {
                        System.out.println("tap: " + ((TextView) enter).getText());
                        enter.performClick();
                    }
                }
                // Pops the next intent the app started, or null; a non-null value ends the wait.
                intent = shadowOf(app).getNextStartedActivity();
            }
            if (intent != null) {
                System.out.println("opens: " + intent.getComponent().getClassName() + " " + intent.getExtras());
            }
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        System.out.println("== screen " + screen + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        View decor = activity.getWindow().getDecorView();
        print(decor);
        // Uses the decor's laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // For example, screen 2 of MainWebActivity is saved as
        // target/screens/2-MainWebActivity.png.
        File file = new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing below it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   text: " + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            // Web views report the last URL loaded, read from Robolectric's shadow.
            System.out.println("   web: " + shadowOf((WebView) view).getLastLoadedUrl());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
