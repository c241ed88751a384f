/*
 * Holds the parameters of a page's navigate call, filled from JSON through the setters. route and
 * extra are plain strings, and config describes the page to open. Only the nested Config is
 * Serializable, so NavigatorApi passes route, extra and config as separate intent extras rather
 * than passing this object.
 */
package com.obvetor.bridge.bean;

import java.io.Serializable;

/**
 * H5页面跳转参数
 */
public class H5NavigatorParams {
    private String route;
    private String extra;
    private Config config;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Serializable so it can be put into an Intent and read back by the opened web page.
     */
    public static class Config implements Serializable {
        private String title;
        private String urlString;
        private String htmlString;
        private String htmlBaseUrl;
        private String backgroundColor;
        private String requireComponents;
        /**
         * Starts at 1, so the navigation bar is shown when the JSON leaves this field out.
         */
        private int navBarHidden = 1;//0 隐藏导航条，1 显示

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrlString() {
            return urlString;
        }

        public void setUrlString(String urlString) {
            this.urlString = urlString;
        }

        public String getHtmlString() {
            return htmlString;
        }

        public void setHtmlString(String htmlString) {
            this.htmlString = htmlString;
        }

        public String getHtmlBaseUrl() {
            return htmlBaseUrl;
        }

        public void setHtmlBaseUrl(String htmlBaseUrl) {
            this.htmlBaseUrl = htmlBaseUrl;
        }

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public String getRequireComponents() {
            return requireComponents;
        }

        public void setRequireComponents(String requireComponents) {
            this.requireComponents = requireComponents;
        }

        /**
         * Returns the raw int rather than a boolean: 0 hides the bar and 1 shows it, so a result
         * of 1 means shown despite the method's name.
         */
        public int isNavBarHidden() {
            return navBarHidden;
        }

        public void setNavBarHidden(int navBarHidden) {
            this.navBarHidden = navBarHidden;
        }
    }
}
