/*
 * Launch-screen data from the server; it holds only the address of the picture to show.
 */
package com.obvetor.hcyl.common.bean;

/**
 * 开屏页
 */
public class StartPage {
    private String pictureUrl;//开屏图片地址

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
