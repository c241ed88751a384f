/*
 * Plain holder for callback fields, all kept as Strings with no parsing or checks. Timestamps,
 * dates and codes stay in the sender's text format, and any field that is never set stays null.
 */
package com.obvetor.hcyl.common.bean;

/**
 * 网证回调 实体
 */

public class EsscResult {

    private String signNo;//签约号
    private String qrcodePay;//二维码
    /**
     * Kept as text; nothing here converts it to a number or date, so callers that compare times
     * must parse it themselves.
     */
    private String timestamp;//时间戳
    private String signLevel;//签约级别
    private String actionType;//功能类型
    /**
     * Stored only; this class never opens or checks the address.
     */
    private String customScheme;//自定义跳转地址
    private String aac002;//身份证号
    private String aab301;//地区编码
    /**
     * Like signDate, held as raw text, so checking whether the signing has expired needs parsing
     * by the caller.
     */
    private String validDate;//签约有效截止时间
    private String signDate;//签约时间
    /**
     * Stored as received; it is separate from signNo, and neither field is checked against the
     * other.
     */
    private String aaz571;//签约记录号
    private String busiSeq;//业务流水号
    private String aac003;//人员姓名

    /**
     * Accessors follow a different order from the fields; each pair just reads or writes its
     * field, with null allowed.
     */
    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getSignLevel() {
        return signLevel;
    }

    public void setSignLevel(String signLevel) {
        this.signLevel = signLevel;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getAab301() {
        return aab301;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getQrcodePay() {
        return qrcodePay;
    }

    public void setQrcodePay(String qrcodePay) {
        this.qrcodePay = qrcodePay;
    }

    public String getBusiSeq() {
        return busiSeq;
    }

    public void setBusiSeq(String busiSeq) {
        this.busiSeq = busiSeq;
    }

    public String getAac002() {
        return aac002;
    }

    public void setAac002(String aac002) {
        this.aac002 = aac002;
    }

    public String getAac003() {
        return aac003;
    }

    public void setAac003(String aac003) {
        this.aac003 = aac003;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAaz571() {
        return aaz571;
    }

    public void setAaz571(String aaz571) {
        this.aaz571 = aaz571;
    }

    public String getCustomScheme() {
        return customScheme;
    }

    public void setCustomScheme(String customScheme) {
        this.customScheme = customScheme;
    }
}
