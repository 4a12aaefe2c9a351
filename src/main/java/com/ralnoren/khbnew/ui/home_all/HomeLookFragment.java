/*
 * Shows a list of messages and a button that opens a plan screen. onCreateView binds the views,
 * creates a MessagePresenter that reports back through this class's MessageView callbacks, and
 * then calls initView. initView sets up the header, list and refresh gesture and requests the
 * first load. The first load and every pull-to-refresh both call home_message with the token from
 * SpUtils. onMessageSuccess fills the adapter and onError shows a toast, and both stop a running
 * refresh spinner.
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
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.MessagePresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.adapter.MessageAdapter;
import com.ralnoren.khbnew.ui.message_all.bean.MessageBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.MessageView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class HomeLookFragment extends BaseFragment implements MessageView {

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
        View view = inflater.inflate(R.layout.fragment_home_look, container, false);
        // Binding must come before initView, which uses headerView, refreshLayout and
        // recyclerView.
        ButterKnife.bind(this, view);
        // The presenter must exist before initView, because initView calls home_message on it.
        messagePresenter = new MessagePresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        // Only non-tablet devices get a left header button, which pops the back stack. On tablets
        // no header listener is set here.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(),mContext);
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        headerView.setHeader(getString(R.string.bid_gift));
        // The first load on creation does not start the refresh spinner; only a swipe does.
        messagePresenter.home_message(SpUtils.getToken(mContext));
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        refreshLayout.setOnRefreshListener(() -> messagePresenter.home_message(SpUtils.getToken(mContext)));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        messageAdapter = new MessageAdapter(R.layout.item_message, getActivity());
        recyclerView.setAdapter(messageAdapter);
        messageAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty,null));
    }

    @OnClick(R.id.tv_open_meet_plan)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_open_meet_plan:
                Bundle bundle = new Bundle();
                // Both branches below pass isLeft true to the plan screen.
                bundle.putBoolean("isLeft", true);
                // On tablets the plan screen replaces the content of the container
                // HomeAllFragment.id within this activity. On phones it opens in a new
                // NextActivity, with the tag extra set to PlanNewFragment.
                if(APPUtil.isTabletDevice(mContext)){
                    PlanNewFragment planNewFragment = new PlanNewFragment();
                    FragmentManagerUtil.replaceFragment(getActivity().getSupportFragmentManager(),planNewFragment.getClass(),HomeAllFragment.id,bundle);
                }else{
                    Intent intent = new Intent(mContext, NextActivity.class);
                    intent.putExtras(bundle);
                    intent.putExtra("tag","PlanNewFragment");
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void onMessageSuccess(MessageBean bean) {
        // The spinner is stopped only when it is running, which here happens only after a swipe.
        if(refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // The adapter receives the response's data list on every success, whether from the first
        // load or a refresh.
        messageAdapter.setNewData(bean.getData());
    }

    @Override
    public void onError(String msg) {
        if(refreshLayout != null && refreshLayout.isRefreshing()){
            refreshLayout.setRefreshing(false);
        }
        // The presenter's message is shown as an error toast. The adapter is not touched, so the
        // list keeps what it already had.
        ToastUtils.showErrorStatus(mContext,msg);
    }
}
