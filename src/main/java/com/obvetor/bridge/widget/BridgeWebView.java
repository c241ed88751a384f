/*
 * Extends DWebView so that every API class registered in BridgeApiManager is created and exposed
 * to JavaScript under its key. A parallel map of the live objects is kept in step with each
 * addition and removal. Hosts narrow the exposed namespaces with setRequireComponentList, reach
 * specific API objects through the map or the navigator and share setters, and call viewWillAppear
 * to notify the page.
 */
package com.obvetor.bridge.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.api.NavigatorApi;
import com.obvetor.bridge.api.ShareApi;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.dsbridge.DWebView;
import com.obvetor.dsbridge.OnReturnValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 自定义webview，添加bridgeApi
 */
public class BridgeWebView extends DWebView {

    /**
     * Maps each namespace to its live JavaScript object; the overrides below keep it matching what
     * the superclass has registered.
     */
    private Map<String, Object> apiObjMap = new HashMap<>();
    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 添加方法
     */
    private Map<String, Class<? extends BridgeApi>> apiMap;
    /**
     * Each class needs an accessible no-argument constructor. If one fails, the exception is
     * printed and the loop stops, so later namespaces are never registered.
     */
    private void init() {
        try {
            apiMap = BridgeApiManager.getInstance().getApiMap();
            Set<String> keySet = apiMap.keySet();
            for (String key : keySet) {
                Class<? extends BridgeApi> bridgeApiClass = apiMap.get(key);
                BridgeApi bridgeApi = bridgeApiClass.newInstance();
                bridgeApi.setWebView(this);
                addJavascriptObject(bridgeApi, key);
                // addJavascriptObject has already stored this object under key, so this put only
                // repeats it.
                apiObjMap.put(key, bridgeApi);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置导航拦截器
     * @param interceptor
     */
    public void setNavigateInterceptor(BridgeInterceptor interceptor){
        // Acts only while the "Navigator" namespace still holds a NavigatorApi, so it does nothing
        // once setRequireComponentList has removed it.
        Object api = apiObjMap.get("Navigator");
        if (api != null && api instanceof NavigatorApi) {
            ((NavigatorApi)api).setNavigateInterceptor(interceptor);
        }
    }

    /**
     * 设置分享监听器
     * @param shareListener
     */
    public void setShareListener(ShareApi.OnShareListener shareListener) {
        Object api = apiObjMap.get("Share");
        if (api != null && api instanceof ShareApi) {
            ((ShareApi)api).setOnShareListener(shareListener);
        }
    }


    @Override
    public void addJavascriptObject(Object object, String namespace) {
        super.addJavascriptObject(object, namespace);
        // Field initializers run only after the superclass constructor returns, so a call made
        // during that constructor finds apiObjMap still null.
        if (apiObjMap != null) {
            apiObjMap.put(namespace, object);
        }
    }

    @Override
    public void removeJavascriptObject(String namespace) {
        super.removeJavascriptObject(namespace);
        if (apiObjMap != null) {
            apiObjMap.remove(namespace);
        }
    }

    /**
     * 只保留所需的组件，移除其余的api
     */
    public void setRequireComponentList(List<String> requireList) {
        if (requireList != null && requireList.size() > 0) {
            // Removal goes through the iterator and super.removeJavascriptObject, because the
            // overridden version would also remove from apiObjMap mid-iteration and raise
            // ConcurrentModificationException. For example, with Navigator and Share registered
            // and requireList [Share], only Navigator is removed.
            Iterator<String> iterator = apiObjMap.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (!requireList.contains(key)) {
                    iterator.remove();
                    super.removeJavascriptObject(key);
                }
            }
        }
    }

    public void viewWillAppear() {
        // The page's reply is ignored; the call only tells the JavaScript side that the view is
        // showing again.
        callHandler("AppCall.viewWillAppear", null, new OnReturnValue<Object>() {
            @Override
            public void onValue(Object retValue) {

            }
        });
    }

    /**
     * Returns the live map itself, so callers see later additions and removals.
     */
    public Map<String, Object> getApiObjMap() {
        return apiObjMap;
    }

}
