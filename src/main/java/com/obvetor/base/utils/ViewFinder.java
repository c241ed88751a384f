/*
 * Finds child views by id under one root view, casting to whatever type the caller assigns. It
 * returns null when the id is absent.
 */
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

    public <T extends View> T findView(int id) {
        return mRootView.findViewById(id);
    }
}
