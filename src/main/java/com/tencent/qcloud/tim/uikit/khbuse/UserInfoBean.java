/*
 * Holds one logged-in user's profile and, in company_list, the company record that goes with it.
 * Both classes are plain mutable beans whose getters return exactly what the setters stored, which
 * is null (or 0 for is_owner) until a setter runs. Both implement Serializable so the whole object
 * can be written out or passed along as one. The nested class must be Serializable too, because
 * serializing the outer bean walks into company_list and would throw NotSerializableException
 * otherwise. Neither class declares serialVersionUID, so the JVM derives one from the class shape,
 * and any field change makes earlier serialized copies unreadable.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

import java.io.Serializable;

/**
 * 登录用户信息（登录、注册、切换公司、个人信息接口的 user_info）
 */
public class UserInfoBean implements Serializable {
    /**
     * All user fields are Strings, uid included, so ids must be compared with equals rather than
     * ==.
     */
    private String uid;
    private String mobile;
    private String nickname;
    private String username;
    private String email;
    private String avatar;
    private String self_conf;
    private String conf_name;
    private String position;
    private String company_serial;
    private String userSig;
    /**
     * A single CompanyListBean, not a collection, despite the name.
     */
    private CompanyListBean company_list;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSelf_conf() {
        return self_conf;
    }

    public void setSelf_conf(String self_conf) {
        this.self_conf = self_conf;
    }

    public String getConf_name() {
        return conf_name;
    }

    public void setConf_name(String conf_name) {
        this.conf_name = conf_name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getCompany_serial() {
        return company_serial;
    }

    public void setCompany_serial(String company_serial) {
        this.company_serial = company_serial;
    }

    public String getUserSig() {
        return userSig;
    }

    public void setUserSig(String userSig) {
        this.userSig = userSig;
    }

    public CompanyListBean getCompany_list() {
        return company_list;
    }

    public void setCompany_list(CompanyListBean company_list) {
        this.company_list = company_list;
    }

    /**
     * One company entry; is_pay is a String while is_owner is an int, so the two flags have to be
     * tested in different ways.
     */
    public static class CompanyListBean implements Serializable {
        private String company_conf;
        private String normal_password;
        private String company_name;
        private String role;
        private String is_pay;
        private String company_id;
        /**
         * An int, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        private int is_owner;

        public String getCompany_conf() {
            return company_conf;
        }

        public void setCompany_conf(String company_conf) {
            this.company_conf = company_conf;
        }

        public String getNormal_password() {
            return normal_password;
        }

        public void setNormal_password(String normal_password) {
            this.normal_password = normal_password;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public int getIs_owner() {
            return is_owner;
        }

        public void setIs_owner(int is_owner) {
            this.is_owner = is_owner;
        }
    }
}
