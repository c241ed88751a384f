/*
 * Plain stand-in for SmartRefreshLayout's BezierRadarHeader (not served by a registry): the
 * replacement layout draws SwipeRefreshLayout's own spinner, so this header draws nothing and its setting changes nothing.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierRadarHeader extends View implements RefreshHeader {

    public BezierRadarHeader(Context context) {
        super(context);
    }

    /**
     * The flag is ignored here, unlike the library's header, which uses it for horizontal
     * dragging.
     */
    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        return this;
    }
}
