/*
 * Holds static push-related constants: a numeric BUZID for each of the HW, VIVO and XM prefixes,
 * plus app ID and key strings for VIVO and XM.
 */
package com.huawei.android.hms.agent;

public class Constants {
    public static final long HW_PUSH_BUZID = 6261;
    public static final String VIVO_PUSH_APPID = "YOUR_VIVO_PUSH_APPID";
    public static final String VIVO_PUSH_APPKEY = "YOUR_VIVO_PUSH_APPKEY";
    public static final long VIVO_PUSH_BUZID = 6061;
    public static final String XM_PUSH_APPID = "YOUR_XM_PUSH_APPID";
    public static final String XM_PUSH_APPKEY = "YOUR_XM_PUSH_APPKEY";
    public static final long XM_PUSH_BUZID = 6262;
}
