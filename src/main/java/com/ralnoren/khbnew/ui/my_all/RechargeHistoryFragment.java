/*
 * Shows the transaction history of one wallet in a pull-to-refresh list. onCreateView binds the
 * views, creates the presenter with this fragment as its view, then initView wires the header,
 * starts the first load and sets up the list. Each load passes the saved token and the "wallet_id"
 * argument to PayPresenter.walletRecord, and the reply comes back through onRechargeHistorySuccess
 * or onError. Both callbacks stop the refresh spinner, so a failed pull does not leave it
 * spinning.
 */
package com.ralnoren.khbnew.ui.my_all;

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
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.my_all.adapter.RechargeHistoryAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.RechargeListBean;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.RechargeHistoryView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class RechargeHistoryFragment extends BaseFragment implements RechargeHistoryView {

    private static final String TAG = "RechargeHistoryFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    /**
     * Created in onCreateView before initView runs, because initView starts the first request
     * through it.
     */
    private PayPresenter historyPresenter;
    private RechargeHistoryAdapter rechargeHistoryAdapter;

    public RechargeHistoryFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recharge_history, container, false);
        // Binding must come before initView, which uses headerView, refreshLayout and recycleList
        // at once.
        ButterKnife.bind(this, view);
        historyPresenter = new PayPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {

            }
        });
        headerView.setHeader(getString(R.string.detail));
        // The first load runs without the spinner showing. The fragment must be created with
        // arguments holding "wallet_id", or getArguments() is null and this line throws.
        historyPresenter.walletRecord(SpUtils.getToken(mContext), getArguments().getString("wallet_id"));
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        // A pull repeats the same request with a freshly read token. The reply goes to the same
        // callbacks, which replace the whole list rather than append to it.
        refreshLayout.setOnRefreshListener(() -> {
            historyPresenter.walletRecord(SpUtils.getToken(mContext), getArguments().getString("wallet_id"));
        });

        recycleList.setNestedScrollingEnabled(false);
        recycleList.setLayoutManager(new LinearLayoutManager(mContext));
        rechargeHistoryAdapter = new RechargeHistoryAdapter(R.layout.item_recharge_history);
        recycleList.setAdapter(rechargeHistoryAdapter);
        // When the data list is empty, the adapter shows this item_empty layout, for example after
        // a reply with no records.
        rechargeHistoryAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
    }

    @Override
    public void onRechargeHistorySuccess(RechargeListBean rechargeListBean) {
        // The spinner is only stopped when a pull-to-refresh is in progress. The null check guards
        // the case where the binding has been cleared.
        if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        // setNewData replaces the previous records instead of adding to them, so repeated
        // refreshes do not duplicate rows.
        rechargeHistoryAdapter.setNewData(rechargeListBean.getData());
    }

    @Override
    public void onError(String error) {
        // Failures also stop the spinner before the error toast is shown.
        if (refreshLayout != null && refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        ToastUtils.showErrorStatus(mContext, error);
    }
}
