package com.obvetor.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.utils.log.FLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * JS桥WebView：H5通过 window._dsbridge.call("命名空间.方法", '{"data":参数,"_dscbstub":"回调名"}') 调用原生方法，
 * 返回 {"code":0,"data":结果}，找不到方法时 code 为 -1
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> mJsObjects = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return invoke(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    public void addJavascriptObject(Object object, String namespace) {
        mJsObjects.put(namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        mJsObjects.remove(namespace);
    }

    private String invoke(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            int dot = methodName.lastIndexOf('.');
            Object jsObject = mJsObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject args = argStr == null ? new JSONObject() : JSON.parseObject(argStr);
            // JSON null 以文本 "null" 交给方法（各 API 都对参数调用 toString()）
            Object data = args.get("data") == null ? "null" : args.get("data");
            final String callback = args.getString("_dscbstub");
            Method method;
            boolean async = true;
            try {
                method = jsObject.getClass().getMethod(name, Object.class, CompletionHandler.class);
            } catch (NoSuchMethodException e) {
                async = false;
                method = jsObject.getClass().getMethod(name, Object.class);
            }
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(name);
            }
            if (async) {
                method.invoke(jsObject, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        JSONObject result = new JSONObject();
                        result.put("code", 0);
                        result.put("data", retValue);
                        final String js = "window." + callback + "&&window." + callback + "(" + result.toJSONString() + ")";
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(js, null);
                            }
                        });
                    }
                });
            } else {
                ret.put("data", method.invoke(jsObject, data));
            }
            ret.put("code", 0);
        } catch (Exception e) {
            FLog.e("DWebView", "js call " + methodName + " failed: " + e);
            ret.put("code", -1);
            ret.put("data", "call " + methodName + " failed");
        }
        return ret.toJSONString();
    }

    /**
     * 调用H5页面的方法（如 "AppCall.viewWillAppear"），返回值交给 handler
     */
    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        String js = "(function(){try{return " + method + ".apply(null," + JSON.toJSONString(args == null ? new Object[0] : args) + ")}catch(e){}})()";
        evaluateJavascript(js, new ValueCallback<String>() {
            @SuppressWarnings("unchecked")
            @Override
            public void onReceiveValue(String value) {
                if (handler != null) {
                    handler.onValue((T) JSON.parse(value));
                }
            }
        });
    }
}
