/*
 * Lists the user's purchase records, filtered by payment status through four tabs, with
 * pull-to-refresh. payStatus holds the active filter and is sent with the token to
 * PayPresenter.planrecord when the screen opens, on each refresh, and whenever a tab changes it.
 * Results come back to onPlanListSuccess or onError. Each tab click restyles all four tabs so
 * exactly one is highlighted, and sends a request only if the filter actually changed.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.my_all.adapter.HistoryBillAdapter;
import com.ralnoren.khbnew.ui.my_all.bean.OrderListData;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.OrderListNewView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * @package 购买会议-消费记录
 * @description 购买会议-消费记录界面
 */
public class HistoryBillFragment extends BaseFragment implements OrderListNewView {
    private static final String TAG = "HistoryBillFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.view_all)
    View viewAll;
    @BindView(R.id.tv_success)
    TextView tvSuccess;
    @BindView(R.id.view_success)
    View viewSuccess;
    @BindView(R.id.tv_fail)
    TextView tvFail;
    @BindView(R.id.view_fail)
    View viewFail;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.view_cancle)
    View viewCancle;
    @BindView(R.id.recycle_list)
    RecyclerView recycleList;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Built with this fragment as its view, so list results and errors call back into this class.
     */
    private PayPresenter orderPresenter;
    private HistoryBillAdapter mHistoryBillAdapter;
    /**
     * Current status filter sent to the server: "all", "1" success, "0" fail, "3" cancelled, as
     * set by the tab clicks below.
     */
    private String payStatus="all";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_bill, container, false);
        ButterKnife.bind(this, view);
        orderPresenter=new PayPresenter(mContext,this);
        initView();
        return view;
    }


    private void initView() {

        // Tablets get no back button; on phones the back button finishes the current activity
        // through AppManager instead of popping a fragment.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true)
                    .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                        @Override
                        public void onLeftClick() {
                            AppManager.getAppManager().finishActivity();
                        }

                        @Override
                        public void onRightClick() {

                        }
                    });
        }
        headerView.setHeader(getString(R.string.buy_record));
        // Initial load with the starting filter "all"; the rows arrive in onPlanListSuccess.
        orderPresenter.planrecord(SpUtils.getToken(mContext),payStatus);
        refreshLayout.setColorSchemeResources(R.color.mainColor);
        refreshLayout.setOnRefreshListener(() ->{
            // A refresh reuses payStatus, so it reloads whichever tab is currently selected.
            orderPresenter.planrecord(SpUtils.getToken(mContext),payStatus);
        });
        recycleList.setNestedScrollingEnabled(false);
        recycleList.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryBillAdapter=new HistoryBillAdapter(R.layout.item_buy_plan_history);
        recycleList.setAdapter(mHistoryBillAdapter);
        // The adapter shows item_empty when the server returns no rows for the selected status.
        mHistoryBillAdapter.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.item_empty, null));
    }

    @OnClick({R.id.ll_all,R.id.ll_cancle,R.id.ll_fail,R.id.ll_success})
    public void onClickView(View view) {
        // Each case gives its own tab the main color and a visible underline, and gives the other
        // three the grey color with invisible underlines. Tapping the tab that is already selected
        // only reapplies these styles.
        switch (view.getId()) {
            case R.id.ll_all:
                tvAll.setTextColor(getResources().getColor(R.color.mainColor));
                viewAll.setVisibility(View.VISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewSuccess.setVisibility(View.INVISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewFail.setVisibility(View.INVISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCancle.setVisibility(View.INVISIBLE);
                // For example, with payStatus at "3", tapping this tab sets "all" and loads;
                // tapping it again sends no request.
                if (!"all".equals(payStatus)){
                    payStatus="all";
                    orderPresenter.planrecord(SpUtils.getToken(mContext),payStatus);
                }
                break;
            case R.id.ll_cancle:
                tvAll.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewAll.setVisibility(View.INVISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewSuccess.setVisibility(View.INVISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewFail.setVisibility(View.INVISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.mainColor));
                viewCancle.setVisibility(View.VISIBLE);
                // Moving from any other filter to "3" triggers exactly one reload; repeated taps
                // here are ignored.
                if (!"3".equals(payStatus)){
                    payStatus="3";
                    orderPresenter.planrecord(SpUtils.getToken(mContext),payStatus);
                }
                break;
            case R.id.ll_fail:
                tvAll.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewAll.setVisibility(View.INVISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewSuccess.setVisibility(View.INVISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.mainColor));
                viewFail.setVisibility(View.VISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCancle.setVisibility(View.INVISIBLE);
                // Same guard for "0": a request goes out only on the change.
                if (!"0".equals(payStatus)){
                    payStatus="0";
                    orderPresenter.planrecord(SpUtils.getToken(mContext),payStatus);
                }
                break;
            case R.id.ll_success:
                tvAll.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewAll.setVisibility(View.INVISIBLE);
                tvSuccess.setTextColor(getResources().getColor(R.color.mainColor));
                viewSuccess.setVisibility(View.VISIBLE);
                tvFail.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewFail.setVisibility(View.INVISIBLE);
                tvCancle.setTextColor(getResources().getColor(R.color.color_5a5a5a));
                viewCancle.setVisibility(View.INVISIBLE);
                // Same guard for "1", so switching tabs back and forth costs one request per real
                // change.
                if (!"1".equals(payStatus)){
                    payStatus="1";
                    orderPresenter.planrecord(SpUtils.getToken(mContext),payStatus);
                }
                break;
        }
    }

    @Override
    public void onPlanListSuccess(OrderListData data) {
        // Stops the spinner only if a pull-to-refresh is showing it; tab-triggered loads do not
        // start one.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        // Replaces all rows with the response for the current filter; an empty result brings up
        // the empty view.
        mHistoryBillAdapter.setNewData(data.getData());
    }
    @Override
    public void onError(String msg) {
        // Clearing the spinner here keeps a failed refresh from spinning indefinitely before the
        // error toast appears.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
