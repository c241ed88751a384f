/*
 * Wraps a subclass screen in a title bar layout: it supplies the shared layout id and a
 * no-action-bar theme, then in initUI finds the title views and the body container, runs
 * updateTitleUI, inflates the subclass body into that container and calls initBodyUI. The setters
 * show or hide each title part and attach its click listener; they use the views found in initUI,
 * so they need initUI to have run first.
 */
package com.obvetor.base.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvetor.base.R;

public abstract class AbsTitleActivity extends AbsBaseActivity {
    private LinearLayout mRoot;//布局文件的根容器

    private RelativeLayout mRlTitle;
    private View mVShadow;
    private ImageView mIvTitleIcon;

    private TextView mTvRightText;
    private ImageView mIvRightIcon;

    private ImageView mIvLeftIcon;
    private TextView mTvTitleText;
    private TextView mTvLeftText;

    private FrameLayout mFlBody;
    private ViewGroup mBodyView;

    @Override
    protected int setContentViewId() {
        return R.layout.abs_title_activity;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // The base onCreate calls this before super.onCreate, so the theme is in place before the
        // content view is set.
        setTheme(R.style.NoActionBarTheme);
    }

    @Override
    public void initUI() {
        // findViewById searches the content view set from abs_title_activity in the base onCreate.
        mRoot = findViewById(R.id.abs_root);

        mRlTitle = findViewById(R.id.rl_title);
        mIvTitleIcon = findViewById(R.id.iv_title_icon);
        mTvTitleText = findViewById(R.id.tv_title_text);
        mIvLeftIcon = findViewById(R.id.iv_left_icon);
        mTvLeftText = findViewById(R.id.tv_left_text);
        mIvRightIcon = findViewById(R.id.iv_right_icon);
        mTvRightText = findViewById(R.id.tv_right_text);
        mVShadow = findViewById(R.id.v_shadow);

        mFlBody = findViewById(R.id.fl_body);


        // Hook for subclasses, called once the title views are found but before the body exists.
        updateTitleUI();

        // A body id of 0 means no body. Inflating with mFlBody as parent but attachToRoot false
        // keeps the body's layout params for that container; the body layout's root must be a
        // ViewGroup for the cast.
        if (mBodyView == null){
            int bodyViewId = setBodyViewId();
            if (bodyViewId!=0)
                mBodyView = (ViewGroup) LayoutInflater.from(this).inflate(bodyViewId,mFlBody,false);
        }

        if (mBodyView!=null)
            mFlBody.addView(mBodyView);

        // Called after the body is added so subclasses can look up its views.
        initBodyUI();
    }

    public void updateTitleUI() {

    }



    /**
     * 设置主体内容布局Id
     */
    protected abstract int setBodyViewId();

    protected abstract void initBodyUI();

    public void setRightTextSize(int pixel){
        // TextView.setTextSize(float) reads the value in scaled pixels (sp), whatever the
        // parameter name.
        mTvRightText.setTextSize(pixel);
    }


    protected void setTitleLayoutVisiable(int visiable){
        mRlTitle.setVisibility(visiable);
    }

    protected void setTitleBackground(int res){
        // Takes a colour value; setBackgroundColor uses the int directly, not as a resource id.
        mRlTitle.setBackgroundColor(res);
    }

    protected void setLeftIcon(int resId, View.OnClickListener listener) {
        // Any id above zero shows the icon, while 0 or less hides it; the listener is set either
        // way, even when the icon is hidden.
        if (resId>0){
            mIvLeftIcon.setImageResource(resId);
            mIvLeftIcon.setVisibility(View.VISIBLE);
        }else{
            mIvLeftIcon.setVisibility(View.GONE);
        }
        mIvLeftIcon.setOnClickListener(listener);
    }


    protected void setShadowVisiable(int visiable){
        mVShadow.setVisibility(visiable);
    }

    protected void setLeftClickListener(View.OnClickListener listener) {
        mIvLeftIcon.setOnClickListener(listener);
    }

    protected void setLeftText(String text, View.OnClickListener listener){
        // A null text hides the view; the listener is still set.
        if (text!=null){
            mTvLeftText.setVisibility(View.VISIBLE);
            mTvLeftText.setText(text);
        }else{
            mTvLeftText.setVisibility(View.GONE);
        }

        mTvLeftText.setOnClickListener(listener);
    }

    protected void setRightText(String text,  View.OnClickListener listener){
        if (text!=null){
            mTvRightText.setVisibility(View.VISIBLE);
            mTvRightText.setText(text);
        }else{
            mTvRightText.setVisibility(View.GONE);
        }
        mTvRightText.setOnClickListener(listener);
    }

    protected void setRightIcon(int resId, View.OnClickListener listener) {
        if (resId>0){
            mIvRightIcon.setImageResource(resId);
            mIvRightIcon.setVisibility(View.VISIBLE);
        }else{
            mIvRightIcon.setVisibility(View.GONE);
        }

        mIvRightIcon.setOnClickListener(listener);
    }

    protected void setTitleIcon(int resId, View.OnClickListener listener) {
        if (resId>0){
            mIvTitleIcon.setImageResource(resId);
            mIvTitleIcon.setVisibility(View.VISIBLE);
        }else{
            mIvTitleIcon.setVisibility(View.GONE);
        }

        mIvTitleIcon.setOnClickListener(listener);
    }

    protected void setTitleText(String title, View.OnClickListener listener){

        if (title!=null){
            mTvTitleText.setVisibility(View.VISIBLE);
            mTvTitleText.setText(title);
        }else{
            mTvTitleText.setVisibility(View.GONE);
        }

        mTvTitleText.setOnClickListener(listener);
    }

    public TextView getTvRightText() {
        return mTvRightText;
    }

    public void setRootBackgroundColor(int color){
        mRoot.setBackgroundColor(color);
    }

    public void setBodyBackgroundColor(int color){
        mFlBody.setBackgroundColor(color);
    }

    public void setTitleVisiable(int visiable){
        //标题显示隐藏
        if (visiable== View.VISIBLE){
            if (mRlTitle!=null)
                mRlTitle.setVisibility(View.VISIBLE);
            if (mVShadow!=null)
                mVShadow.setVisibility(View.VISIBLE);
        }else if(visiable==View.GONE){
            if (mRlTitle!=null)
                mRlTitle.setVisibility(View.GONE);
            if (mVShadow!=null)
                mVShadow.setVisibility(View.GONE);
        }else if(visiable==View.INVISIBLE){
            if (mRlTitle!=null)
                mRlTitle.setVisibility(View.INVISIBLE);
            if (mVShadow!=null)
                mVShadow.setVisibility(View.INVISIBLE);
        }
    }
}
