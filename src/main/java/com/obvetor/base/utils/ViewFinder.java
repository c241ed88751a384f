package com.obvetor.base.utils;

import android.view.View;

/**
 * 在根View中查找子View
 */
public class ViewFinder {
    private final View mRootView;

    public ViewFinder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) mRootView.findViewById(id);
    }
}
