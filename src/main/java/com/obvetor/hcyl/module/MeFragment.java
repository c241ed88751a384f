/*
 * Fragment that hosts a web page under a pull-to-refresh header. initUI configures the header and
 * finds the web view, initData loads the first page, onStart forwards the appear event, and a
 * pull-down empties the cache and reloads the view.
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

public class MeFragment extends AbsBaseFragment implements OnRefreshListener {

    private SmartRefreshLayout mainLayout;
    private BridgeWebView mWebView;

    @Override
    protected void initUI(View rootView) {
        mainLayout = rootView.findViewById(R.id.srf_layout);
        // Load-more is switched off, so the layout reacts only to pull-down refresh.
        mainLayout.setEnableLoadMore(false);
        mainLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        mainLayout.setOnRefreshListener(this);
        mWebView = rootView.findViewById(R.id.bwv_my);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        // This needs initUI to have run first, because mWebView is dereferenced unchecked.
        mWebView.loadUrl("https://www.baidu.com/");
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mWebView != null){
            mWebView.viewWillAppear();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if(mWebView != null){
            // Clearing the cache with true drops disk files as well, so the reload goes to the
            // network.
            mWebView.clearCache(true);
            mWebView.reload();
        }
        // The refresh header closes 1000 ms later, independent of when the reload completes.
        mainLayout.finishRefresh(1000);
    }
}
