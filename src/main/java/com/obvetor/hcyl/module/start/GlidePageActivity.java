/*
 * Guide screen opened by the splash on first launch. It inflates four page layouts into a
 * swipeable banner; a button on the last page opens the main web activity and closes this screen.
 */
package com.obvetor.hcyl.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.common.base.BaseActivity;
import com.obvetor.hcyl.common.util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页界面
 */
public class GlidePageActivity extends BaseActivity {

    private BGABanner mBGABanner;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // The status bar is made translucent, with the dark-theme flag on, before the content view
        // is created.
        StatusBarUtil.setTranslucentStatus(this);
        StatusBarUtil.setStatusBarDarkTheme(this, true);

    }

    @Override
    protected void initUI() {
        mBGABanner = findViewById(R.id.banner_guide_content);
        List<View> views = new ArrayList<>();
        views.add(View.inflate(this, R.layout.fragment_glide_page_1, null));
        views.add(View.inflate(this, R.layout.fragment_glide_page_2, null));
        views.add(View.inflate(this, R.layout.fragment_glide_page_3, null));
        View view = View.inflate(this, R.layout.fragment_glide_page_4, null);
        // Only the fourth page carries the enter button, so its listener is attached before the
        // view joins the list.
        view.findViewById(R.id.tv_enter_app).setOnClickListener(v -> {
            startActivity(new Intent(this, MainWebActivity.class));
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            // finish() removes the guide from the back stack, so pressing Back on the main screen
            // does not return here.
            finish();
        });
        views.add(view);
        mBGABanner.setData(views);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_glide_page;
    }
}
