/*
 * Activity behind the /app/H5PAGE route that shows one web page inside the titled base activity.
 * beforeOnCreate injects the route extras and turns the config into load state: URL or inline
 * HTML, title, background color, required components and nav bar mode. initBodyUI finds the web
 * view and attaches BaseWebClient. initData then loads the content and applies the title settings,
 * so it depends on both earlier steps. Lifecycle hooks tell CodeBridge about page creation and
 * destruction, notify the web view on each start, forward file-chooser results to the chrome
 * client and toggle window fullscreen flags with orientation.
 */
package com.obvetor.hcyl.common.widget.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.bean.H5NavigatorParams;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.web.DWebChromeClient;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.common.base.TitleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Route(path = "/app/H5PAGE")
public class BaseWebViewActivity extends TitleActivity {
    protected String mUrl;
    protected int mType;
    protected String mTitle;
    protected String mHtml;
    protected String mHtmlBaseUrl;
    protected String mRequireComponents;
    protected List<String> mRequireComponentList = new ArrayList<String>();
    private ConstraintLayout root_layout;
    private BaseWebView webView;
    private BaseWebClient dWebChromeClient;
    private Context context;

    /**
     * 跳转后的路由类型
     */
    @Autowired(name = "h5PageType")
    public String mH5PageType;

    /**
     * 配置信息
     */
    @Autowired(name = "extra")
    public String extra;

    /**
     * 配置信息
     */
    @Autowired(name = "config")
    public H5NavigatorParams.Config config;

    public static final int TYPE_NET_URL = 0;
    public static final int TYPE_NATIVE_URL = 1;
    public static final int TYPE_HTML_DATA = 2;
    private String mBackgroundColor;
    /**
     * In initBodyUI, 1 shows the title bar and 0 hides it; any other value leaves the bar as the
     * base activity set it.
     */
    private int navBarHidden = 1;//默认显示导航条

    @Override
    protected void initBodyUI() {
        if (navBarHidden == 0) {
            setTitleVisiable(View.GONE);
        } else if (navBarHidden == 1) {
            setTitleVisiable(View.VISIBLE);
        }
        root_layout = findViewById(R.id.root_layout);
        webView = findViewById(R.id.wv_base);
        dWebChromeClient = new BaseWebClient(BaseWebViewActivity.this, root_layout, webView);
        webView.setWebChromeClient(dWebChromeClient);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        context = this;
        ARouter.getInstance().inject(this);
        // With no h5PageType extra, the page is treated as an inner route.
        if (mH5PageType == null) {
            mH5PageType = "H5PageInnerRoute";
        }
        mRequireComponents = config.getRequireComponents();
        if (mRequireComponents != null) {
            // Comma-separated names are split without trimming, e.g. "camera,scan" gives two
            // entries while "camera, scan" keeps the leading space in the second.
            String[] components = mRequireComponents.split(",");
            mRequireComponentList.addAll(Arrays.asList(components));
        }
        mBackgroundColor = config.getBackgroundColor();
        // White is the fallback; whatever string ends up here must be accepted by Color.parseColor
        // in initData, which throws on formats it does not recognize.
        if (mBackgroundColor == null) {
            mBackgroundColor = "#FFFFFF";
        }
        mHtmlBaseUrl = config.getHtmlBaseUrl();
        String html = config.getHtmlString();
        String title = config.getTitle();
        String url = config.getUrlString();
        navBarHidden = config.isNavBarHidden();
        // A non-empty URL wins over inline HTML when both are given.
        if (!TextUtils.isEmpty(url)) {
            // Anything without an http, https or file scheme is treated as relative, e.g.
            // "a/b.html" becomes the bridge's navigate base URL followed by "a/b.html".
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file://")) {
                url = BridgeApiManager.getInstance().getNavigateBasicUrl() + url;
            }
            mUrl = url;
            mType = TYPE_NET_URL;
        } else if (!TextUtils.isEmpty(html)) {
            mHtml = html;
            mType = TYPE_HTML_DATA;
        } else {
            Toast.makeText(this, "参数传输有误", Toast.LENGTH_SHORT).show();
            // finish does not end this method, so mTitle is still assigned below.
            finish();
        }
        mTitle = title;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CodeBridge.webPageCreate(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (mType == TYPE_HTML_DATA) {
            // Inline HTML resolves relative links against mHtmlBaseUrl and is loaded as UTF-8
            // text/html with no history URL.
            webView.loadDataWithBaseURL(mHtmlBaseUrl, mHtml, "text/html", "UTF-8", null);
        } else if (mType == TYPE_NET_URL || mType == TYPE_NATIVE_URL) {
            webView.loadUrl(mUrl);
        }
        setTitleText(mTitle, null);
        setTitleBackground(Color.parseColor(mBackgroundColor));
        webView.setRequireComponentList(mRequireComponentList);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the web view's viewWillAppear runs each time the activity comes
        // back to the foreground, not only on first launch.
        webView.viewWillAppear();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CodeBridge.webPageDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two file-chooser request codes are forwarded to the chrome client; other
        // results stay with the base activity.
        if (requestCode == REQUEST_FILE || requestCode == REQUEST_FILE_5) {
            dWebChromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pairs with BaseWebClient's orientation switches: landscape, entered for fullscreen
        // content, also hides the status bar through FLAG_FULLSCREEN, and portrait brings it back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT: {
                //窗口清除FLAG_FULLSCREEN属性
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                //设置窗口FLAG_FORCE_NOT_FULLSCREEN属性
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            }
            break;
            case Configuration.ORIENTATION_LANDSCAPE: {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            break;
            default:
                break;
        }
    }


    @Override
    protected int setBodyViewId() {
        return R.layout.activity_webview;
    }

    //============处理图片===================
    /**
     * requestCode :拍照
     */
    public static final int REQUEST_PICTURE_CAREMA = 1000;

    /**
     * 请求requestCode :相册
     */
    public static final int REQUEST_PICTURE_ALBUM = 1001;

    //------------- 处理文件选择----------------
    /**
     * 处理文件选择
     */
    private static final int REQUEST_FILE = 104;
    /**
     * 处理文件选择
     */
    private static final int REQUEST_FILE_5 = DWebChromeClient.REQUEST_FILE_CHOOSER;
}
