package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 服务器地址和平板标记
 */
public class CommonDataUrl {
    /** 默认服务器（本机的后台） */
    public static String default_url = "http://127.0.0.1:8080";
    public static boolean ISPAD = false;
    public static String buglyId = "";
    private static String mainUrl = "";

    public static String getMainUrl() {
        return mainUrl;
    }

    public static void setMainUrl(String url) {
        mainUrl = url;
    }
}
