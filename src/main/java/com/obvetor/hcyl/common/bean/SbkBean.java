/*
 * Social security card data sent by the H5 page: card number, patient name and signing number, all
 * plain strings.
 */
package com.obvetor.hcyl.common.bean;

/**
 * H5 传来的社保卡信息
 */
public class SbkBean {
    private String sbkCode;//社保卡号
    private String patientName;//姓名
    /**
     * The same signing number is what SbkDto sends and SbkDao stores per user.
     */
    private String signNo;//签约号

    public String getSbkCode() {
        return sbkCode;
    }

    public void setSbkCode(String sbkCode) {
        this.sbkCode = sbkCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
