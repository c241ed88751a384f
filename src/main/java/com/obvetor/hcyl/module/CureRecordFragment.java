/*
 * Fragment that shows a web page inside a pull-to-refresh container. initUI sets up the refresh
 * layout and finds the web view, initData loads the page, onStart passes visibility on to the web
 * view, and pulling down clears the cache and reloads.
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

public class CureRecordFragment extends AbsBaseFragment implements OnRefreshListener {

    private SmartRefreshLayout mainLayout;
    private BridgeWebView mWebView;

    @Override
    protected void initUI(View rootView) {
        mainLayout = rootView.findViewById(R.id.srf_layout);
        // Only pull-down refresh is used; pull-up load-more is turned off.
        mainLayout.setEnableLoadMore(false);
        mainLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        mainLayout.setOnRefreshListener(this);
        mWebView = rootView.findViewById(R.id.bwv_cure_record);
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.fragment_cure_record;
    }

    @Override
    protected void initData() {
        // mWebView is used without a null check, so initUI must have bound it before this runs.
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
            // The cache is cleared, disk files included, so the reload fetches the page again
            // rather than serving stored content.
            mWebView.clearCache(true);
            mWebView.reload();
        }
        // The header closes after a fixed 1000 ms delay, whether or not the reload has finished.
        mainLayout.finishRefresh(1000);
    }
}
