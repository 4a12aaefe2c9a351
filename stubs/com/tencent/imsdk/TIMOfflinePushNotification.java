// Stand-in for the Tencent IM SDK (com.tencent.imsdk, native-only): a push the SDK hands to the app.
package com.tencent.imsdk;

public class TIMOfflinePushNotification {
    private final TIMConversationType conversationType;
    private final String conversationId, title, content;

    public TIMOfflinePushNotification(TIMConversationType type, String conversationId, String title, String content) {
        this.conversationType = type;
        this.conversationId = conversationId;
        this.title = title;
        this.content = content;
    }

    public TIMConversationType getConversationType() { return conversationType; }

    public String getConversationId() { return conversationId; }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
