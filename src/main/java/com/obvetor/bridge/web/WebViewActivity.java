/*
 * Hosts a bridge-enabled web page, launched by route or by actionStart, from a serialized Config
 * in the intent extra "config". beforeOnCreate turns that Config into fields: URL or inline HTML,
 * title, background colour, nav-bar flag and required component names. initView then wires the
 * BridgeWebView and the title-bar listeners. initData applies title styling and the user agent,
 * then loads the content. Back presses and the left icon walk the web history before closing,
 * while activity results and onStart are passed on to the page's bridge API objects and its
 * JavaScript side.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.bridge.bean.H5NavigatorParams.Config;
import com.obvetor.bridge.config.BridgeApiManager;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.bridge.utils.BarUtils;
import com.obvetor.bridge.widget.BridgeWebView;
import com.zft.bridge.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * webViewActivity
 */
@Route(path = "/BASE/H5PAGE")
public class WebViewActivity extends WebTitleActivity {
    /**
     * mType selects the loading path in initData; relative paths are also marked TYPE_NET_URL once
     * resolved against the navigate base URL.
     */
    public static final int TYPE_NET_URL = 0;    //网络URL
    public static final int TYPE_NATIVE_URL = 1;   //native的uri

    public static final int TYPE_HTML_DATA = 2;

    protected int mType;

    protected String mHtml;
    protected String mHtmlBaseUrl;
    protected String mUrl;

    private BridgeWebView mWeb;//webView

    private ProgressBar mPbProgress;//进度条

    private ConstraintLayout mClBody;

    private ICheWebChromeClient mICheWebChromeClient;






    /////// 外部参数
    protected String mTitle;

    private String mBackgroundColor;

    /**
     * Copied from Config.isNavBarHidden(); 0 hides the title bar and progress bar, and only the
     * value 1 lets page-load progress drive the bar.
     */
    private int isNavBarShow;

    protected String mRequireComponents;

    /**
     * Default page type, kept whenever the intent carries no "h5PageType" extra.
     */
    protected String mH5PageType = "H5PageInnerRoute";

    /**
     * Bridge namespaces the page may use, split from the comma-separated Config value; left empty,
     * every registered API stays available.
     */
    protected List<String> mRequireComponentList = new ArrayList<>();
    /**
     * Builds a Config holding only title and URL, so the page loads as TYPE_NET_URL and every
     * other Config field keeps its default.
     */
    public static void actionStart(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        Config config = new Config();
        config.setTitle(title);
        config.setUrlString(url);
        intent.putExtra("config", config);
        context.startActivity(intent);
    }


    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.getStringExtra("extra");
        Config config = (Config)intent.getSerializableExtra("config");
        mH5PageType = intent.getStringExtra("h5PageType");
        if (mH5PageType == null) {
            mH5PageType = "H5PageInnerRoute";
        }
        mRequireComponents = config.getRequireComponents();
        if (mRequireComponents != null) {
            // Split on commas with no trimming, so "Share,Navigator" yields "Share" and
            // "Navigator", while a space after a comma stays part of the next name and must match
            // a namespace exactly.
            String[] componentsArray = mRequireComponents.split(",");
            mRequireComponentList.addAll(Arrays.asList(componentsArray));
        }
        mBackgroundColor = config.getBackgroundColor();
        if (mBackgroundColor == null) {
            mBackgroundColor = "#FFFFFF";
        }
        isNavBarShow = config.isNavBarHidden();

