/*
 * Process-wide store shared by the bridge. It holds the API classes keyed by namespace, the base
 * url for navigation, the user agent, and one title bar configuration. CodeBridge writes these
 * values, and the web pages read them.
 */
package com.obvetor.bridge.config;

import com.obvetor.bridge.api.BridgeApi;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 桥接API（命名空间 -> 类）与web页面配置
 */
public class BridgeApiManager {
    private static final BridgeApiManager INSTANCE = new BridgeApiManager();

    /**
     * LinkedHashMap keeps namespaces in the order they were registered. getApiMap hands out this
     * live map, so callers change it directly.
     */
    private final Map<String, Class<? extends BridgeApi>> mApiMap = new LinkedHashMap<>();
    /**
     * One instance for the whole app; changing its public fields affects every page that reads it
     * afterwards.
     */
    private final TitleConfig mTitleConfig = new TitleConfig();
    /**
     * Null until setNavigateBasicUrl is called, and the same holds for mUa.
     */
    private String mNavigateBasicUrl;
    private String mUa;

    public static BridgeApiManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Class<? extends BridgeApi>> getApiMap() {
        return mApiMap;
    }

    public String getNavigateBasicUrl() {
        return mNavigateBasicUrl;
    }

    public void setNavigateBasicUrl(String navigateBasicUrl) {
        mNavigateBasicUrl = navigateBasicUrl;
    }

    public String getUa() {
        return mUa;
    }

    public void setUa(String ua) {
        mUa = ua;
    }

    public TitleConfig getTitleConfig() {
        return mTitleConfig;
    }
}
