/*
 * Shows the wallet balance and starts WeChat recharges. onResume asks PayPresenter for the wallet,
 * and onWalletSuccess writes the balance. The recharge button sends the typed amount to
 * PayPresenter.recharge, whose onWeChatPaySuccess saves the order number and passes the pay
 * request to the WeChat API. A failed-recharge RegisterCallBackEvent arrives over EventBus, which
 * is registered in onCreateView and unregistered in onDestroyView, so events are handled only
 * while the view exists. The history row opens RechargeHistoryFragment in place on tablets and
 * through NextActivity on phones.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.PayBackInfoBean;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.bean.PayBean;
import com.ralnoren.khbnew.ui.my_all.event.RegisterCallBackEvent;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.WalletView;
import com.ralnoren.khbnew.view.pay.WeChatPayView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的钱包：button_type "1" 来自"我的"，"3" 来自套餐页；余额，微信充值（extData "recharge"），明细进入充值记录（wallet_id）
 */
public class MyWalletFragment extends BaseFragment implements WalletView, WeChatPayView {
    private PayPresenter payPresenter;
    private TextView tvBalance;
    private EditText etMoney;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        EventBus.getDefault().register(this);
        payPresenter = new PayPresenter(mContext, this);
        tvBalance = view.findViewById(R.id.tv_balance);
        etMoney = view.findViewById(R.id.et_money);
        view.findViewById(R.id.tv_recharge).setOnClickListener(v -> {
            String money = etMoney.getText().toString().trim();
            // 金额为空或为0时不下单（输入框只收数字和小数点）
            if (!money.matches(".*[1-9].*")) {
                ToastUtils.showShort(mContext, getString(R.string.recharge_money_my));
                return;
            }
            payPresenter.recharge(SpUtils.getToken(mContext), money);
        });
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
            // The history screen is keyed by the logged-in user's uid.
            bundle.putString("wallet_id", SpUtils.getUserInfo(mContext).getUid());
            // Large and extra-large screens add the history page into the MyAllFragment.id
            // container; smaller screens start NextActivity, which picks the page from the "tag"
            // extra.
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

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again when the user comes back from
        // WeChat or from the history page.
        payPresenter.wallet(SpUtils.getToken(mContext));
    }

    @Override
    public void onWalletSuccess(PayBackInfoBean bean) {
        // The money value is shown as received, with only the ¥ sign put in front.
        tvBalance.setText("¥" + bean.getData().getMoney());
    }

    @Override
    public void onWeChatPaySuccess(PayBean data) {
        PayBean.DataBean dataBean = data.getData();
        // 充值单号留给支付结果页查询
        CommonData.out_recharge_no = dataBean.getOrderNum();
        // The order number is stored before the request is sent, so it is already set when WeChat
        // reports a result.
        KHBApplication.mWxapi.sendReq(dataBean.toPayReq("recharge"));
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }

    //充值失败后回到钱包：关掉其上的支付结果页，刷新余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeBack(RegisterCallBackEvent event) {
        ToastUtils.showShort(mContext, getString(R.string.recharged_fail));
        // Relaunching the host activity's own intent with CLEAR_TOP and SINGLE_TOP finishes every
        // activity above it in the task and delivers the intent to the existing instance instead
        // of creating a new one.
        startActivity(new Intent(getActivity().getIntent()).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        payPresenter.wallet(SpUtils.getToken(mContext));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
