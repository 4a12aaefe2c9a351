/*
 * Holds one authorization code, fixed at construction and read through getCode.
 */
package com.ralnoren.khbnew.ui.login.event;

/**
 * 微信授权登录返回的 code，由 WXEntryActivity 发出，LoginNewActivity 接收
 */
public class WxLoginEvent {
    private String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
