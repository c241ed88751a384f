/*
 * Fragment that keeps a web page in a pull-to-refresh layout. initUI binds the layout and the web
 * view, initData loads the page, onStart tells the web view it is appearing, and a pull-down
 * empties the cache and reloads.
 */
package com.obvetor.hcyl.module;

import android.support.annotation.NonNull;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obvetor.base.app.AbsBaseFragment;
import com.obvetor.bridge.widget.BridgeWebView;
import com.obvetor.hcyl.R;

public class HomeFragment extends AbsBaseFragment implements OnRefreshListener {

    private SmartRefreshLayout mainLayout;
    private BridgeWebView mWebView;

    @Override
    protected void initUI(View rootView) {
        mainLayout = rootView.findViewById(R.id.srf_layout);
        // Pull-up loading is disabled, so the only gesture handled is pull-down refresh.
        mainLayout.setEnableLoadMore(false);
        mainLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        mainLayout.setOnRefreshListener(this);
        mWebView = rootView.findViewById(R.id.bwv_home);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {
        // This relies on initUI having already assigned mWebView, since there is no null check
        // here.
        mWebView.loadUrl("https://www.baidu.com/");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skips the call while mWebView is still unassigned.
        if(mWebView != null){
            mWebView.viewWillAppear();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(mWebView != null){
            mWebView.clearCache(true);
            // With the cache emptied just before, the reload goes back to the network.
            mWebView.reload();
        }
        // The 1000 ms delay is fixed and does not wait for the page to load.
        mainLayout.finishRefresh(1000);
    }
}
