package com.obvetor.hcyl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.obvetor.base.utils.StyleConfig;
import com.obvetor.hcyl.common.base.BaseActivity;
import com.obvetor.hcyl.common.widget.navbarlib.FtTabLayout;
import com.obvetor.hcyl.module.CureRecordFragment;
import com.obvetor.hcyl.module.HomeFragment;
import com.obvetor.hcyl.module.MeFragment;
import com.obvetor.hcyl.module.MsgFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener, FtTabLayout.OnSelectedChangeListener, FtTabLayout.OnAgainClickListener {
    /**
     * 导航功能管理
     */
    private FtTabLayout mFtlNav;

    private int mPageIndex = 0;

    /**
     * 各模块Fragment
     */
    private Fragment mCurFragment;
    private HomeFragment mHomeFragment;
    private MsgFragment mMsgFragment;
    private CureRecordFragment mCureRecordFragment;
    private MeFragment mMyFragment;
    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StyleConfig.immersion(this, true);
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initUI() {
        webview = (WebView) findViewById(R.id.webview);
    }

    @Override
    protected void initData() {
        super.initData();
        webview.loadUrl("https://wxpay.wxutil.com/mch/pay/h5.v2.php");
    }

    public void switchPage(Fragment fragment, String tag) {
    }

    public void setPageIndex(int index) {
        mPageIndex = index;
        mFtlNav.setCurrentIndex(mPageIndex);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerEvent(false);
    }

    private void registerEvent(boolean isRegister) {
    }

    @Override
    public void onSelectedChange(View view, int position) {

    }

    @Override
    public void onAgainClicked(View view, int position) {
        switch (position) {
            case 0:

                break;

            case 1:

                break;
            case 2:

                break;

            case 3:

                break;

            default:
                break;
        }
    }
}
