/*
 * One reply type shared by login, registration, code login and company switching. It adds to the
 * common envelope a data object with a token, a company count, a login type, and user and company
 * details. Fields are bound by key name, and those absent from a given reply stay null or 0.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

/**
 * 登录、注册、验证码登录、切换公司的回复
 */
public class LoginUserBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String token;
        /**
         * Kept as an int, so it reads 0 when the reply omits it.
         */
        private int company_count;
        private String login_type;
        /**
         * These two fields reuse UserInfoBean types from the IM UI kit package, so the shape of
         * this JSON is defined there.
         */
        private UserInfoBean user_info;
        private UserInfoBean.CompanyListBean company_info;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getCompany_count() {
            return company_count;
        }

        public void setCompany_count(int company_count) {
            this.company_count = company_count;
        }

        public String getLogin_type() {
            return login_type;
        }

        public void setLogin_type(String login_type) {
            this.login_type = login_type;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        public UserInfoBean.CompanyListBean getCompany_info() {
            return company_info;
        }

        public void setCompany_info(UserInfoBean.CompanyListBean company_info) {
            this.company_info = company_info;
        }
    }
}
