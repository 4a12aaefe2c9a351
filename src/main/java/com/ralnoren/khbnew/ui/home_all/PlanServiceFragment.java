/*
 * Shows a swipe-refreshable list of service plans, and turns a tap on an item's tv_buy button into
 * an action chosen by the item's order type. The list is requested through mPlanListPresenter on
 * every onResume and on each pull-to-refresh. Results arrive in onPlanListSuccess and failures in
 * onError, and both stop the refresh spinner. The three PayPresenter instances all use this
 * fragment as their view, so opening a plan leads to onOpenPlanSuccess and a free-plan request
 * leads to onFreePlanSuccess. Navigation depends on the device: on a tablet the next screen is
 * added as a fragment, otherwise NextActivity is started with a "tag" extra naming the screen.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.net.Uri;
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
import com.ralnoren.khbnew.bean.ConfDeploy;
import com.ralnoren.khbnew.bean.FreePlanBean;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.adapter.PlanAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.PlanListData;
import com.ralnoren.khbnew.ui.home_all.bean.TimePlanBean;
import com.ralnoren.khbnew.ui.home_all.dialog.OpenPlanDialog;
import com.ralnoren.khbnew.ui.my_all.MyAllFragment;
import com.ralnoren.khbnew.ui.my_all.MyWalletFragment;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.ConfDialogNew;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.FreePlanView;
import com.ralnoren.khbnew.view.pay.OpenPlanView;
import com.ralnoren.khbnew.view.pay.PlanListNewView;

public class PlanServiceFragment extends BaseFragment implements PlanListNewView, OpenPlanView, FreePlanView {
    /**
     * Holds the instance that getInstance returns. It is created on the first call and reused for
     * every later call.
     */
    private static PlanServiceFragment planFragment;

    //UI
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * There are separate presenters for the list, for opening a plan and for the free plan. All
     * are built in onCreateView with this fragment as their callback view.
     */
    private PayPresenter mPlanListPresenter;
    private PayPresenter openPlanPresenter;
    private PayPresenter freePlanPresenter;
    private PlanAdapter planAdapter;

    public static PlanServiceFragment getInstance() {
        if (planFragment == null) {
            planFragment = new PlanServiceFragment();
        }
        return planFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, view);
        // The presenters are created before initView, because the refresh listener set up there
        // calls mPlanListPresenter.
        mPlanListPresenter = new PayPresenter(mContext, this);
        openPlanPresenter = new PayPresenter(mContext, this);
        freePlanPresenter = new PayPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        // A pull-to-refresh reloads the list with the stored token, and the spinner keeps turning
        // until onPlanListSuccess or onError stops it.
        swipeRefreshLayout.setOnRefreshListener(() ->
                mPlanListPresenter.servicelist(SpUtils.getToken(mContext))
        );

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        planAdapter = new PlanAdapter(R.layout.item_plan);
        recyclerView.setAdapter(planAdapter);
        planAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.tv_buy) {
                // Taps act only on items whose getIsClick() is 1, and getOrderType() then picks
                // the action. Type 3 confirms in a dialog and then opens the plan; 4 opens the
                // wallet; 5 opens the item's contact URL; 6 requests the free-plan data; any other
                // value opens the order overview.
                if (planAdapter.getItem(position).getIsClick() == 1) {
                    if (planAdapter.getItem(position).getOrderType() == 3) {
                        // Both dialog texts are built from the item's name, and nothing is sent
                        // unless the user confirms.
                        OpenPlanDialog openPlanDialog = new OpenPlanDialog(mContext, mContext.getString(R.string.plan_open_confirm, planAdapter.getItem(position).getName()),
                                mContext.getString(R.string.plan_open_tip, planAdapter.getItem(position).getName()));
                        openPlanDialog.setYesOnclickListener(() -> {
                            openPlanDialog.dismiss();
                            // The item id is sent as a string, and a successful result arrives in
                            // onOpenPlanSuccess.
                            openPlanPresenter.dredgeTimePlan(SpUtils.getToken(mContext), "s", planAdapter.getItem(position).getId() + "");
                        });
                        openPlanDialog.setNoOnclickListener(() -> {
                            openPlanDialog.dismiss();
                        });
                        openPlanDialog.show();
                    } else if (planAdapter.getItem(position).getOrderType() == 4) {
                        // Same wallet navigation with button_type "3" as in onOpenPlanSuccess,
                        // except that on a tablet it goes through the activity's fragment manager.
                        if (APPUtil.isTabletDevice(mContext)) {
                            MyWalletFragment myWalletFragment = new MyWalletFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("button_type", "3");
                            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), myWalletFragment.getClass(), MyAllFragment.id, bundle);
                        } else {
                            Intent intent = new Intent(mContext, NextActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("button_type", "3");
                            intent.putExtras(bundle);
                            intent.putExtra("tag", "MyWalletFragment");
                            mContext.startActivity(intent);
                        }
                    } else if (planAdapter.getItem(position).getOrderType() == 5) {
                        //跳转联系人
                        Intent intent = new Intent();
                        // A VIEW intent carrying the item's contact URL leaves it to the system to
                        // pick an app that can open the link.
                        intent.setAction("android.intent.action.VIEW");
                        Uri content_url = Uri.parse(planAdapter.getItem(position).getContact_url());
                        intent.setData(content_url);
                        mContext.startActivity(intent);
                    } else if (planAdapter.getItem(position).getOrderType() == 6) {
                        //跳转弹窗
                        freePlanPresenter.freeplan(SpUtils.getToken(mContext));
                    } else {
                        //跳转页面
                        if (APPUtil.isTabletDevice(mContext)) {
                            // The overview receives the item's id and order type as strings, with
                            // type "service" and select set to true. The fragment path and the
                            // activity path send the same values.
                            OrderOverviewFragment orderOverviewFragment = new OrderOverviewFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "service");
                            bundle.putString("id", planAdapter.getItem(position).getId() + "");
                            bundle.putString("orderType", planAdapter.getItem(position).getOrderType() + "");
                            bundle.putBoolean("select", true);
                            // Added with HomeAllFragment.id, whereas the wallet screens use
                            // MyAllFragment.id.
                            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), orderOverviewFragment.getClass(), HomeAllFragment.id, bundle);
                        } else {
                            Intent intent = new Intent(mContext, NextActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "service");
                            bundle.putString("id", planAdapter.getItem(position).getId() + "");
                            bundle.putString("orderType", planAdapter.getItem(position).getOrderType() + "");
                            bundle.putBoolean("select", true);
                            intent.putExtras(bundle);
                            intent.putExtra("tag", "OrderOverviewFragment");
                            mContext.startActivity(intent);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the list each time the fragment comes back into view,
        // for example after returning from the wallet or overview screen.
        mPlanListPresenter.servicelist(SpUtils.getToken(mContext));
    }

    @Override
    public void onPlanListSuccess(PlanListData data) {
        // The null check covers a result that arrives when the bound layout is null, and only a
        // spinner that is actually running gets stopped.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // setNewData replaces the whole list with the returned data instead of appending to it.
        planAdapter.setNewData(data.getData());
    }

    @Override
    public void onError(String error) {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Shows the error text from the presenter after the spinner has been stopped.
        ToastUtils.showErrorStatus(mContext, error);
    }

    @Override
    public void onOpenPlanSuccess(TimePlanBean timePlanBean) {
        if (APPUtil.isTabletDevice(mContext)) {
            MyWalletFragment myWalletFragment = new MyWalletFragment();
            Bundle bundle = new Bundle();
            bundle.putString("button_type", "3");
            // Uses getFragmentManager(), the manager that holds this fragment itself, whereas the
            // order-type-4 tap path uses the activity's manager.
            FragmentManagerUtil.addFragment(getFragmentManager(), myWalletFragment.getClass(), MyAllFragment.id, bundle);
        } else {
            Intent intent = new Intent(mContext, NextActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("button_type", "3");
            intent.putExtras(bundle);
            intent.putExtra("tag", "MyWalletFragment");
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onFreePlanSuccess(FreePlanBean bean) {
        // The dialog is filled from the response's entry data: prompt title, prompt text,
        // illustration and buttons.
        ConfDeploy.DataBean.EnteryDataBean entery_data = bean.getData().getEntery_data();
        ConfDialogNew confDialogNew = new ConfDialogNew(mContext,entery_data.getPrompt_title(),entery_data.getPrompt_text(), entery_data.getIllustration(),entery_data.getButtons());
        confDialogNew.show();
    }
}
