/*
 * Base activity for web pages with a title bar. initUI finds the title views, inflates the
 * subclass body from setBodyViewId into the body frame, and then calls initView. The public
 * setters change the title bar views, so they only work once initUI has run; before that the view
 * fields are null. onTitleChanged keeps the title bar text in step with the activity title.
 */
package com.obvetor.bridge.web;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.app.AbsBaseActivity;
import com.zft.bridge.R;

/**
 * 带标题栏的web页面基类：标题栏（返回图标、返回文字、关闭图标、标题）+ setBodyViewId() 的主体
 */
public abstract class WebTitleActivity extends AbsBaseActivity {
    private View mRlTitle;
    private ImageView mIvLeftIcon;
    private TextView mTvLeftText;
    private ImageView mIvLeftIcon2;
    private TextView mTvTitleText;

    /**
     * 主体内容布局Id
     */
    protected abstract int setBodyViewId();

    protected abstract void initView();

    /**
     * isShow is an int flag whose meaning is left to subclasses.
     */
    public abstract void setProgressBar(int isShow);

    @Override
    protected int setContentViewId() {
        return R.layout.bridge_activity_web_title;
    }

    @Override
    protected void initUI() {
        mRlTitle = findViewById(R.id.rl_bridge_title);
        mIvLeftIcon = findViewById(R.id.iv_bridge_left);
        mTvLeftText = findViewById(R.id.tv_bridge_left);
        mIvLeftIcon2 = findViewById(R.id.iv_bridge_left2);
        mTvTitleText = findViewById(R.id.tv_bridge_title);
        FrameLayout flBody = findViewById(R.id.fl_bridge_body);
        // attachToRoot is true, so the body is added straight into the frame; initView runs
        // afterwards and can find the body's views.
        LayoutInflater.from(this).inflate(setBodyViewId(), flBody, true);
        initView();
    }

    /**
     * 页面标题（setTitle）显示在标题栏
     */
    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Skips the update when the title changes before initUI has found the title view.
        if (mTvTitleText != null) {
            mTvTitleText.setText(title);
        }
    }

    public void setTitleText(String title) {
        // Goes through setTitle so that onTitleChanged updates the bar and the activity title
        // stays in step.
        setTitle(title);
    }

    public void setLeftText(String text) {
        mTvLeftText.setText(text);
        // null hides the left text; an empty string keeps it visible but blank.
        mTvLeftText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setLeftIcon(int resId) {
        setIcon(mIvLeftIcon, resId);
    }

    public void setLeftIcon2(int resId) {
        setIcon(mIvLeftIcon2, resId);
    }

    private void setIcon(ImageView view, int resId) {
        // Any id of 0 or less hides the icon and leaves its old image in place; for example,
        // setLeftIcon(0) hides the back icon.
        if (resId > 0) {
            view.setImageResource(resId);
        }
        view.setVisibility(resId > 0 ? View.VISIBLE : View.GONE);
    }

    public void setLeftTextColor(int color) {
        mTvLeftText.setTextColor(color);
    }

    /**
     * unit is a TypedValue unit, such as TypedValue.COMPLEX_UNIT_SP, which decides how size is
     * read.
     */
    public void setLeftTextSize(int unit, float size) {
        mTvLeftText.setTextSize(unit, size);
    }

    public void setTitleTextColor(int color) {
        mTvTitleText.setTextColor(color);
    }

    public void setTitleTextSize(int unit, float size) {
        mTvTitleText.setTextSize(unit, size);
    }

    /**
     * Takes View.VISIBLE, View.INVISIBLE or View.GONE, and applies it to the whole title bar.
     */
    public void setTitleVisibility(int visibility) {
        mRlTitle.setVisibility(visibility);
    }

    public void setRootBgColor(int color) {
        mRootLayout.setBackgroundColor(color);
    }

    /**
     * Passing null removes the click listener, and the same holds for the two setters below.
     */
    public void setLeftIconListener(View.OnClickListener listener) {
        mIvLeftIcon.setOnClickListener(listener);
    }

    public void setLeftTextListener(View.OnClickListener listener) {
        mTvLeftText.setOnClickListener(listener);
    }

    public void setLeftIcon2Listener(View.OnClickListener listener) {
        mIvLeftIcon2.setOnClickListener(listener);
    }
}
