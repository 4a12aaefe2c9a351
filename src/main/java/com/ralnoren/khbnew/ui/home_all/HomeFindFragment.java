/*
 * Lists message classifications in a vertical list with pull-to-refresh. Both the initial load at
 * the end of initView and every refresh send the same message_classification request with the
 * stored token. Success replaces the whole list, and both success and error stop the refresh
 * spinner if it is running. Tapping an item opens the message view for that classification with
 * its name as "title" and its id as "message_id". On tablets that view is added as a fragment into
 * the container MessageAllFragment.id. On phones NextActivity is started with the tag
 * "MessageFragment".
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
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
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.MessageAllFragment;
import com.ralnoren.khbnew.ui.message_all.MessageFragment;
import com.ralnoren.khbnew.ui.message_all.adapter.MessageListAdapter;
import com.ralnoren.khbnew.ui.message_all.bean.MessageListBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.MessageListView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeFindFragment extends BaseFragment implements MessageListView {


    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private MessageListAdapter messageListAdapter;
    private MessagePresenter messagePresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_find, container, false);
        ButterKnife.bind(this, view);
        // Created before initView because the refresh listener and the initial load both call it.
        messagePresenter = new MessagePresenter(mContext, this);
        initView();
        return view;
    }


    private void initView() {
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });

        }
        headerView.setHeader(getString(R.string.find));
        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        // A refresh reissues the initial request; since success calls setNewData, refreshing
        // replaces the items instead of duplicating them.
        swipeRefreshLayout.setOnRefreshListener(() -> messagePresenter.message_classification(SpUtils.getToken(mContext)));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        messageListAdapter = new MessageListAdapter(R.layout.item_message_list);
        recyclerView.setAdapter(messageListAdapter);
        // The position indexes the adapter's current data, so the name and id always come from the
        // item shown at that row.
        messageListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (APPUtil.isTabletDevice(mContext)) {
                MessageFragment messageFragment = new MessageFragment();
                Bundle bundle = new Bundle();
                bundle.putString("title", messageListAdapter.getData().get(position).getClassification_name());
                bundle.putInt("message_id", messageListAdapter.getData().get(position).getClassification_id());
                // The new MessageFragment instance is used only for its class, which is passed on
                // with the bundle and the container id.
                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), messageFragment.getClass(), MessageAllFragment.id, bundle);

            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", messageListAdapter.getData().get(position).getClassification_name());
                bundle.putInt("message_id", messageListAdapter.getData().get(position).getClassification_id());
                intent.putExtras(bundle);
                // The phone path passes the same two extras as the tablet path, plus this "tag"
                // string.
                intent.putExtra("tag", "MessageFragment");
                startActivity(intent);
            }
        });
        // The initial load never turns the spinner on, which is why the callbacks check
        // isRefreshing before stopping it.
        messagePresenter.message_classification(SpUtils.getToken(mContext));

    }


    @Override
    public void onMessageListSuccess(MessageListBean messageListBean) {
        // Only stops the spinner when a pull-to-refresh turned it on.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Replaces the entire list with the classifications from the response.
        messageListAdapter.setNewData(messageListBean.getData());


    }

    @Override
    public void onError(String msg) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // The list keeps its previous contents on error; only the spinner is stopped and a toast
        // is shown.
        ToastUtils.showErrorStatus(mContext, msg);

    }
}
