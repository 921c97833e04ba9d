package com.dalnetra.funnyvideoofmusically.splashexit.parser;

/**
 * One app of the app-list service: its name, store link and icon link.
 */
public class AppList {
    /**
     * All three start null; no setter checks or trims its value.
     */
    private String appName, appUrl, appImage;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getAppImage() {
        return appImage;
    }

    public void setAppImage(String appImage) {
        this.appImage = appImage;
    }
}
