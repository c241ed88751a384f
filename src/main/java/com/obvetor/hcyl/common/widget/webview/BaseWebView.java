/*
 * Web view preconfigured for bridge pages. init, called from both constructors, sets JavaScript,
 * DOM storage, viewport and zoom options, appends the bridge user-agent suffix and installs a
 * navigate interceptor. The interceptor turns each navigation request from the page into an
 * ARouter navigation. It passes the route, extra and config under the same keys the web activity's
 * injector reads back. JSON parsing happens on the calling thread, while the navigation itself is
 * posted to the main thread through mainHandler.
 */
package com.obvetor.hcyl.common.widget.webview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.api.interceptor.BridgeInterceptor;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.dsbridge.CompletionHandler;
import com.obvetor.hcyl.common.util.RouterUtil;

public class BaseWebView extends BridgeWebView{
    private Context context;
    private Handler mainHandler=new Handler(Looper.getMainLooper());
    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Fixes text zoom at 100 percent so page text does not follow the system font size
        // setting.
        webSettings.setTextZoom(100);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        if(BridgeApiManager.getInstance().getUa()!=null){
            // The suffix is appended to the default user-agent string rather than replacing it, so
            // pages see both parts.
            getSettings().setUserAgentString(webSettings.getUserAgentString()+BridgeApiManager.getInstance().getUa());
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page contents is turned on only for debuggable app builds.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());
        }

        setNavigateInterceptor(new BridgeInterceptor() {
            @Override
            public boolean interceptor(Object o, CompletionHandler<String> completionHandler) {
                //收到h5页面跳转页面路由
                String json=o.toString();
                FLog.json(json);
                final H5NavigatorParams pageParams = JSON.parseObject(json, H5NavigatorParams.class);
                final String route=pageParams.getRoute();
                final String extraJson = pageParams.getExtra();
                final H5NavigatorParams.Config config = pageParams.getConfig();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both H5 route names open the app's own H5 page route and carry the route
                        // name as h5PageType, so the opened page knows which kind it is; any other
                        // value is used directly as an ARouter path.
                        if("H5PageInnerRoute".equals(route)
                                ||"H5PageOuterRoute".equals(route)){
                            ARouter.getInstance()
                                    .build(RouterUtil.APP.BASE_H5)
                                    .withString("h5PageType", route)
                                    .withString("extra", extraJson)
                                    .withSerializable("config", config)
                                    .navigation();
                        }else{
                            Postcard postcard = ARouter.getInstance()
                                    .build(route);
                            if(extraJson !=null)
                                postcard.withString("extra", extraJson);
                            if(config !=null)
                                postcard.withSerializable("config", config);
                            postcard.navigation();
                        }
                    }
                });
                // Returning true reports the request as handled, even though the navigation itself
                // runs later on the main thread.
                return true;
            }
        });
    }
}
