// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the conversation screen: a title bar, a second list the
// app fills (its message categories) and the conversation list.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout titleBar;
    private final RecyclerView recyclerView;
    private final ConversationListLayout conversationList;
    private final Runnable refresh;

    public ConversationLayout(Context context) { this(context, null); }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        titleBar.setTitle("会话", ITitleBarLayout.POSITION.MIDDLE);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        recyclerView = new RecyclerView(context);
        recyclerView.setNestedScrollingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        conversationList = new ConversationListLayout(context);
        addView(conversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        refresh = () -> {
            if (conversationList.getAdapter() != null) conversationList.getAdapter().notifyDataSetChanged();
        };
    }

    public void initDefault() {
        conversationList.setData(ConversationManagerKit.getInstance().getConversations());
        ConversationManagerKit.getInstance().addObserver(refresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ConversationManagerKit.getInstance().removeObserver(refresh);
    }

    public TitleBarLayout getTitleBar() { return titleBar; }

    public RecyclerView getRecyclerView() { return recyclerView; }

    public ConversationListLayout getConversationList() { return conversationList; }

    public void setConversationTop(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().setConversationTop(conversation, !conversation.isTop());
    }

    public void deleteConversation(int position, ConversationInfo conversation) {
        ConversationManagerKit.getInstance().deleteConversation(conversation);
    }
}
