// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): one row of the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class ConversationInfo {
    private final String id;
    private final boolean group;
    private String title;
    private boolean top;
    private int unRead;
    private MessageInfo lastMessage;

    public ConversationInfo(String id, boolean group) {
        this.id = id;
        this.group = group;
        this.title = id;
    }

    public String getId() { return id; }

    public boolean isGroup() { return group; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public boolean isTop() { return top; }

    public void setTop(boolean top) { this.top = top; }

    public int getUnRead() { return unRead; }

    public void setUnRead(int unRead) { this.unRead = unRead; }

    public MessageInfo getLastMessage() { return lastMessage; }

    public void setLastMessage(MessageInfo lastMessage) { this.lastMessage = lastMessage; }
}
