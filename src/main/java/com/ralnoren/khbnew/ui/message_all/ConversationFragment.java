/*
 * Shows the IM kit's conversation list and fills the layout's RecyclerView with message categories
 * requested through MessagePresenter. onCreateView builds the presenter before initView, which may
 * call it at once, styles the title bar, wires both lists and prepares the long-press menu. A tap
 * on a category or a conversation opens MessageFragment or ChatFragment. On tablets that fragment
 * goes into the MessageAllFragment.id container; on phones it opens in NextActivity with the same
 * bundle keys. A long press on a conversation shows a pin/delete popup built from one action list
 * that every popup shares.
 */
package com.ralnoren.khbnew.ui.message_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.MessagePresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.adapter.MessageListAdapter;
import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.MessageListView;
import com.tencent.qcloud.tim.uikit.component.action.PopDialogAdapter;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.PopWindowUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends BaseFragment implements MessageListView {

    private View mBaseView;
    private ConversationLayout mConversationLayout;
    private ListView mConversationPopList;
    /**
     * Shared by every popup: initPopMenuAction fills it and showItemPopMenu rewrites the pin
     * action's name in place on each long press.
     */
    private List<PopMenuAction> mConversationPopActions = new ArrayList<>();
    private PopDialogAdapter mConversationPopAdapter;
    /**
     * Holds the most recently shown popup; the item click handler and the delayed dismiss both act
     * on whatever this field holds when they run.
     */
    private PopupWindow mConversationPopWindow;
    private MessageListAdapter messageListAdapter;
    private MessagePresenter messagePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mBaseView = inflater.inflate(R.layout.conversation_fragment, container, false);
        // Created here because initView may call the presenter straight away.
        messagePresenter = new MessagePresenter(mContext, this);
        initView();
        return mBaseView;
    }

    private void initView() {
        // Categories are requested only when the stored switches enable it; otherwise this method
        // makes no request.
        if (SpUtils.getSwitches(mContext).isFind()) {
            messagePresenter.message_classification(SpUtils.getToken(mContext));
        }
        mConversationLayout = (ConversationLayout) mBaseView.findViewById(R.id.conversation_layout);
        // Pad builds get a transparent bar and a back icon that pops this fragment off the back
        // stack; other builds get a white bar with no left group.
        if (CommonDataUrl.ISPAD) {
            mConversationLayout.getTitleBar().getRootTitle().setBackgroundColor(getResources().getColor(R.color.transparent));
            mConversationLayout.getTitleBar().getLeftGroup().setVisibility(View.VISIBLE);
            mConversationLayout.getTitleBar().setLeftIcon(R.drawable.icon_left_action_blue);
            mConversationLayout.getTitleBar().getCenterTitle().setTextColor(getResources().getColor(R.color.white));
            mConversationLayout.getTitleBar().setOnLeftClickListener(view -> FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext));
        } else {
            mConversationLayout.getTitleBar().getRootTitle().setBackgroundColor(getResources().getColor(R.color.white));
            mConversationLayout.getTitleBar().getLeftGroup().setVisibility(View.GONE);
            mConversationLayout.getTitleBar().getCenterTitle().setTextColor(getResources().getColor(R.color.black));
        }
        // The layout manager and adapter set below come after initDefault, so they replace any it
        // put on the same RecyclerView.
        mConversationLayout.initDefault();
        messageListAdapter = new MessageListAdapter(R.layout.item_message_list);
        mConversationLayout.getRecyclerView().setLayoutManager(new LinearLayoutManager(mContext));
        mConversationLayout.getRecyclerView().setAdapter(messageListAdapter);
        // Position i indexes the adapter's current data, so the name and id sent on belong to the
        // tapped row. Tablets add MessageFragment to the MessageAllFragment.id container; phones
        // start NextActivity tagged MessageFragment.
        messageListAdapter.setOnItemClickListener((adapter, view, i) -> {
            if (APPUtil.isTabletDevice(mContext)) {
                MessageFragment messageFragment = new MessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", messageListAdapter.getData().get(i).getClassification_name());
                bundle.putInt("message_id", messageListAdapter.getData().get(i).getClassification_id());
                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), messageFragment.getClass(), MessageAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", messageListAdapter.getData().get(i).getClassification_name());
                bundle.putInt("message_id", messageListAdapter.getData().get(i).getClassification_id());
                intent.putExtras(bundle);
                intent.putExtra("tag", "MessageFragment");
                startActivity(intent);
            }
        });
        mConversationLayout.getConversationList().setOnItemClickListener((view, position, messageInfo) -> {
            startChatActivity(messageInfo);
        });
        // Long press hands the row view to startPopShow, which places the menu from it.
        mConversationLayout.getConversationList().setOnItemLongClickListener((view, position, messageInfo) -> {
            startPopShow(view, position, messageInfo);
        });
        initPopMenuAction();
    }

    /**
     * Builds the actions in order, pin first and delete second, and replaces the shared list's
     * contents instead of assigning a new list, so the popup keeps the same list reference.
     */
    private void initPopMenuAction() {
        List<PopMenuAction> menuActions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName(getResources().getString(R.string.chat_to_top));
        // The data argument is cast to ConversationInfo, which is what showItemPopMenu passes to
        // onActionClick.
        action.setActionClickListener((position, data) -> mConversationLayout.setConversationTop(position, (ConversationInfo) data));
        menuActions.add(action);

        action = new PopMenuAction();
        action.setActionClickListener((position, data) -> {
            mConversationLayout.deleteConversation(position, (ConversationInfo) data);
        });
        action.setActionName(getResources().getString(R.string.chat_delete));
        menuActions.add(action);

        mConversationPopActions.clear();
        mConversationPopActions.addAll(menuActions);
    }

    /**
     * 长按显示PopWindow
     *
     * @param index
     * @param messageInfo
     * @param x
     * @param y
     */
    private void showItemPopMenu(final int index, final ConversationInfo messageInfo, float x, float y) {
        // With no actions, no popup is inflated.
        if (mConversationPopActions == null || mConversationPopActions.size() == 0) {
            return;
        }
        View itemPop = LayoutInflater.from(getActivity()).inflate(R.layout.pop_menu_layout, null);
        mConversationPopList = itemPop.findViewById(R.id.pop_menu_list);
        // Row i maps to action i of the shared list. The index and conversation captured at
        // long-press time are passed on, and the popup is dismissed even when the action has no
        // listener.
        mConversationPopList.setOnItemClickListener((adapterView, view, i, l) -> {
            PopMenuAction menuAction = mConversationPopActions.get(i);
            if (menuAction.getActionClickListener() != null) {
                menuAction.getActionClickListener().onActionClick(index, messageInfo);
            }
            mConversationPopWindow.dismiss();
        });
        // Flips the pin label to match this conversation: a pinned one shows the unpin text, an
        // unpinned one the pin text. Because names change in place, the comparison sees whatever
        // label the previous long press left.
        for (int i = 0; i < mConversationPopActions.size(); i++) {
            PopMenuAction action = mConversationPopActions.get(i);
            if (messageInfo.isTop()) {
                if (action.getActionName().equals(getResources().getString(R.string.chat_to_top))) {
                    action.setActionName(getResources().getString(R.string.quit_chat_top));
                }
            } else {
                if (action.getActionName().equals(getResources().getString(R.string.quit_chat_top))) {
                    action.setActionName(getResources().getString(R.string.chat_to_top));
                }
            }
        }
        mConversationPopAdapter = new PopDialogAdapter();
        mConversationPopList.setAdapter(mConversationPopAdapter);
        mConversationPopAdapter.setDataSource(mConversationPopActions);
        // x and y are truncated to int and the popup is placed relative to mBaseView.
        mConversationPopWindow = PopWindowUtil.popupWindow(itemPop, mBaseView, (int) x, (int) y);
        // An open popup closes itself after 10 * 1000 = 10000 ms, ten seconds.
        mBaseView.postDelayed(() -> mConversationPopWindow.dismiss(), 10 * 1000);
    }

    private void startPopShow(View view, int index, ConversationInfo messageInfo) {
        // Places the menu at the row's left edge and vertical middle within its parent;
        // getHeight() / 2 is integer division, so a row at y 300 with height 121 gives 300 + 60 =
        // 360.
        showItemPopMenu(index, messageInfo, view.getX(), view.getY() + view.getHeight() / 2);
    }

    /**
     * The bundle always carries left = 1, the group flag, the conversation id and its title.
     * Tablets replace the container's content with ChatFragment, where a category tap adds its
     * fragment instead; phones open NextActivity tagged ChatFragment.
     */
    private void startChatActivity(ConversationInfo conversationInfo) {
        if (APPUtil.isTabletDevice(mContext)) {
            ChatFragment chatFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("left", 1);
            bundle.putBoolean("isGroup", conversationInfo.isGroup());
            bundle.putString("id", conversationInfo.getId());
            bundle.putString("chatName", conversationInfo.getTitle());
            FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(), chatFragment.getClass(), MessageAllFragment.id, bundle);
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
        // Replaces all category rows with the response; the click handler's positions index into
        // this data.
        messageListAdapter.setNewData(bean.getData());
    }

    @Override
    public void onError(String msg) {
        // Presenter failures surface only as a toast; the category list keeps its current rows.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
