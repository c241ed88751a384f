/*
 * Payment request from the H5 page: a channel code plus that channel's parameters as raw JSON
 * text.
 */
package com.obvetor.hcyl.common.bean;

/**
 * H5 发起的支付
 */
public class CallPay {
    /**
     * 1 means WeChat and 2 Alipay; the int default of 0 matches neither.
     */
    private int payType;//支付方式 1 微信 2 支付宝
    private String payParam;//支付参数 json

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayParam() {
        return payParam;
    }

    public void setPayParam(String payParam) {
        this.payParam = payParam;
    }
}
