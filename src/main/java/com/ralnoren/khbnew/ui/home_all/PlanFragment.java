/*
 * Lists the available plans in a pull-to-refresh list and turns a tap on an item's buy button into
 * one of several actions chosen by the item's order type. The list is fetched on every resume and
 * on each swipe. onPlanListSuccess and onError both stop the refresh spinner before showing the
 * data or an error toast. Order type 3 confirms and opens a time plan, 4 opens the wallet, 5 opens
 * the item's contact URL, 6 requests a free plan whose reply shows a configured dialog, and any
 * other type opens the order overview. Tablets add the target fragment inside the current
 * activity, while phones start NextActivity with a tag naming the fragment.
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

public class PlanFragment extends BaseFragment implements PlanListNewView, OpenPlanView, FreePlanView {

    /**
     * Shared instance handed out by getInstance; the first call creates it.
     */
    private static PlanFragment planFragment;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Each of the three presenters is bound to this fragment, so list, open-plan and free-plan
     * replies all land in the callbacks below.
     */
    private PayPresenter mPlanListPresenter;
    private PayPresenter openPlanPresenter;
    private PlanAdapter planAdapter;
    private PayPresenter freePlanPresenter;

    public static PlanFragment getInstance() {
        if (planFragment == null) {
            planFragment = new PlanFragment();
        }
        return planFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_plan, container, false);
        ButterKnife.bind(this, view);
        mPlanListPresenter = new PayPresenter(mContext, this);
        openPlanPresenter = new PayPresenter(mContext, this);
        freePlanPresenter = new PayPresenter(mContext, this);
        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        // A swipe only re-requests the list; the spinner is stopped later in onPlanListSuccess or
        // onError.
        swipeRefreshLayout.setOnRefreshListener(() -> mPlanListPresenter.planlist(SpUtils.getToken(mContext)));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        planAdapter = new PlanAdapter(R.layout.item_plan);
        recyclerView.setAdapter(planAdapter);
        planAdapter.setOnItemChildClickListener((adapter, view, position) ->{
            switch (view.getId()){
                case R.id.tv_buy:
                    // Items whose isClick is not 1 ignore the tap entirely.
                    if (planAdapter.getItem(position).getIsClick() == 1){
                        if (planAdapter.getItem(position).getOrderType() == 3){
                            OpenPlanDialog dialog = new OpenPlanDialog(mContext, mContext.getString(R.string.plan_open_confirm, planAdapter.getItem(position).getName()),
                                    mContext.getString(R.string.plan_open_tip, planAdapter.getItem(position).getName()));
                            dialog.setYesOnclickListener(() -> {
                                dialog.dismiss();
                                // The request sends the fixed type "p" and the item id as text; a
                                // success continues in onOpenPlanSuccess, which sends the user to
                                // the wallet.
                                openPlanPresenter.dredgeTimePlan(SpUtils.getToken(mContext), "p", planAdapter.getItem(position).getId() + "");
                            });
                            dialog.setNoOnclickListener(() -> dialog.dismiss());
                            dialog.show();
                        }else if (planAdapter.getItem(position).getOrderType() == 4){
                            // Tablets show the wallet inside this activity's container under
                            // MyAllFragment.id, while phones host it in NextActivity, which picks
                            // the fragment from the tag extra. Both pass button_type "3".
                            if (APPUtil.isTabletDevice(mContext)) {
                                MyWalletFragment myWalletFragment = new MyWalletFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("button_type", "3");
                                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), myWalletFragment.getClass(), MyAllFragment.id, bundle);
                            }else {
                                Intent intent = new Intent(mContext, NextActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("button_type", "3");
                                intent.putExtras(bundle);
                                intent.putExtra("tag", "MyWalletFragment");
                                mContext.startActivity(intent);
                            }
                        }else if (planAdapter.getItem(position).getOrderType() == 5){
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            // The contact URL is handed to whatever app handles a VIEW intent for
                            // it.
                            Uri uri = Uri.parse(planAdapter.getItem(position).getContact_url());
                            intent.setData(uri);
                            mContext.startActivity(intent);
                        }else if (planAdapter.getItem(position).getOrderType() == 6){
                            // The free-plan reply arrives in onFreePlanSuccess, which shows the
                            // dialog the server describes.
                            freePlanPresenter.freeplan(SpUtils.getToken(mContext));
                        }else {
                            // Any other order type opens the order overview with type "plan" and
                            // the item's id and order type as strings. For example, an item with
                            // id 12 and order type 1 passes "12" and "1".
                            if (APPUtil.isTabletDevice(mContext)) {
                                OrderOverviewFragment orderOverviewFragment = new OrderOverviewFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "plan");
                                bundle.putString("id", planAdapter.getItem(position).getId() + "");
                                bundle.putString("orderType", planAdapter.getItem(position).getOrderType() + "");
                                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), orderOverviewFragment.getClass(), HomeAllFragment.id, bundle);
                            }else {
                                Intent intent = new Intent(mContext, NextActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "plan");
                                bundle.putString("id", planAdapter.getItem(position).getId() + "");
                                bundle.putString("orderType", planAdapter.getItem(position).getOrderType() + "");
                                intent.putExtras(bundle);
                                intent.putExtra("tag", "OrderOverviewFragment");
                                mContext.startActivity(intent);
                            }
                        }
                    }
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list whenever the fragment returns to the
        // foreground.
        mPlanListPresenter.planlist(SpUtils.getToken(mContext));
    }

    @Override
    public void onPlanListSuccess(PlanListData data) {
        // Guards against a reply arriving while the layout field is null; the spinner is only
        // switched off if it is running.
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Replaces the adapter's items with the fetched list.
        planAdapter.setNewData(data.getData());
    }

    @Override
    public void onError(String message) {
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        ToastUtils.showErrorStatus(mContext, message);
    }

    @Override
    public void onOpenPlanSuccess(TimePlanBean bean) {
        // Opening a time plan leads to the wallet with button_type "3", the same destination as
        // order type 4.
        if (APPUtil.isTabletDevice(mContext)) {
            MyWalletFragment myWalletFragment = new MyWalletFragment();
            Bundle bundle = new Bundle();
            bundle.putString("button_type", "3");
            FragmentManagerUtil.addFragment(getFragmentManager(), myWalletFragment.getClass(), MyAllFragment.id, bundle);
        }else {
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
        // The dialog's title, text, illustration and buttons all come from the reply's
        // entery_data.
        ConfDeploy.DataBean.EnteryDataBean entery_data = bean.getData().getEntery_data();
        ConfDialogNew confDialog = new ConfDialogNew(mContext, entery_data.getPrompt_title(), entery_data.getPrompt_text(), entery_data.getIllustration(), entery_data.getButtons());
        confDialog.show();
    }
}
