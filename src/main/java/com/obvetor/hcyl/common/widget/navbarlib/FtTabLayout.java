/*
 * Bottom bar whose children act as tabs. A click on an unselected child selects it and notifies
 * the change listener, while a click on the selected one goes to the again-click listener.
 * setCurrentIndex keeps the IFtTab children's looks and mCurrentIndex in step.
 */
package com.obvetor.hcyl.common.widget.navbarlib;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 底部导航栏：子View为IFtTab，点击切换选中
 */
public class FtTabLayout extends LinearLayout implements View.OnClickListener {

    /**
     * -1 means nothing is selected, so the first click on any child counts as a change.
     */
    private int mCurrentIndex = -1;
    private OnSelectedChangeListener mOnSelectedChangeListener;
    private OnAgainClickListener mOnAgainClickListener;

    public FtTabLayout(Context context) {
        super(context);
    }

    public FtTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child gets the click listener, even children that aren't IFtTab; those still
        // become the current index when clicked.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        int position = indexOfChild(view);
        if (position == mCurrentIndex) {
            if (mOnAgainClickListener != null) {
                mOnAgainClickListener.onAgainClicked(view, position);
            }
        } else {
            setCurrentIndex(position);
        }
    }

    /**
     * 选中第index个tab
     */
    public void setCurrentIndex(int index) {
        // Calling this with the current index still notifies the listener. An index outside the
        // children leaves every tab unselected and passes a null view.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof IFtTab) {
                if (i == index) {
                    ((IFtTab) child).selected();
                } else {
                    ((IFtTab) child).unselected();
                }
            }
        }
        mCurrentIndex = index;
        if (mOnSelectedChangeListener != null) {
            mOnSelectedChangeListener.onSelectedChange(getChildAt(index), index);
        }
    }

    public void setOnSelectedChangeListener(OnSelectedChangeListener listener) {
        mOnSelectedChangeListener = listener;
    }

    public void setOnAgainClickListener(OnAgainClickListener listener) {
        mOnAgainClickListener = listener;
    }

    public interface OnSelectedChangeListener {
        void onSelectedChange(View view, int position);
    }

    public interface OnAgainClickListener {
        void onAgainClicked(View view, int position);
    }
}
