/*
 * Entry point for the bridge library. init sets up ARouter and registers NavigatorApi under the
 * "Navigator" namespace. The other setters store the base url, user agent and extra API classes in
 * the shared BridgeApiManager singleton. webPageCreate and webPageDestroy track which web
 * activities are currently open.
 */
package com.obvetor.bridge;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.config.BridgeApiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 桥接库入口
 */
public class CodeBridge {
    /**
     * Holds each activity from webPageCreate until webPageDestroy; every create must be paired
     * with a destroy, or the activity stays referenced.
     */
    private static final List<Activity> sWebPages = new ArrayList<>();//打开中的web页面

    public static void init(Application application, boolean debug) {
        // Log and debug mode are switched on before ARouter.init, so they take effect during
        // initialization.
        if (debug) {
            ARouter.openLog();
            ARouter.openDebug();
        }
        ARouter.init(application);
        // Registered after ARouter.init; a later putApi with the namespace "Navigator" replaces
        // this default.
        putApi("Navigator", NavigatorApi.class);
    }

    public static void setBasicUrl(String basicUrl) {
        BridgeApiManager.getInstance().setNavigateBasicUrl(basicUrl);
    }

    public static void putApi(String namespace, Class<? extends BridgeApi> apiClass) {
        // The map keys by namespace, so registering the same namespace again replaces the earlier
        // class.
        BridgeApiManager.getInstance().getApiMap().put(namespace, apiClass);
    }

    public static void setWebUA(String ua) {
        BridgeApiManager.getInstance().setUa(ua);
    }

    public static void webPageCreate(Activity activity) {
        sWebPages.add(activity);
    }

    public static void webPageDestroy(Activity activity) {
        sWebPages.remove(activity);
    }
}
