/*
 * Working replacement of SmartRefreshLayout's RefreshLayout interface (not served by a registry).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Only finishRefresh is declared here, unlike the library's RefreshLayout, which declares many
 * more.
 */
public interface RefreshLayout {

    RefreshLayout finishRefresh(int delayed);
}
