/*
 * Sets up process-wide state when the app starts and exposes it through static getters. onCreate
 * first stores the application context, then picks server addresses, configures the web bridge
 * with those addresses and its API namespaces, starts the scanning, utility and push libraries,
 * and finally opens the GreenDao database. The user profile is kept in a static cache backed by
 * serialized text in shared preferences, so reads and writes go through getUserInfo and
 * setUserInfo. Every static getter returns null until onCreate has run.
 */
package com.obvetor.hcyl.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.ObjectSerializer;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.hcyl.common.bean.UserInfo;
import com.obvetor.hcyl.common.constant.Constants;
import com.obvetor.hcyl.common.constant.SpConstant;
import com.obvetor.hcyl.common.constant.WebConstant;
import com.obvetor.hcyl.common.greendao.DaoMaster;
import com.obvetor.hcyl.common.greendao.DaoSession;
import com.obvetor.hcyl.common.greendao.MyOpenHelper;
import com.obvetor.hcyl.common.jpush.JPushHelper;
import com.obvetor.hcyl.common.jsapi.LocalInfoApi;
import com.obvetor.hcyl.common.jsapi.MyShareApi;
import com.obvetor.hcyl.common.jsapi.OperateApi;
import com.obvetor.hcyl.common.jsapi.UpdateLocalInfoApi;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.zft.uplib.Cpa;

import hc.mhis.paic.com.essclibrary.EsscSDK;

import org.greenrobot.greendao.database.Database;

/**
 * 应用入口
 */

public class MainApplication extends Application {
    /**
     * Cache of the stored profile: filled on the first getUserInfo call and replaced by
     * setUserInfo.
     */
    private static UserInfo userInfo;
    private static String BASE_URL;//base服务地址
    private static String BASE_WEB_URL;//h5服务地址
    private static Context context;//上下文
    private static DaoSession mDaoSession;

    /**
     * Selects which address set initEnvironment uses; true takes the mainline branch.
     */
    private boolean isMainline = true;//主线 线上

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else because getUserInfo and setUserInfo read it through
        // getContext.
        context = getApplicationContext();

        initEnvironment();
        // Must follow initEnvironment, since it hands BASE_WEB_URL to the bridge.
        initCodePack();

        ZXingLibrary.initDisplayOpinion(this);//扫一扫初始化
        Utils.init(this);

        JPushHelper.init(this);
        initGreenDao(this);
    }

    //初始化环境 主线、test
    private void initEnvironment() {
        if (isMainline) {
            BASE_URL = "https://gateway.app.example/APP-API-SERVICE/api/";
            BASE_WEB_URL = "http://h5.app.example";
            EsscSDK.init(this, "https://ssc.mohrss.gov.cn");//网证线上环境
        } else {
            BASE_URL = "http://test.gateway.app.example/APP-API-SERVICE/api/";
            BASE_WEB_URL = "http://test.h5.app.example";
            EsscSDK.init(this, "https://test-ssc.mohrss.gov.cn");//网证测试环境
        }
        //系统属性hcyl.baseUrl、hcyl.webUrl可把服务地址指向本机（如本地的模拟后台）
        BASE_URL = System.getProperty("hcyl.baseUrl", BASE_URL);
        BASE_WEB_URL = System.getProperty("hcyl.webUrl", BASE_WEB_URL);
    }

    //初始化 CodePack库
    private void initCodePack() {
        Cpa.init(this);
        CodeBridge.init(this, false);
        CodeBridge.setBasicUrl(BASE_WEB_URL);
        CodeBridge.putApi(WebConstant.SPACE_LOCALINFO, LocalInfoApi.class);// 本地信息
        CodeBridge.putApi(WebConstant.SPACE_UPDATELOCALINFO, UpdateLocalInfoApi.class);// 更新本地信息
        CodeBridge.putApi(WebConstant.SPACE_OPERATE, OperateApi.class);// 登录
        CodeBridge.putApi(WebConstant.SPACE_SHARE, MyShareApi.class);// 分享
        CodeBridge.setWebUA(" T-UI/1.x");
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            // Reads preferences only while the cache is null; later calls return the same object.
            userInfo = (UserInfo) ObjectSerializer.deserialize(Sp.getString(getContext(), SpConstant.SP_USERINFO, null));
        }
        return userInfo;
    }

    /**
     * 保存用户信息
     */
    public static void setUserInfo(UserInfo userInfo) {
        MainApplication.userInfo = userInfo;
        // Cache and stored text are updated together, so a later process sees the same profile.
        String userStr = ObjectSerializer.serialize(userInfo);
        Sp.putString(getContext(), SpConstant.SP_USERINFO, userStr);
    }

    /**
     * 获取app服务地址
     */
    public static String getBaseUrl() {
        return BASE_URL;
    }

    /**
     * 获取h5服务地址
     */
    public static String getWebPath() {
        return BASE_WEB_URL;
    }


    //初始化GreenDao数据库
    private void initGreenDao(Context context) {
        MyOpenHelper helper = new MyOpenHelper(context, Constants.DATABASE_NAME);
        Database database = helper.getWritableDb();
        mDaoSession = new DaoMaster(database).newSession();
    }

    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

}
