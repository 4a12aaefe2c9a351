/*
 * Process-wide static settings: server base addresses, a tablet flag, and a main address that
 * stays empty until setMainUrl stores one.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 服务器地址和平板标记
 */
public class CommonDataUrl {
    /** 默认服务器（本机的后台） */
    public static String default_url = "http://127.0.0.1:8080";
    /** 两个地区（china、china_tw）的服务器（设置项）：可用系统属性 khb.region.china、khb.region.china_tw 另指，如本机的后台 */
    public static String china_url = System.getProperty("khb.region.china", "https://www.cloud-one.example");
    /**
     * Like china_url, this property is read once, when the class loads, so setting it later leaves
     * the field as it was.
     */
    public static String china_tw_url = System.getProperty("khb.region.china_tw", "https://hk.cloud-two.example");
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
