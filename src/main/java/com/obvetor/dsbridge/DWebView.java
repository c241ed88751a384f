/*
 * WebView that links page scripts with Java objects. It exposes one script object, "_dsbridge".
 * Its call method uses reflection to find a method in an object registered under the namespace
 * named in the call. Synchronous methods return JSON straight away. Asynchronous ones receive a
 * CompletionHandler whose result is run as script on the main thread. callHandler works the other
 * way: it calls page functions and matches each answer to its handler by id through the built-in
 * "_dsb" namespace.
 */
package com.obvetor.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.utils.log.FLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * JS桥WebView：H5通过 window._dsbridge.call("命名空间.方法", '{"data":参数,"_dscbstub":"回调名"}') 调用原生方法，
 * 返回 {"code":0,"data":结果}，找不到方法时 code 为 -1；异步方法的结果交给页面的回调 window.回调名(结果)
 */
public class DWebView extends WebView {
    private static final String BRIDGE_NAME = "_dsbridge";

    /**
     * Registered objects keyed by namespace; a method name without a dot is looked up under the
     * empty string key.
     */
    private final Map<String, Object> mJsObjects = new HashMap<>();
    /**
     * Script interface methods run on a WebView background thread, so work that touches the
     * WebView or mHandlers is posted to this main-thread handler.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Handlers waiting for page answers, keyed by call id; an entry is removed when the page marks
     * its answer complete.
     */
    private final Map<Integer, OnReturnValue> mHandlers = new HashMap<>();
    /**
     * Counts callHandler calls; the first id given out is 1.
     */
    private int mCallId;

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
        // Only this call method is visible to scripts; registered objects are reached solely
        // through invoke.
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return invoke(methodName, argStr);
            }
        }, BRIDGE_NAME);
        // Registered under "_dsb", so the page answers callHandler through "_dsb.returnValue".
        addJavascriptObject(new Object() {
            // 页面对 callHandler 的应答：{"id":callbackId,"data":返回值,"complete":true}
            @JavascriptInterface
            public void returnValue(Object obj) {
                final JSONObject ret = JSON.parseObject(obj.toString());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A false "complete" keeps the handler for later values; for example,
                        // {"id":3,"complete":false,"data":"x"} passes "x" to handler 3 and keeps
                        // it registered.
                        OnReturnValue handler = ret.getBooleanValue("complete")
                                ? mHandlers.remove(ret.getInteger("id")) : mHandlers.get(ret.getInteger("id"));
                        if (handler != null) {
                            handler.onValue(ret.get("data"));
                        }
                    }
                });
            }
        }, "_dsb");
    }

    /**
     * Registering the same namespace again replaces the earlier object.
     */
    public void addJavascriptObject(Object object, String namespace) {
        mJsObjects.put(namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        mJsObjects.remove(namespace);
    }

    private String invoke(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            // The name is split at the last dot: "a.b.c" gives namespace "a.b" and method "c",
            // while "foo" gives namespace "" and method "foo".
            int dot = methodName.lastIndexOf('.');
            // An unknown namespace gives null, and the getClass call below then throws, which is
            // reported with code -1.
            Object jsObject = mJsObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            // With no argument string, args is empty, so the method receives "null" and the
            // callback name is null.
            JSONObject args = argStr == null ? new JSONObject() : JSON.parseObject(argStr);
            // JSON null 以文本 "null" 交给方法（各 API 都对参数调用 toString()）
            Object data = args.get("data") == null ? "null" : args.get("data");
            final String callback = args.getString("_dscbstub");
            Method method;
            boolean async = true;
            // The asynchronous (Object, CompletionHandler) signature is tried first, so when a
            // class has both forms the asynchronous one wins; getMethod finds only public methods,
            // including inherited ones.
            try {
                method = jsObject.getClass().getMethod(name, Object.class, CompletionHandler.class);
            } catch (NoSuchMethodException e) {
                async = false;
                method = jsObject.getClass().getMethod(name, Object.class);
            }
            // Methods without @JavascriptInterface are treated as missing, so only annotated
            // methods can be reached.
            if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                throw new NoSuchMethodException(name);
            }
            if (async) {
                method.invoke(jsObject, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete(Object retValue) {
                        // With callback "cb1" and result {"a":1} this builds
                        // window.cb1&&window.cb1({"a":1});delete window.cb1, which runs only if
                        // the page defined cb1 and then removes it so it fires once.
                        final String js = "window." + callback + "&&window." + callback + "(" + JSON.toJSONString(retValue)
                                + ");delete window." + callback;
                        // complete may be called from any thread, while evaluateJavascript must
                        // run on the main thread.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                evaluateJavascript(js, null);
                            }
                        });
                    }
                });
            } else {
                // The method's return value goes into "data"; a void method leaves it null.
                ret.put("data", method.invoke(jsObject, data));
            }
            // An asynchronous call also returns code 0 at once, with no data; its result comes
            // later through the callback.
            ret.put("code", 0);
        } catch (Exception e) {
            FLog.e("DWebView", "js call " + methodName + " failed: " + e);
            ret.put("code", -1);
            ret.put("data", "call " + methodName + " failed");
        }
        return ret.toJSONString();
    }

    /**
     * 调用H5页面注册的方法（如 "AppCall.viewWillAppear"），页面经 _dsb.returnValue 应答，返回值交给 handler
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        JSONObject info = new JSONObject();
        info.put("method", method);
        // Pre-increment, so the id stored below matches the callbackId sent to the page.
        info.put("callbackId", ++mCallId);
        // The arguments are sent as a JSON string nested inside the message: {1,"a"} becomes the
        // text [1,"a"], and null becomes [].
        info.put("data", JSON.toJSONString(args == null ? new Object[0] : args));
        // Without a handler nothing is stored, so the page's answer is ignored.
        if (handler != null) {
            mHandlers.put(mCallId, handler);
        }
        // The page must define window._handleMessageFromNative; the evaluation result is not used.
        evaluateJavascript("window._handleMessageFromNative(" + info.toJSONString() + ")", null);
    }
}
