/*
 * Carries one value, the Alipay order string, as a plain bean with a getter and a setter.
 */
package com.obvetor.hcyl.common.bean;

/**
 * 支付宝支付参数
 */
public class AliPayInfo {
    private String orderString;//支付宝订单串

    public String getOrderString() {
        return orderString;
    }

    public void setOrderString(String orderString) {
        this.orderString = orderString;
    }
}
