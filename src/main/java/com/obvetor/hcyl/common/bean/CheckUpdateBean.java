/*
 * Update-check result as a plain bean: the newest version number as an int and the installer
 * download address.
 */
package com.obvetor.hcyl.common.bean;

/**
 * 检查更新结果
 */
public class CheckUpdateBean {
    private int versionNo;//最新版本号
    private String path;//安装包下载地址

    public int getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
