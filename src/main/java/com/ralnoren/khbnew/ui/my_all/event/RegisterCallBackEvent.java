/*
 * MyWalletFragment.onRechargeBack handles every instance without reading type.
 */
package com.ralnoren.khbnew.ui.my_all.event;

/**
 * 充值结果回调事件（支付结果页发出，钱包页接收后刷新）
 */
public class RegisterCallBackEvent {
    private int type;

    public RegisterCallBackEvent(int type) {
        this.type = type;
    }
}
