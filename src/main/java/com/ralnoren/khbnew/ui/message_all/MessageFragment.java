/*
 * Lists the messages of one category, named and identified by the title and message_id arguments
 * its callers supply. initView sets the header, asks MessagePresenter for the list and makes
 * pull-to-refresh repeat the same request. onMessageSuccess and onError stop a running refresh
 * before showing rows or an error toast.
 */
package com.ralnoren.khbnew.ui.message_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.MessagePresenter;
import com.ralnoren.khbnew.ui.message_all.adapter.MessageAdapter;
import com.ralnoren.khbnew.ui.message_all.bean.MessageBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.MessageView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class MessageFragment extends BaseFragment implements MessageView {

  @BindView(R.id.header_view)
  HeaderView headerView;
  @BindView(R.id.refresh_layout)
  SwipeRefreshLayout refreshLayout;
  @BindView(R.id.recycler_view)
  RecyclerView recyclerView;
  private MessageAdapter messageAdapter;
  private MessagePresenter messagePresenter;

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_message, container, false);
    ButterKnife.bind(this, view);
    // The presenter must exist before initView, which requests the list immediately.
    messagePresenter = new MessagePresenter(mContext, this);
    initView();
    return view;
  }

  private void initView() {
    // Only phone layouts get a back arrow that pops the back stack; on tablets the header's left
    // action is not set here.
    if (!APPUtil.isTabletDevice(mContext)) {
      headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
        @Override
        public void onLeftClick() {
          FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
        }

        @Override
        public void onRightClick() {

        }
      });
    }
    // Needs non-null arguments holding title and message_id; ConversationFragment's category tap
    // puts both keys in its bundle.
    headerView.setHeader(getArguments().getString("title"));
    // The int id is sent as a string, e.g. 12 becomes "12".
    messagePresenter.message_list(SpUtils.getToken(mContext), "" + getArguments().getInt("message_id"));
    refreshLayout.setColorSchemeResources(R.color.mainColor);
    refreshLayout.setOnRefreshListener(() -> {
      // Refresh sends the same token and id again, reloading the whole list.
      messagePresenter.message_list(SpUtils.getToken(mContext), "" + getArguments().getInt("message_id"));
    });
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    messageAdapter = new MessageAdapter(R.layout.item_message, getActivity());
    recyclerView.setAdapter(messageAdapter);
    // The placeholder is attached after the adapter is set on the RecyclerView.
    messageAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
  }

  @Override
  public void onMessageSuccess(MessageBean bean) {
    // The spinner is stopped only if pull-to-refresh started it; the initial load never turns it
    // on.
    if (refreshLayout != null && refreshLayout.isRefreshing())
      refreshLayout.setRefreshing(false);
    messageAdapter.setNewData(bean.getData());
  }

  @Override
  public void onError(String msg) {
    // Errors also end a running refresh so the spinner does not keep turning.
    if (refreshLayout != null && refreshLayout.isRefreshing())
      refreshLayout.setRefreshing(false);
    ToastUtils.showErrorStatus(mContext, msg);
  }

}
