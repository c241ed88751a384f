/*
 * Groups web address constants: server roots for several environments, bridge namespace keys, page
 * paths and card-service roots. Page paths begin with a slash, so joining one to a root that has
 * no trailing slash needs no extra separator.
 */
package com.obvetor.hcyl.common.constant;

/**
 * h5参数
 * h5相关参数
 */

public interface WebConstant {

    //环境
    public static final String WEB_PATH = "http://h5.app.example";//正式
    public static final String WEB_PATH_PRE = "http://test.h5.app.example";//测试
    public static final String WEB_PATH_DEV = "http://203.0.113.12:50001";//dev测试环境
    public static final String WEB_PATH_LOCAL = "http://local.dev.example";//本地环境

    /**
     * Namespace keys that MainApplication passes to CodeBridge.putApi to bind each key to its API
     * class.
     */
    public static final String SPACE_LOCALINFO = "LocalInfo";
    public static final String SPACE_UPDATELOCALINFO = "UpdateLocalInfo";
    public static final String SPACE_OPERATE = "Operate";//登录
    public static final String SPACE_SHARE = "Share";//分享

    //h5子页面
    public static final String PAGE_NOTICES = "/messageDetail";//网证消息详情
    public static final String PAGE_INDEX = "/index";//首页
    public static final String PAGE_LOGIN = "/login";//登录页面

    //网证环境
    public static final String URL_TEST = "https://test-ssc.mohrss.gov.cn";//网证测试环境
    public static final String URL_DEV_TEST = "http://203.0.113.11";//网证dev测试环境
    public static final String URL_PRODUCT = "https://ssc.mohrss.gov.cn";//网证生产环境
    public static final String URL_DEV = "http://203.0.113.10";//网证dev环境


}
