package com.obvetor.hcyl.common.constant;

/**
 * 常量
 */

public interface Constants {

    /**
     * 微信 AppID
     */
    public static final String WX_APPID = "YOUR_WX_APPID";

    /**
     * 数据库名称
     */
    public static final String DATABASE_NAME = "hcyl_db";

}
