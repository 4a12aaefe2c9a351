/*
 * Value object with no setters: all four strings are fixed by the constructor and only read back
 * through getters, and nothing here checks them for null or empty.
 */
package com.ralnoren.khbnew.ui.login.event;

/**
 * 绑定手机页提交的手机号和短信验证码，连同 QQ/微信的 platform、openid，由 LoginCodeFragment 发出，LoginNewActivity 接收
 */
public class BindPhoneEvent {
    private String platform;
    private String openid;
    private String phone;
    private String code;

    public BindPhoneEvent(String platform, String openid, String phone, String code) {
        this.platform = platform;
        this.openid = openid;
        this.phone = phone;
        this.code = code;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getCode() {
        return code;
    }
}
