// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): which chat to open.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.TIMConversationType;

public class ChatInfo {
    private TIMConversationType type = TIMConversationType.C2C;
    private String id, chatName;

    public TIMConversationType getType() { return type; }

    public void setType(TIMConversationType type) { this.type = type; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getChatName() { return chatName; }

    public void setChatName(String chatName) { this.chatName = chatName; }
}
