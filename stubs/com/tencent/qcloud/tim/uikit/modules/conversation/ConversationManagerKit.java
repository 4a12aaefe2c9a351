// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the signed-in user's conversations and their messages,
// kept in memory from what the IM SDK delivers (the history at login, then new and sent messages).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationManagerKit implements TIMMessageListener {
    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();
    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final Map<String, List<MessageInfo>> messages = new HashMap<>();
    private final List<MessageUnreadWatcher> watchers = new CopyOnWriteArrayList<>();
    private final List<Runnable> observers = new CopyOnWriteArrayList<>();
    private String openChat;

    public interface MessageUnreadWatcher {
        void updateUnread(int count);
    }

    public static ConversationManagerKit getInstance() { return INSTANCE; }

    public static String key(boolean group, String id) { return (group ? "g/" : "c/") + id; }

    public void addUnreadWatcher(MessageUnreadWatcher watcher) {
        watchers.add(watcher);
        watcher.updateUnread(getUnreadTotal());
    }

    public void removeUnreadWatcher(MessageUnreadWatcher watcher) { watchers.remove(watcher); }

    public void addObserver(Runnable r) { observers.add(r); }

    public void removeObserver(Runnable r) { observers.remove(r); }

    public List<ConversationInfo> getConversations() { return conversations; }

    public List<MessageInfo> getMessages(boolean group, String id) {
        List<MessageInfo> list = messages.get(key(group, id));
        return list == null ? new ArrayList<>() : list;
    }

    public int getUnreadTotal() {
        int n = 0;
        for (ConversationInfo c : conversations) n += c.getUnRead();
        return n;
    }

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage m : msgs) {
            MessageInfo info = MessageInfoUtil.TIMMessage2MessageInfo(m);
            if (info == null || m.getConversation() == null) continue;
            boolean group = m.getConversation().getType() == TIMConversationType.Group;
            String id = m.getConversation().getPeer(), key = key(group, id);
            ConversationInfo c = find(key);
            if (c == null) {
                c = new ConversationInfo(id, group);
                conversations.add(c);
                if (!group) loadTitle(c);
                else loadGroupTitle(c);
            }
            List<MessageInfo> list = messages.get(key);
            if (list == null) messages.put(key, list = new ArrayList<>());
            list.add(info);
            c.setLastMessage(info);
            if (!m.isSelf() && !m.isRead() && !key.equals(openChat)) c.setUnRead(c.getUnRead() + 1);
        }
        changed();
        return false;
    }

    private void loadTitle(ConversationInfo c) {
        TIMFriendshipManager.getInstance().getUsersProfile(Collections.singletonList(c.getId()), false, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> profiles) {
                if (!profiles.isEmpty() && !profiles.get(0).getNickName().isEmpty()) {
                    c.setTitle(profiles.get(0).getNickName());
                    changed();
                }
            }
        });
    }

    /** A group is titled by its name (a meeting's group: the meeting's). */
    private void loadGroupTitle(ConversationInfo c) {
        TIMGroupManager.getInstance().getGroupInfo(Collections.singletonList(c.getId()), new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfoResult> groups) {
                if (!groups.isEmpty()) {
                    c.setTitle(groups.get(0).getGroupName());
                    changed();
                }
            }
        });
    }

    private ConversationInfo find(String key) {
        for (ConversationInfo c : conversations) if (key(c.isGroup(), c.getId()).equals(key)) return c;
        return null;
    }

    /** The chat on screen: its messages count as read. */
    public void setOpenChat(boolean group, String id) {
        openChat = id == null ? null : key(group, id);
        ConversationInfo c = openChat == null ? null : find(openChat);
        if (c != null) c.setUnRead(0);
        changed();
    }

    public void setConversationTop(ConversationInfo c, boolean top) {
        c.setTop(top);
        changed();
    }

    public void deleteConversation(ConversationInfo c) {
        conversations.remove(c);
        messages.remove(key(c.isGroup(), c.getId()));
        changed();
    }

    public void clear() {
        conversations.clear();
        messages.clear();
        changed();
    }

    private void changed() {
        // pinned first, then the latest message first
        Collections.sort(conversations, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1)
                : Long.compare(time(b), time(a)));
        for (Runnable r : observers) r.run();
        int total = getUnreadTotal();
        for (MessageUnreadWatcher w : watchers) w.updateUnread(total);
    }

    private static long time(ConversationInfo c) {
        return c.getLastMessage() == null ? 0 : c.getLastMessage().getTIMMessage().getSeq();
    }
}
