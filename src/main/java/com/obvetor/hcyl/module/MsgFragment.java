/*
 * Fragment that wraps a web page in a pull-to-refresh layout. initUI wires the refresh header and
 * binds the web view, initData loads the page, onStart notifies the web view that it is appearing,
 * and a pull-down clears the cache and reloads.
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

public class MsgFragment extends AbsBaseFragment implements OnRefreshListener {

    private SmartRefreshLayout mainLayout;
    private BridgeWebView mWebView;
    @Override
    protected void initUI(View rootView) {
        mainLayout = rootView.findViewById(R.id.srf_layout);
        // Pull-up loading is disabled; only pull-down refresh triggers onRefresh.
        mainLayout.setEnableLoadMore(false);
        mainLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        mainLayout.setOnRefreshListener(this);
        mWebView = rootView.findViewById(R.id.bwv_msg);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_msg;
    }

    @Override
    protected void initData() {
        // This assumes initUI has already set mWebView, since there is no null guard.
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
            // The cache, disk files included, is emptied first so the reload does not reuse stored
            // content.
            mWebView.clearCache(true);
            mWebView.reload();
        }
        // The header closes on a fixed 1000 ms delay, not on reload completion.
        mainLayout.finishRefresh(1000);
    }
}
