/*
 * Holds the user's ids and patient data as strings. It is Serializable, so a whole instance can
 * travel in an Intent extra or a Bundle, or be written to a stream.
 */
package com.obvetor.hcyl.common.bean;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfo implements Serializable {
    /**
     * Fixed at 1 so copies serialized earlier still read back after compatible field changes;
     * changing it makes those copies unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String userId;//用户id
    private String patientCode;//就诊人编码
    private String patientName;//就诊人姓名
    private String sbkCode;//社保卡号
    private String signNo;//签约号

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPatientCode() {
        return patientCode;
    }

    public void setPatientCode(String patientCode) {
        this.patientCode = patientCode;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getSbkCode() {
        return sbkCode;
    }

    public void setSbkCode(String sbkCode) {
        this.sbkCode = sbkCode;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }
}
