/*
 * Shows the user's current services in a pull-to-refresh list and lets each row either close a
 * service or open its order overview. One PayPresenter loads the list through currentservice with
 * the stored token on every onResume, on each pull to refresh and after a close succeeds, and
 * onCurrentServiceSuccess puts the result into the adapter. A second PayPresenter sends
 * closeTimeService, and its success callback starts the reload. Both presenters are created in
 * onCreateView, which the fragment lifecycle runs before onResume, so every callback here can rely
 * on them.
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
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.adapter.ServiceCurrentAdapter;
import com.ralnoren.khbnew.ui.home_all.bean.CurrentServiceListBean;
import com.ralnoren.khbnew.ui.home_all.dialog.ClosePlanDialog;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.ClosePlanView;
import com.ralnoren.khbnew.view.pay.CurrentServiceView;

public class ServiceCurrentFragment extends BaseFragment implements CurrentServiceView, ClosePlanView {
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    private PayPresenter currentServicePresenter;
    private ServiceCurrentAdapter serviceCurrentAdapter;
    /**
     * Cached instance returned by getInstance; because it is static, every caller of getInstance
     * gets this same fragment object.
     */
    private static ServiceCurrentFragment serviceCurrentFragment;

    private PayPresenter closePresenter;

    /**
     * Creates the fragment on the first call and returns that same object on every later call.
     */
    public static ServiceCurrentFragment getInstance() {
        if (null == serviceCurrentFragment) {
            serviceCurrentFragment = new ServiceCurrentFragment();
        }
        return serviceCurrentFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_current, container, false);
        ButterKnife.bind(this, view);
        // Both presenters report back to this fragment, which implements both view interfaces, so
        // the list callbacks and the close callback all arrive here.
        currentServicePresenter=new PayPresenter(mContext,this);
        closePresenter=new PayPresenter(mContext,this);
        initView();
        return view;
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.mainColor);
        // A pull to refresh reloads the list with the stored token. The spinner is cleared in
        // onCurrentServiceSuccess and onError.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            currentServicePresenter.currentservice(SpUtils.getToken(mContext));
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        serviceCurrentAdapter = new ServiceCurrentAdapter(R.layout.item_service_current);
        recyclerView.setAdapter(serviceCurrentAdapter);
        // Only clicks on a row's tv_sure child are handled; any other child id falls through the
        // switch and does nothing.
        serviceCurrentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.tv_sure:
                    CurrentServiceListBean.DataBean bean=serviceCurrentAdapter.getData().get(position);
                    // Rows with service type 5 get a confirmation dialog and are closed through
                    // closePresenter; every other type opens the order overview instead.
                    if(bean.getService_type()==5){
                        ClosePlanDialog closePlanDialog=new ClosePlanDialog(mContext,getString(R.string.sure_close, bean.getService_name()));
                        closePlanDialog.setYesOnclickListener(() -> {
                            closePlanDialog.dismiss();
                            // The id is sent as a string, e.g. id 42 becomes "42". The list is not
                            // changed here; onClosePlanSuccess reloads it.
                            closePresenter.closeTimeService(SpUtils.getToken(mContext),bean.getId()+"");
                        });
                        closePlanDialog.setNoOnclickListener(() -> {
                            closePlanDialog.dismiss();
                        });
                        closePlanDialog.show();
                    }else{
                        // Tablets add OrderOverviewFragment into the HomeAllFragment.id container
                        // of the current activity. Phones start NextActivity with the same bundle
                        // plus a tag naming the fragment to show.
                        if (APPUtil.isTabletDevice(mContext)) {
                            OrderOverviewFragment orderOverviewFragment = new OrderOverviewFragment();
                            Bundle bundle = new Bundle();
                            // Both branches fill type, id, orderType and select the same way, so
                            // the overview gets the same arguments on either device.
                            bundle.putString("type","service");
                            bundle.putString("id",serviceCurrentAdapter.getItem(position).getId()+"");
                            bundle.putString("orderType",serviceCurrentAdapter.getItem(position).getOrderType()+"");
                            bundle.putBoolean("select",false);
                            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), orderOverviewFragment.getClass(), HomeAllFragment.id, bundle);
                        } else {
                            Intent intent = new Intent(mContext, NextActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type","service");
                            bundle.putString("id",serviceCurrentAdapter.getItem(position).getId()+"");
                            bundle.putString("orderType",serviceCurrentAdapter.getItem(position).getOrderType()+"");
                            bundle.putBoolean("select",false);
                            intent.putExtras(bundle);
                            intent.putExtra("tag","OrderOverviewFragment");
                            mContext.startActivity(intent);
                        }
                    }
                    break;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the overview refreshes the list.
        currentServicePresenter.currentservice(SpUtils.getToken(mContext));
    }

    @Override
    public void onCurrentServiceSuccess(CurrentServiceListBean bean) {
        // The null check covers a callback that arrives while no view is bound. The spinner is
        // stopped only if a pull to refresh started it.
        if(null != swipeRefreshLayout) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        // Replaces the whole list with the returned data rather than appending to it.
        serviceCurrentAdapter.setNewData(bean.getData());
    }



    @Override
    public void onError(String result) {
        // Stops the spinner and shows the error text; the rows already shown are left as they
        // were.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showErrorStatus(mContext,result);
    }

    //首页 服务 关闭服务 interface

    @Override
    public void onClosePlanSuccess(BaseBean bean) {
        // After a close succeeds the list is fetched again, so the rows match the server's state
        // after the close.
        currentServicePresenter.currentservice(SpUtils.getToken(mContext));

    }


}