        mHtmlBaseUrl = config.getHtmlBaseUrl();
        String html = config.getHtmlString();
        String title = config.getTitle();
        String urlString = config.getUrlString();
        // The URL wins over HTML: a non-empty urlString is used even when htmlString is also set.
        if (!TextUtils.isEmpty(urlString)) {
            // Absolute http, https and file URLs are kept as given; anything else is treated as a
            // path, so "order/list" becomes the manager's navigate base URL followed by
            // "order/list".
            if (urlString.startsWith("http://") || urlString.startsWith("https://") || urlString.startsWith("file://")) {
                mUrl = urlString;
            }else {
                mUrl = BridgeApiManager.getInstance().getNavigateBasicUrl() + urlString;
            }
            mType = TYPE_NET_URL;
        }else {
            if (!TextUtils.isEmpty(html)) {
                mHtml = html;
                mType = TYPE_HTML_DATA;
            }else {
                // With neither a URL nor HTML, the user is told the parameters are wrong and the
                // activity is asked to finish.
                Toast.makeText(this, "参数传输有误", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
        mTitle = title;
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_brige_web;
    }

    @Override
    protected void initData() {
        updateTitleUI();
        // The user-agent suffix is appended before any load call, so the first request already
        // carries it.
        WebSettings settings = mWeb.getSettings();
        if (BridgeApiManager.getInstance().getUa() != null) {
            String ua = settings.getUserAgentString() + BridgeApiManager.getInstance().getUa();
            settings.setUserAgentString(ua);
        }
        if (mType == TYPE_HTML_DATA) {
            mWeb.loadDataWithBaseURL(mHtmlBaseUrl, mHtml, "text/html", "UTF-8", null);
        }else if (mType == TYPE_NATIVE_URL || mType == TYPE_NET_URL){
            mWeb.loadUrl(mUrl);
        }
        setTitleText(mTitle);
        // Removes every bridge namespace not named in the Config; an empty list leaves all APIs in
        // place.
        mWeb.setRequireComponentList(mRequireComponentList);
    }

    @Override
    protected void initView() {
        CodeBridge.webPageCreate(this);
        mWeb = findViewById(R.id.web);
        mPbProgress = findViewById(R.id.pb_progress);
        mClBody = findViewById(R.id.cl_body);
        mICheWebChromeClient = new ICheWebChromeClient(this);
        mWeb.setWebChromeClient(mICheWebChromeClient);
        mWeb.setWebViewClient(new DWebViewClient());
        // Relies on beforeOnCreate having filled mBackgroundColor; Color.parseColor throws
        // IllegalArgumentException for any string it cannot parse.
        setRootBgColor(Color.parseColor(mBackgroundColor));

        // Shared by the left icon and the left text: go back one page in web history when
        // possible, otherwise close. The second left icon below always closes at once.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                } else {
                    finish();
                }
            }
        };
        setLeftIconListener(listener);
        setLeftTextListener(listener);


        setLeftIcon2Listener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key mirrors the left-icon behaviour and consumes the event only while
        // web history remains.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWeb.canGoBack()) {
            mWeb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setProgressBar(int isShow) {


        // isShow is a View visibility constant such as View.VISIBLE or View.GONE, not a boolean
        // flag.
        mPbProgress.setVisibility(isShow);
    }

    private class ICheWebChromeClient extends DWebChromeClient {

        public ICheWebChromeClient(Activity activity) {
            super(activity);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // On the first page, a caller-supplied title overrides the document title. Once there
            // is history, or no title was passed, the page's own title is shown.
            if (mTitle != null && (!mWeb.canGoBack())) {
                setTitle(mTitle);
            }else {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress is drawn only when the nav-bar flag is 1 and the content is a URL; inline
            // HTML never moves the bar. At 100 the bar is hidden, and any lower value shows it at
            // that percentage.
            if (isNavBarShow == 1 && mType == TYPE_NET_URL) {
                if (newProgress == 100) {
                    mPbProgress.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mPbProgress.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mPbProgress.setProgress(newProgress);//设置进度值
                }
            }
        }
    }


    private void updateTitleUI() {
        // Without a global TitleConfig, none of the styling, title visibility or status-bar setup
        // runs, and the base layout's defaults remain.
        TitleConfig titleConfig = BridgeApiManager.getInstance().getTitleConfig();
        if (titleConfig != null) {
            setLeftText(titleConfig.leftText);
            setLeftIcon(titleConfig.leftIconResId);
            setLeftIcon2(titleConfig.leftIcon2ResId);
            setLeftTextColor(titleConfig.leftTextColor);
            setLeftTextSize(TypedValue.COMPLEX_UNIT_SP, titleConfig.leftTextSize);
            setTitleTextColor(titleConfig.titleTextColor);
            setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, titleConfig.titleTextSize);

            // The title and the progress bar both follow isNavBarShow: 0 hides them, and any other
            // value shows them.
            setTitleVisibility(isNavBarShow == 0 ? View.GONE : View.VISIBLE);
            setProgressBar(isNavBarShow != 0 ? View.VISIBLE : View.GONE);

            // DARK passes true to BarUtils.immersionFull; every other status-bar text setting
            // passes false.
            if (titleConfig.statusBarTextColor == TitleConfig.StatusBarTextColor.DARK) {
                BarUtils.immersionFull(this, true, titleConfig.statusBarColor);
            } else {
                BarUtils.immersionFull(this, false, titleConfig.statusBarColor);
            }
            BarUtils.setRootClipToPadding(this);
        }
    }


    /**
     * activity回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes first to the chrome client, then to every registered object in the web
        // view that is a BridgeApi, so an API that started another activity receives its answer.
        mICheWebChromeClient.onActivityResult(requestCode, resultCode, data);
        Map<String, Object> apiObjMap = mWeb.getApiObjMap();
        Set<String> keySet = apiObjMap.keySet();
        for (String key: keySet ) {
            Object api = apiObjMap.get(key);
            if (api instanceof BridgeApi) {
                ((BridgeApi)api).onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CodeBridge.webPageDestroy(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guards against mWeb not yet being assigned. Each time the activity becomes visible, the
        // page's AppCall.viewWillAppear handler is invoked.
        if (mWeb != null) {
            mWeb.viewWillAppear();
        }
    }
}
