/*
 * Working replacement of SmartRefreshLayout (not served by a registry), on the support library's
 * SwipeRefreshLayout: a pull starts onRefresh, finishRefresh(delay) ends the refresh after delay.
 * There is no load-more and the spinner is SwipeRefreshLayout's own, so those settings change nothing.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument is ignored here, unlike SmartRefreshLayout, which turns pull-up loading on or
     * off.
     */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    /**
     * The header is ignored here, unlike SmartRefreshLayout, which puts the header's view in
     * place.
     */
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        return this;
    }

    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setRefreshing(false);
            }
        }, delayed);
        return this;
    }
}
