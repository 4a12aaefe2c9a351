/*
 * Shows a chat conversation list together with a list of message classifications, and routes taps
 * on either list to a detail screen. When the stored switches allow it, the presenter is asked for
 * the classifications, and onMessageListSuccess fills the adapter with the result. On tablets the
 * detail opens as a fragment in the MessageAllFragment.id container; on phones it opens through
 * NextActivity with a "tag" extra. A long press on a conversation opens a popup built from the
 * shared mConversationPopActions list, whose first label is switched between pin and unpin to
 * match the conversation.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.presenter.MessagePresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.ChatFragment;
import com.ralnoren.khbnew.ui.message_all.MessageAllFragment;
import com.ralnoren.khbnew.ui.message_all.MessageFragment;
import com.ralnoren.khbnew.ui.message_all.adapter.MessageListAdapter;
import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.MessageListView;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayoutZhifa;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends BaseActivity implements MessageListView {
    private ConversationLayoutZhifa mConversationLayout;
    private MessagePresenter messagePresenter;
    /**
     * Filled once by initPopMenuAction and read by every popup, so the same PopMenuAction objects
     * are reused and their names are changed in place by showItemPopMenu.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Holds the most recent popup; each long press replaces it, and both the menu item click and
     * the ten-second timer dismiss whatever this field holds at that moment.
     */
    private PopupWindow mConversationPopWindow;
    private ListView mConversationPopList;
    private MessageListAdapter messageListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);

        messagePresenter = new MessagePresenter(mContext, this);
        initView();
    }

    private void initView() {
        // Classifications are requested only when the saved switches report isFind; otherwise no
        // request is made and the classification adapter stays empty.
        if (SpUtils.getSwitches(mContext)
                .isFind()) {
            messagePresenter.message_classification(SpUtils.getToken(mContext));
        }
        mConversationLayout = findViewById(R.id.conversation_layout);
        mConversationLayout.initDefault();
        messageListAdapter = new MessageListAdapter(R.layout.item_message_list);
        mConversationLayout.getRecyclerView()
                .setLayoutManager(new LinearLayoutManager(mContext));
        mConversationLayout.getRecyclerView()
                .setAdapter(messageListAdapter);

        // Reads the name and id of the bean at the tapped position; the same two values go to a
        // MessageFragment added on tablets, or to NextActivity with tag "MessageFragment" on
        // phones.
        messageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (APPUtil.isTabletDevice(mContext)) {
                MessageFragment messageFragment = new MessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", messageListAdapter.getData()
                        .get(position)
                        .getClassification_name());
                bundle.putInt("message_id", messageListAdapter.getData()
                        .get(position)
                        .getClassification_id());

                FragmentManagerUtil.addFragment(getSupportFragmentManager(), messageFragment.getClass(), MessageAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", messageListAdapter.getData()
                        .get(position)
                        .getClassification_name());
                bundle.putInt("message_id", messageListAdapter.getData()
                        .get(position)
                        .getClassification_id());
                intent.putExtras(bundle);
                intent.putExtra("tag", "MessageFragment");
                startActivity(intent);
            }
        });

        mConversationLayout.getTitleBar()
                .setOnLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // A plain tap opens the chat and a long press opens the action popup, both for the
        // conversation the list reports.
        mConversationLayout.getConversationList()
                .setOnItemClickListener((view, position, conversation) -> startChatActivity(conversation));

        mConversationLayout.getConversationList()
                .setOnItemLongClickListener((view, position, conversation) -> startPopShow(view, position, conversation));
        initPopMenuAction();
    }

    /**
     * 会话列表长按弹框构造以及点击事件
     */
    private void initPopMenuAction() {
        // 设置长按弹出框
        List<PopMenuAction> conversationPopActions = new ArrayList<>();
        // The first action pins a conversation; showItemPopMenu may relabel it to unpin, but its
        // handler always calls setConversationTop with the tapped conversation.
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_to_top));
        action.setActionClickListener((position, data) -> {
            mConversationLayout.setConversationTop(position, (ConversationInfo) data);
        });
        conversationPopActions.add(action);
        action = new PopMenuAction();
        action.setActionClickListener((position, data) -> {
            mConversationLayout.deleteConversation(position, (ConversationInfo) data);
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        conversationPopActions.add(action);
        // Clearing before adding means that calling this method again replaces the actions instead
        // of duplicating them.
        mConversationPopActions.clear();
        mConversationPopActions.addAll(conversationPopActions);
    }

    private void showItemPopMenu(final int position, final ConversationInfo conversation, float x, float y) {
        // With no actions there is nothing to show, so no popup is created.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        View popView = inflater.inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = popView.findViewById(R.id.pop_menu_list);
        // popPosition picks the menu action, while the captured position and conversation identify
        // the list row; the popup closes after any item is tapped, even one without a listener.
        mConversationPopList.setOnItemClickListener((AdapterView<?> adapterView, View view, int popPosition, long id) -> {
            PopMenuAction action = mConversationPopActions.get(popPosition);
            if (action.getActionClickListener() != null) {
                action.getActionClickListener()
                        .onActionClick(position, conversation);
            }
            mConversationPopWindow.dismiss();
        });
        // Because the action objects are shared, a label left as unpin by an earlier popup is
        // switched back to pin for a conversation that is not on top, and the reverse for one that
        // is.
        for (int j = 0; j < mConversationPopActions.size(); ++j) {
            PopMenuAction action = mConversationPopActions.get(j);
            if (conversation.isTop()) {
                if (action.getActionName()
                        .equals(getResources().getString(R.string.chat_to_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else if (action.getActionName()
                    .equals(getResources().getString(R.string.quit_chat_top))) {
                action.setActionName(getResources().getString(R.string.chat_to_top));
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // Shows the popup at the coordinates worked out by startPopShow.
        mConversationPopWindow = PopWindowUtil.popupWindow(popView, null, (int) x, (int) y);
        // Dismisses the popup after 10 * 1000 = 10000 ms; the Handler posts to the looper of the
        // thread that built the popup.
        new Handler().postDelayed(() -> mConversationPopWindow.dismiss(), 10 * 1000);
    }


    private void startPopShow(View view, int position, ConversationInfo conversation) {
        // Anchors the popup at the row's left edge and vertical middle, using coordinates relative
        // to its parent; a row at y 200 with height 80 gives y 240.
        showItemPopMenu(position, conversation, view.getX(), view.getY() + view.getHeight() / 2);
    }


    /**
     * Both branches pass the same four values ("left" 1, group flag, id, title); tablets replace
     * the container's content with a ChatFragment, whereas the classification tap adds a fragment.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        if (APPUtil.isTabletDevice(mContext)) {
            ChatFragment chatFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("left", 1);
            bundle.putBoolean("isGroup", conversationInfo.isGroup());
            bundle.putString("id", conversationInfo.getId());
            bundle.putString("chatName", conversationInfo.getTitle());
            FragmentManagerUtil.replaceFragment(getSupportFragmentManager(), chatFragment.getClass(), MessageAllFragment.id, bundle);
        } else {
            Intent intent = new Intent(mContext, NextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("left", 1);
            bundle.putBoolean("isGroup", conversationInfo.isGroup());
            bundle.putString("id", conversationInfo.getId());
            bundle.putString("chatName", conversationInfo.getTitle());
            intent.putExtras(bundle);
            intent.putExtra("tag", "ChatFragment");
            startActivity(intent);
        }

    }

    @Override
    public void onMessageListSuccess(MessageListBean bean) {
        // Replaces all classification rows with the data from the response.
        messageListAdapter.setNewData(bean.getData());
    }

    @Override
    public void onError(String msg) {
        // Presenter failures are only shown to the user; the adapter keeps whatever it held
        // before.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
