/*
 * Launch screen that requests a start-page image while a delayed splash view is prepared, then
 * routes to the guide pages on first launch and to the main web activity later. An empty server
 * response navigates at once; otherwise navigation waits for the splash dismissal.
 */
package com.obvetor.hcyl.module.start;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.StyleConfig;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.hcyl.MainWebActivity;
import com.obvetor.hcyl.R;
import com.obvetor.hcyl.common.base.BaseActivity;
import com.obvetor.hcyl.common.bean.StartPage;
import com.obvetor.hcyl.common.constant.SpConstant;
import com.obvetor.hcyl.common.retrofit.BaseRes;
import com.obvetor.hcyl.common.retrofit.callback.CommonObserver;
import com.obvetor.hcyl.common.retrofit.service.ApiRepository;
import com.obvetor.hcyl.common.widget.SplashView;

public class SplashActivity extends BaseActivity {

    /**
     * Set only when the server reports success with no start page, after start() has already run.
     */
    private boolean isNoPicture = false;

    private final Handler mHandler = new Handler();

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        StyleConfig.fullScreen(this);
    }

    @Override
    protected void initUI() {
        requestAdvertisement();
        // The request goes out first and the splash appears 2000 ms later, so an empty response
        // can navigate before the splash shows.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SplashView.showSplashView(SplashActivity.this, 3 ,0, new SplashView.OnSplashViewActionListener() {
                    @Override
                    public void onSplashViewDismiss(boolean initiativeQuit) {
                      // Skipped when the no-picture path has already navigated, so start() runs
                      // only once.
                      if(!isNoPicture){
                          start();
                      }
                    }

                    @Override
                    public void onCompleteCaching(boolean isSuccess) {

                    }

                    @Override
                    public boolean onSplashImageClick(String actionUrl) {
                        return false;
                    }
                });
            }
        }, 2000);

    }

    /**
     *  请求启动页广告
     */
    private void requestAdvertisement() {
        ApiRepository.getInstance().getStartPage().subscribe(new CommonObserver<BaseRes<StartPage>>() {
            @Override
            protected void onSuccess(BaseRes<StartPage> baseRes) {
                // A failed response or onError does nothing here, leaving navigation to the splash
                // dismissal.
                if(baseRes.isSuccess()){
                    StartPage startPage = baseRes.getContent();
                    if(startPage != null){
                        String imageUrl = startPage.getPictureUrl() ;
                        FLog.json("闪屏链接："+imageUrl);
                        SplashView.updateSplashData(SplashActivity.this, imageUrl ,"");
                    }else if (!isFinishing()) {
                        isNoPicture = true;
                        start();
                    }
                }
            }

            @Override
            protected void onError(String s) {

            }
        });
    }

    private void start() {
        // The flag defaults to true and is written false before navigating, so the guide opens
        // only once.
        if (Sp.getBoolean(this, SpConstant.SP_FIRST_START, true)){
            Sp.putBoolean(this, SpConstant.SP_FIRST_START, false);
            startActivity(new Intent(SplashActivity.this, GlidePageActivity.class));
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            finish();
        }else {
            startActivity(new Intent(SplashActivity.this, MainWebActivity.class));
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so the delayed splash task cannot run after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_splash;
    }
}
