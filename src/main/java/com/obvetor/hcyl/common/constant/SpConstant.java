package com.obvetor.hcyl.common.constant;

/**
 * app本地数据
 * 本地文件存储 key
 */

public interface SpConstant {
    //用户信息
    public static final String SP_USERINFO = "userInfo";

    //网证消息
    public static final String SP_SSC_MSG = "sscMsg";

    //app是否是第一次打开
    public static final String SP_FIRST_START = "firstStart";


}
