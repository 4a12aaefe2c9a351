// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): a chat: title bar, messages, input.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class ChatLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;
    private final Runnable refresh = this::refresh;

    public ChatLayout(Context context) { this(context, null); }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageLayout = new MessageLayout(context);
        addView(messageLayout, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        inputLayout = new InputLayout(context);
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void initDefault() {
        inputLayout.setMessageHandler(msg -> sendMessage(msg, false));
    }

    public void setChatInfo(ChatInfo info) {
        chatInfo = info;
        titleBar.setTitle(info.getChatName() == null ? info.getId() : info.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        ConversationManagerKit.getInstance().setOpenChat(isGroup(), info.getId());
        ConversationManagerKit.getInstance().addObserver(refresh);
        refresh();
    }

    private boolean isGroup() { return chatInfo.getType() == TIMConversationType.Group; }

    private void refresh() {
        if (chatInfo != null) messageLayout.setData(ConversationManagerKit.getInstance().getMessages(isGroup(), chatInfo.getId()));
    }

    /**
     * The retry flag is ignored in this stub. TUIKit's ChatLayout passes it on to its chat
     * manager, which resends a failed message in place rather than as a new one.
     */
    public void sendMessage(MessageInfo msg, boolean retry) {
        if (msg == null || chatInfo == null) return;
        TIMManager.getInstance().getConversation(chatInfo.getType(), chatInfo.getId()).sendMessage(msg.getTIMMessage(), new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) { ToastUtil.toastShortMessage("发送失败: " + desc); }

            @Override
            public void onSuccess(TIMMessage m) { }
        });
    }

    public void exitChat() {
        ConversationManagerKit.getInstance().removeObserver(refresh);
        ConversationManagerKit.getInstance().setOpenChat(false, null);
        AudioPlayer.getInstance().stopPlayRecord();
    }

    /** In a meeting the meeting records voice clips (the app's VoiceCallEvent); elsewhere the input records them itself. */
    public void setFromConf(boolean fromConf) { inputLayout.setFromConf(fromConf); }

    public TitleBarLayout getTitleBar() { return titleBar; }

    public MessageLayout getMessageLayout() { return messageLayout; }

    public InputLayout getInputLayout() { return inputLayout; }
}
