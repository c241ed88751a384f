/*
 * Holds request fields for identity and signing, all as nullable Strings with plain accessors.
 * Optional flags such as historyFlag and isAuthFace carry their codes as text, so callers must
 * pass the exact digits given in the field comments.
 */
package com.obvetor.hcyl.common.bean;

/**
 * 安全性相关实体类
 */

public class Security {
    private String channelNo;//渠道号
    private String aab301;// 地区码
    private String aac002;// 社会保障号码*
    private String aac003;// 姓名

    /**
     * Held separately from aac067 and aac002; the class does not link or check them.
     */
    private String signNo;// 签约号
    private String aac067;// 保险号
    private String openId;// 可选，第三方应用中的用户的唯一标识
    /**
     * Only the codes 0 and 1 are described; nothing here rejects other values.
     */
    private String historyFlag;// 可选，是否展示历史病案 0是未展示，1是已展示
    private String qrCode;// 可选，注册二维码所用（CA 与密码不可为空）
    private String isIndep;// 可选，是否使用独立 CA（主要用于终端存在多份 CA 证书的情况）
    /**
     * Same as historyFlag: setIsAuthFace accepts any string, including null.
     */
    private String isAuthFace;// 可选，是否需要人脸粗识别,0:粗识别;1:人脸识别

    public String getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(String channelNo) {
        this.channelNo = channelNo;
    }

    public String getAab301() {
        return aab301;
    }

    public void setAab301(String aab301) {
        this.aab301 = aab301;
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

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public String getAac067() {
        return aac067;
    }

    public void setAac067(String aac067) {
        this.aac067 = aac067;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getHistoryFlag() {
        return historyFlag;
    }

    public void setHistoryFlag(String historyFlag) {
        this.historyFlag = historyFlag;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getIsIndep() {
        return isIndep;
    }

    public void setIsIndep(String isIndep) {
        this.isIndep = isIndep;
    }

    public String getIsAuthFace() {
        return isAuthFace;
    }

    public void setIsAuthFace(String isAuthFace) {
        this.isAuthFace = isAuthFace;
    }

    /**
     * Delegates to Object.toString, so the result is the class name and hash code, not the field
     * values.
     */
    @Override
    public String toString() {
        return super.toString();
    }

}
