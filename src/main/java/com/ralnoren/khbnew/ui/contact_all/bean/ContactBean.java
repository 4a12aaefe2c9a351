/*
 * Wraps a list of members returned for a contact query; data is null until set.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 好友、手机通讯录比对、搜索的结果
 */
public class ContactBean extends BaseBean {
    private List<MemberListBean> data;

    public List<MemberListBean> getData() {
        return data;
    }

    public void setData(List<MemberListBean> data) {
        this.data = data;
    }
}
