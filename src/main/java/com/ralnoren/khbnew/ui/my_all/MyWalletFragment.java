package com.ralnoren.khbnew.ui.my_all;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.my_all.event.RegisterCallBackEvent;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包：button_type "1" 来自"我的"，"3" 来自套餐页；明细进入充值记录（wallet_id）
 */
public class MyWalletFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        EventBus.getDefault().register(this);
        HeaderView headerView = view.findViewById(R.id.header_view);
        headerView.setHeader(getString(R.string.my_wallet_my));
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {
            }
        });
        view.findViewById(R.id.ll_recharge_history).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("wallet_id", SpUtils.getUserInfo(mContext).getUid());
            if (APPUtil.isTabletDevice(mContext)) {
                FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), RechargeHistoryFragment.class, MyAllFragment.id, bundle);
            } else {
                Intent intent = new Intent(mContext, NextActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("tag", "RechargeHistoryFragment");
                startActivity(intent);
            }
        });
        return view;
    }

    //充值失败后回到钱包
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeBack(RegisterCallBackEvent event) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
