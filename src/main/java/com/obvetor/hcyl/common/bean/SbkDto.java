/*
 * Request body for saving social security card data; only the signing number is sent.
 */
package com.obvetor.hcyl.common.bean;

/**
 * 保存社保卡信息的请求体
 */
public class SbkDto {
    private String signNo;//签约号

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
