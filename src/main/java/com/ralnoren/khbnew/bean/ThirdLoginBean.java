/*
 * Reply to a QQ or WeChat login. The BaseBean envelope wraps a data object with the third-party
 * identity, the session token, a company count, and user and company records that reuse the IM UI
 * kit's UserInfoBean types.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

/**
 * QQ、微信登录的回复；is_linked 0 表示还未绑定手机
 */
public class ThirdLoginBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept as an int, so when the field is never set it stays 0, which reads the same as not
         * yet bound.
         */
        private int is_linked;
        private String openid;
        private String platform;
        private String token;
        private int company_count;
        /**
         * The user record has the same type that UserDataBean carries, so code that reads the
         * profile can handle either reply.
         */
        private UserInfoBean user_info;
        /**
         * The single company record uses the element type of the user's company list, so it has
         * the same shape as one entry of that list.
         */
        private UserInfoBean.CompanyListBean company_info;

        public int getIs_linked() {
            return is_linked;
        }

        public void setIs_linked(int is_linked) {
            this.is_linked = is_linked;
        }

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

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
