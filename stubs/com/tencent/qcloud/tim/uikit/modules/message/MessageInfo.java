// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): a message as the chat shows it.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_AUDIO = 48;
    /** Drawn by the chat's custom-message listener (the app draws locations there). */
    public static final int MSG_TYPE_CUSTOM = 128;

    private final TIMMessage timMessage;
    private final int msgType;
    private final String extra;

    MessageInfo(TIMMessage timMessage, int msgType, String extra) {
        this.timMessage = timMessage;
        this.msgType = msgType;
        this.extra = extra;
    }

    public TIMMessage getTIMMessage() { return timMessage; }

    public int getMsgType() { return msgType; }

    /** Text shown for it in lists: the text, or a mark for a voice clip or location. */
    public String getExtra() { return extra; }

    public boolean isSelf() { return timMessage.isSelf(); }

    public String getFromUser() { return timMessage.getSender(); }
}
