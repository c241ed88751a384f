/*
 * Working replacement of SmartRefreshLayout's BezierRadarHeader (not served by a registry): the
 * replacement layout draws SwipeRefreshLayout's own spinner, so this header only keeps its setting.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class BezierRadarHeader extends View implements RefreshHeader {

    private boolean mEnableHorizontalDrag;

    public BezierRadarHeader(Context context) {
        super(context);
    }

    public BezierRadarHeader setEnableHorizontalDrag(boolean enable) {
        mEnableHorizontalDrag = enable;
        return this;
    }
}
