/*
 * Shows a list fetched for the "id" passed in this fragment's arguments, with pull-to-refresh and
 * a placeholder for an empty result. onCreateView binds the views and creates the presenter with
 * this fragment as its view, then initView sends the first request. The presenter answers through
 * onSpaceListSuccess, which replaces the adapter contents, or through onError, which shows a
 * toast. Both callbacks stop the refresh spinner.
 */
package com.ralnoren.khbnew.ui.home_all;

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
import com.ralnoren.khbnew.ui.home_all.adapter.SpaceListAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.SpacelistBean;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.message.SpaceListView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class SpaceListFragment extends BaseFragment implements SpaceListView {

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private SpaceListAdapter spaceListAdapter;
    /**
     * Created in onCreateView before initView runs, because initView calls spacelist on it
     * straight away.
     */
    private MessagePresenter messagePresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_space_list, container, false);
        // Binding must happen before initView, which uses headerView, refreshLayout and
        // recyclerView.
        ButterKnife.bind(this, view);
        messagePresenter = new MessagePresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        headerView.setLeftImage(true)
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        // The back arrow pops this fragment off the activity's back stack instead
                        // of finishing the activity.
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }
                    @Override
                    public void onRightClick() {
                    }
                });
        headerView.setHeader(getString(R.string.msg_list));
        // First load, sent with the stored token and the "id" argument. The refresh listener below
        // repeats exactly this call.
        messagePresenter.spacelist(SpUtils.getToken(mContext), getArguments().getString("id"));
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        // Pull-to-refresh sends the same request again, and the spinner stays until
        // onSpaceListSuccess or onError clears it.
        refreshLayout.setOnRefreshListener(() -> messagePresenter.spacelist(SpUtils.getToken(mContext),
                getArguments().getString("id")));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        spaceListAdapter = new SpaceListAdapter(R.layout.item_message, getActivity());
        recyclerView.setAdapter(spaceListAdapter);
        // Placeholder layout given to the adapter for the case where there are no items.
        spaceListAdapter.setEmptyView(LayoutInflater.from(mContext)
                .inflate(R.layout.item_empty, null));
    }

    @Override
    public void onError(String msg) {
        // The spinner is stopped only if a pull-to-refresh started it; the first load never turns
        // it on, so isRefreshing is false for that response.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, msg);
    }

    @Override
    public void onSpaceListSuccess(SpacelistBean bean) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // setNewData replaces the whole list, so a refresh shows only the latest result and does
        // not append to the old one.
        spaceListAdapter.setNewData(bean.getData());
    }
}
