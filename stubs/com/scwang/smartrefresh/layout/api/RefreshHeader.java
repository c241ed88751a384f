/*
 * Working replacement of SmartRefreshLayout's RefreshHeader interface (not served by a registry).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * Empty here, unlike the library's RefreshHeader, which declares methods.
 */
public interface RefreshHeader {
}
