/*
 * Holds the envelope fields common to every server reply. The reply beans extend it and add their
 * own data field. The JSON is bound by field name, so these names must match the reply's keys.
 */
package com.ralnoren.khbnew.base;

import java.io.Serializable;

/**
 * 所有接口回复的公共部分：{"code":0,"success":true,"msg":"ok","data":...}
 */
public class BaseBean implements Serializable {
    private int code;
    private boolean success;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
