/*
 * Reply to a personal-info request. Here the data field is the IM UI kit's UserInfoBean itself
 * rather than a nested DataBean.
 */
package com.ralnoren.khbnew.bean;

import com.ralnoren.khbnew.base.BaseBean;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

/**
 * 个人信息
 */
public class UserDataBean extends BaseBean {
    private UserInfoBean data;

    public UserInfoBean getData() {
        return data;
    }

    public void setData(UserInfoBean data) {
        this.data = data;
    }
}
