/*
 * Describes one organization member in three roles: a LitePal DataSupport record saved locally, a
 * Serializable value passed between screens in a Bundle, and a type-1 row for the multi-item
 * contact adapter. compareTo puts nicknames whose first-letter spelling starts with A to Z ahead
 * of the rest and orders within each group by the spelling string, the same order LocalContactBean
 * uses.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ralnoren.khbnew.utils.TextUtils;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class MemberListBean extends DataSupport implements Serializable, MultiItemEntity ,Comparable<MemberListBean>{
    /**
     * Local primary key for the LitePal table, kept separate from uid.
     */
    private int id ;//本地用的主键
    private String uid;
    private String username;
    private String nickname;
    private String mobile;
    private String email;
    private String avatar;//默认的有时候会返回default.png，这个时候前端就要显示昵称里面最后两个字
    private String position;
    private String createtime;
    private int rid;
    private String role;
    private String companyName;
    private int isFriend;
    private int isUser;
    private int isCompany;
    private List<String> departmentName;
    /**
     * A new bean starts with isFirst true and isSelect false.
     */
    private Boolean isFirst = true;
    private  boolean isSelect = false;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public void setIsUser(int isUser) {
        this.isUser = isUser;
    }

    public void setIsCompany(int isCompany) {
        this.isCompany = isCompany;
    }

    public void setDepartmentName(List<String> departmentName) {
        this.departmentName = departmentName;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public Boolean getFirst() {
        return isFirst;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getEmail() {
        return email;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPosition() {
        return position;
    }

    public int getRid() {
        return rid;
    }

    public String getRole() {
        return role;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getIsUser() {
        return isUser;
    }

    public int getIsCompany() {
        return isCompany;
    }

    public List<String> getDepartmentName() {
        return departmentName;
    }

    @Override
    public int getItemType() {
        // Fixed at 1, which selects the member layout and branch in OrganizationAdapter; if it
        // returned 0, the adapter would cast it to a department bean and throw.
        return 1;
    }
    @Override
    public int compareTo(@NonNull MemberListBean o) {
        String spell1 = TextUtils.getFirstSpell(this.getNickname());
        String spell2 = TextUtils.getFirstSpell(o.getNickname());
        // 首字母不是 A~Z 的排到后面
        char firstLatter1 = spell1.toUpperCase().charAt(0);
        char firstLatter2 = spell2.toUpperCase().charAt(0);
        // letter1 and letter2 record whether each upper-cased first character lies in A to Z.
        boolean letter1 = firstLatter1 >= 'A' && firstLatter1 <= 'Z', letter2 = firstLatter2 >= 'A' && firstLatter2 <= 'Z';
        // In a mixed pair the lettered one comes first: "ab" against "9x" returns -1 and the
        // reverse returns 1. When both are letters, or neither is, the plain string comparison
        // decides, so "ab" against "ac" gives a negative result.
        if (letter1 != letter2) {
            return letter1 ? -1 : 1;
        }
        return spell1.compareTo(spell2);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
