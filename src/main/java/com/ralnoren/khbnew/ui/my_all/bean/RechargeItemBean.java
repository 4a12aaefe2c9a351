/*
 * Holds one selectable amount: the money value is kept as a String exactly as set, and inSelect
 * starts false until setInSelect changes it.
 */
package com.ralnoren.khbnew.ui.my_all.bean;

import com.ralnoren.khbnew.base.BaseBean;

public class RechargeItemBean extends BaseBean {

    private String money;

    private boolean inSelect = false;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public boolean isInSelect() {
        return inSelect;
    }

    public void setInSelect(boolean inSelect) {
        this.inSelect = inSelect;
    }
}
