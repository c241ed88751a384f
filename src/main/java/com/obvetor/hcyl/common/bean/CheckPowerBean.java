package com.obvetor.hcyl.common.bean;

/**
 * 云控（维护）检查结果，应用未读取其中字段
 */
public class CheckPowerBean {
}
