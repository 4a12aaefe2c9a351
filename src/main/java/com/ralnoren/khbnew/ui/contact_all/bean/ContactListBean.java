/*
 * Holds the company contact response, with the members nested under data.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import com.ralnoren.khbnew.base.BaseBean;
import java.util.List;

/**
 * 公司通讯录
 */
public class ContactListBean extends BaseBean {
    /**
     * Members are reached in two steps, getData().getMember_list(), and either step can return
     * null if it was never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<MemberListBean> member_list;

        public List<MemberListBean> getMember_list() {
            return member_list;
        }

        public void setMember_list(List<MemberListBean> member_list) {
            this.member_list = member_list;
        }
    }
}
