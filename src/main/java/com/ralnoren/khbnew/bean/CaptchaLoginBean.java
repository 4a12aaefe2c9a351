/*
 * Reply to the code-login pre-check. It adds to the common envelope a data object holding a single
 * login_type string, named after its JSON key.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;

/**
 * 验证码登录预检；login_type 为 "login" 表示号码已注册
 */
public class CaptchaLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String login_type;

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }
    }
}
