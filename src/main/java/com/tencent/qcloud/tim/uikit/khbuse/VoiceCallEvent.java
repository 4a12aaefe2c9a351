/*
 * An immutable event whose two flags are fixed at construction, telling a listener whether
 * recording stops and whether the recording is sent.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

/**
 * 聊天输入框的语音按钮：按下开始录音，松开停止（isSend 为 true 时发送）
 */
public class VoiceCallEvent {
    private final boolean isStop;
    private final boolean isSend;

    public VoiceCallEvent(boolean isStop, boolean isSend) {
        this.isStop = isStop;
        this.isSend = isSend;
    }

    public boolean isStop() {
        return isStop;
    }

    public boolean isSend() {
        return isSend;
    }
}
