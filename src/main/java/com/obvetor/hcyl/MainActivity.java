/*
 * Main screen with a bottom FtTabLayout that switches four fragments (home, messages, cure
 * records, me) inside fl_content, plus a WebView that initData loads from a fixed address. Tab
 * selections arrive in onSelectedChange, which creates each fragment on first use and hands it to
 * switchPage. switchPage hides the current fragment and shows or adds the new one in a single
 * transaction, so fragments keep their state between tabs.
 */
package com.obvetor.hcyl;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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

    /**
     * Index of the selected tab, from 0 to 3; initUI applies it to the tab layout at start-up.
     */
    private int mPageIndex = 0;

    /**
     * 各模块Fragment
     */
    private Fragment mCurFragment;
    /**
     * Each fragment is created the first time its tab is selected and reused afterwards.
     */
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
        webview = findViewById(R.id.webview);
        mFtlNav = findView(R.id.ftl_nav);
        mFtlNav.setOnSelectedChangeListener(this);
        mFtlNav.setOnAgainClickListener(this);
        // Pushes the starting index into the tab layout only after both listeners are attached, so
        // any selection callback it triggers reaches this activity.
        setPageIndex(mPageIndex);
    }

    @Override
    protected void initData() {
        super.initData();
        webview.loadUrl("https://wxpay.wxutil.com/mch/pay/h5.v2.php");
    }

    public void switchPage(Fragment fragment, String tag) {
        // Reselecting the visible fragment returns early, so no empty transaction is committed.
        if (fragment == mCurFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurFragment != null) {
            transaction.hide(mCurFragment);
        }
        // A fragment that is already added is only shown again, keeping its views and state; on
        // first use it is added under its tag: home, msg, cureRecord or me.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment, tag);
        }
        transaction.commit();
        // mCurFragment is updated right after commit, so the next switch hides this fragment.
        mCurFragment = fragment;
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
        // Positions outside 0 to 3 still update mPageIndex but switch no fragment.
        mPageIndex = position;
        switch (position) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                switchPage(mHomeFragment, "home");
                break;
            case 1:
                if (mMsgFragment == null) {
                    mMsgFragment = new MsgFragment();
                }
                switchPage(mMsgFragment, "msg");
                break;
            case 2:
                if (mCureRecordFragment == null) {
                    mCureRecordFragment = new CureRecordFragment();
                }
                switchPage(mCureRecordFragment, "cureRecord");
                break;
            case 3:
                if (mMyFragment == null) {
                    mMyFragment = new MeFragment();
                }
                switchPage(mMyFragment, "me");
                break;
            default:
                break;
        }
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
