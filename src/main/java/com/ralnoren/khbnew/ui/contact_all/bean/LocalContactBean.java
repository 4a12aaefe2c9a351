/*
 * Holds one entry from the device address book and orders entries alphabetically by the
 * first-letter spelling of the name. compareTo spells both nicknames through
 * TextUtils.getFirstSpell, upper-cases the first character to pick a group, and compares the
 * spelling strings.
 */
package com.ralnoren.khbnew.ui.contact_all.bean;

import android.support.annotation.NonNull;

import com.ralnoren.khbnew.utils.TextUtils;

import java.io.Serializable;

/**
 * 本地通讯录
 */
public class LocalContactBean implements Serializable, Comparable<LocalContactBean> {
    /**
     * Name and mobile start as empty strings rather than null, so getNickname and getMobile return
     * "" until a setter is called.
     */
    private String contactName = "";
    private String contactMobile = "";
    private String email;
    /**
     * These are boxed types: isFirst, is_friend and is_user stay null until set, so unboxing them
     * before then throws NullPointerException.
     */
    private Boolean isFirst;
    private Integer is_friend;
    private Integer is_user;

    public Integer getIs_friend() {
        return is_friend;
    }
    public void setIs_friend(Integer is_friend) {
        this.is_friend = is_friend;
    }

    public Integer getIs_user() {
        return is_user;
    }

    public void setIs_user(Integer is_user) {
        this.is_user = is_user;
    }

    public void setFirst(Boolean first) {
        isFirst = first;
    }

    public Boolean getFirst() {
        return isFirst;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNickname() {
        return contactName;
    }

    public void setNickname(String contactName) {
        this.contactName = contactName;
    }

    public String getMobile() {
        return contactMobile;
    }

    public void setMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    /**
     * 排序
     */
    @Override
    public int compareTo(@NonNull LocalContactBean o) {
        String spell1 = TextUtils.getFirstSpell(this.getNickname());
        String spell2 = TextUtils.getFirstSpell(o.getNickname());
        // Only the first character decides the group; for spellings "ab" and "9x", 'A' is a letter
        // and '9' is not, so "ab" sorts first and the method returns -1.
        char firstLatter1 = spell1.toUpperCase().charAt(0);
        char firstLatter2 = spell2.toUpperCase().charAt(0);
        // Names that do not start with A–Z are sorted after lettered names. When both sides are
        // non-letters, they are compared by their full spelling string.
        if (firstLatter1 < 'A' || firstLatter1 > 'Z') {//第一个字符为非A~Z的字符排到后面
            if (firstLatter2 < 'A' || firstLatter2 > 'Z') {
                return spell1.compareTo(spell2);
            }
            return 1;
        } else if (firstLatter2 < 'A' || firstLatter2 > 'Z') {
            return -1;
        } else {
            return spell1.compareTo(spell2);
        }
    }
}
