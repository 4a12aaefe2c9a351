/*
 * Holds four local notification switches. It does not extend BaseBean, and every switch starts
 * false until its setter is called, so a fresh instance means all of them are off.
 */
package com.ralnoren.khbnew.ui.my_all.bean;


/**
 * 本地消息提醒设置
 */
public class MesNotifyBean {
    private boolean mesNotify;
    private boolean shake;
    private boolean voice;
    private boolean showContact;

    public boolean isMesNotify() {
        return mesNotify;
    }

    public void setMesNotify(boolean mesNotify) {
        this.mesNotify = mesNotify;
    }

    public boolean isShake() {
        return shake;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isShowContact() {
        return showContact;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }
}
