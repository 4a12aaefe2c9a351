/*
 * An event carrying a count and, optionally, the contact that was selected or deselected, with its
 * mobile.
 */
package com.ralnoren.khbnew.ui.contact_all.event;

import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;

/*搜索页选中 / 取消选中一个联系人；只带数量时表示已达上限*/
public class BackSelEvent {
    private int num;
    private String mobile;
    private boolean add;
    private MemberListBean memberListBean;

    /**
     * Leaves mobile and memberListBean null and add false, so receivers must check before using
     * them.
     */
    public BackSelEvent(int num) {
        this.num = num;
    }

    public BackSelEvent(int num, String mobile, boolean add, MemberListBean memberListBean) {
        this.num = num;
        this.mobile = mobile;
        this.add = add;
        this.memberListBean = memberListBean;
    }

    public int getNum() {
        return num;
    }

    public String getMobile() {
        return mobile;
    }

    public boolean isAdd() {
        return add;
    }

    public MemberListBean getMemberListBean() {
        return memberListBean;
    }
}
