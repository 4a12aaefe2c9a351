/*
 * Immutable menu entry pairing the text tv with the int icon value iv, both set once in the
 * constructor.
 */
package com.ralnoren.khbnew.ui.home_all.bean;

/**
 * 首页右上角弹出菜单的一项：文字与图标
 */
public class HomeMoreBean {
    private String tv;
    private int iv;

    public HomeMoreBean(String tv, int iv) {
        this.tv = tv;
        this.iv = iv;
    }

    public String getTv() {
        return tv;
    }

    public int getIv() {
        return iv;
    }
}
