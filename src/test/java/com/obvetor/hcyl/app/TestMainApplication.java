/*
 * Runs before the real MainApplication.onCreate. It publishes the stub backend's addresses as
 * system properties, then resets ARouter's static init flags and route tables by reflection so
 * that the superclass call initialises ARouter anew.
 */
package com.obvetor.hcyl.app;

import com.obvetor.hcyl.stub.StubBackend;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The host's part for tests (Robolectric takes Test + the manifest's application class): points the
 * app's setting at the stub backend, and clears ARouter's static state, which outlives a test, so
 * that ARouter.init runs again on each test's new Application.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        String baseUrl = StubBackend.get().getBaseUrl();
        System.setProperty("hcyl.baseUrl", baseUrl);
        System.setProperty("hcyl.webUrl", baseUrl.replaceFirst("/api/$", "/h5"));
        try {
            for (String name : new String[]{"launcher.ARouter", "launcher._ARouter"}) {
                Field f = Class.forName("com.alibaba.android.arouter." + name).getDeclaredField("hasInit");
                f.setAccessible(true);
                f.setBoolean(null, false);
            }
            Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
            clear.setAccessible(true);
            clear.invoke(null);
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked, so a failed reset stops the test instead
            // of leaving stale ARouter state.
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
