/*
 * Drives the plan and service purchase screens: lists and details, WeChat ordering for purchases
 * and wallet top-ups, checking payment and recharge results, current plan and service, closing or
 * opening them, the free plan, and order and wallet records. It holds one BaseView and, for each
 * request, uses instanceof to check whether that view implements the result's page interface; if
 * not, the reply is dropped. Failures go to view.onError, except the recharge-result check, which
 * supplies its own failure handler.
 */
package com.ralnoren.khbnew.presenter;

import android.content.Context;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseBean;
import com.ralnoren.khbnew.model.CommonModel;
import com.ralnoren.khbnew.view.BaseView;
import com.ralnoren.khbnew.view.pay.ClosePlanView;
import com.ralnoren.khbnew.view.pay.CurrentPlanView;
import com.ralnoren.khbnew.view.pay.CurrentServiceView;
import com.ralnoren.khbnew.view.pay.FreePlanView;
import com.ralnoren.khbnew.view.pay.NewPayBackView;
import com.ralnoren.khbnew.view.pay.OpenPlanView;
import com.ralnoren.khbnew.view.pay.OrderListNewView;
import com.ralnoren.khbnew.view.pay.PlanDetailView;
import com.ralnoren.khbnew.view.pay.PlanListNewView;
import com.ralnoren.khbnew.view.pay.RechargeBackView;
import com.ralnoren.khbnew.view.pay.RechargeHistoryView;
import com.ralnoren.khbnew.view.pay.WalletView;
import com.ralnoren.khbnew.view.pay.WeChatPayView;

import rx.Observable;
import rx.functions.Action1;

/**
 * 套餐与服务、下单支付、支付结果、订单与钱包记录
 */
public class PayPresenter {
    private final BaseView view;

    /**
     * The context is accepted but not kept.
     */
    public PayPresenter(Context context, BaseView view) {
        this.view = view;
    }

    /** 发请求；forView 为 false 时结果丢弃；onFail 为空时失败交 view.onError */
    private <T extends BaseBean> void call(Observable<T> observable, final boolean forView, final Action1<T> success, final Action1<String> onFail) {
        CommonModel.request(observable, new CommonInterface<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String msg) {
                if (forView) {
                    if (onFail != null) {
                        onFail.call(msg);
                    } else {
                        view.onError(msg);
                    }
                }
            }

            @Override
            public void onNext(T t) {
                if (forView) {
                    success.call(t);
                }
            }
        });
    }

    /**
     * Shorthand for the common case, where failures fall through to view.onError.
     */
    private <T extends BaseBean> void call(Observable<T> observable, boolean forView, Action1<T> success) {
        call(observable, forView, success, null);
    }

    public void planlist(String token) {
        // planlist and servicelist both feed onPlanListSuccess, so one page renders either list
        // and must track which one it asked for.
        call(ApiManager.getInstance().planlist(token), view instanceof PlanListNewView, b -> ((PlanListNewView) view).onPlanListSuccess(b));
    }

    public void servicelist(String token) {
        call(ApiManager.getInstance().servicelist(token), view instanceof PlanListNewView, b -> ((PlanListNewView) view).onPlanListSuccess(b));
    }

    public void detail(String token, String id, String orderType) {
        // detail and servicedetail likewise share PlanDetailView.onPlanListSuccess; id and
        // orderType are forwarded unchanged.
        call(ApiManager.getInstance().detail(token, id, orderType), view instanceof PlanDetailView, b -> ((PlanDetailView) view).onPlanListSuccess(b));
    }

    public void servicedetail(String token, String id, String orderType) {
        call(ApiManager.getInstance().servicedetail(token, id, orderType), view instanceof PlanDetailView, b -> ((PlanDetailView) view).onPlanListSuccess(b));
    }

    /** 微信下单：period m/y，kind p 套餐 / s 服务 */
    public void appPay(String token, String id, String period, String kind, String num, String index, String orderType) {
        // The reply goes to onWeChatPaySuccess, which recharge also uses, so WeChatPayView
        // receives purchase and top-up orders through one method.
        call(ApiManager.getInstance().appPay(token, id, period, kind, num, index, orderType), view instanceof WeChatPayView,
                b -> ((WeChatPayView) view).onWeChatPaySuccess(b));
    }

    public void payVerify(String token, String out_trade_no) {
        // Looks up a purchase outcome by out_trade_no. Its failures use the generic view.onError,
        // unlike the recharge lookup below.
        call(ApiManager.getInstance().payVerify(token, out_trade_no), view instanceof NewPayBackView, b -> ((NewPayBackView) view).onPayBackSuccess(b));
    }

    public void getRechargeBackInfo(String token, String out_recharge_no) {
        // The only request here with its own failure path. A recharge lookup that the server flags
        // as failed, or a transport error, reaches onRechargeBackError instead of view.onError,
        // and only when the view is a RechargeBackView.
        call(ApiManager.getInstance().getRechargeBackInfo(token, out_recharge_no), view instanceof RechargeBackView,
                b -> ((RechargeBackView) view).onRechargeBackSuccess(b), msg -> ((RechargeBackView) view).onRechargeBackError(msg));
    }

    public void currentplan(String token) {
        call(ApiManager.getInstance().currentplan(token), view instanceof CurrentPlanView, b -> ((CurrentPlanView) view).onPlanListSuccess(b));
    }

    public void currentservice(String token) {
        call(ApiManager.getInstance().currentservice(token), view instanceof CurrentServiceView, b -> ((CurrentServiceView) view).onCurrentServiceSuccess(b));
    }

    public void closeTimePlan(String token) {
        // closeTimePlan needs no id, while closeTimeService takes one. Both report through
        // onClosePlanSuccess, so the page cannot tell which was closed from the callback alone.
        call(ApiManager.getInstance().closeTimePlan(token), view instanceof ClosePlanView, b -> ((ClosePlanView) view).onClosePlanSuccess(b));
    }

    public void closeTimeService(String token, String id) {
        call(ApiManager.getInstance().closeTimeService(token, id), view instanceof ClosePlanView, b -> ((ClosePlanView) view).onClosePlanSuccess(b));
    }

    /** 开通套餐或服务：kind p / s */
    public void dredgeTimePlan(String token, String kind, String id) {
        // kind and id are forwarded in that order, after the token.
        call(ApiManager.getInstance().dredgeTimePlan(token, kind, id), view instanceof OpenPlanView, b -> ((OpenPlanView) view).onOpenPlanSuccess(b));
    }

    public void freeplan(String token) {
        // Takes only the token; the reply goes to FreePlanView.
        call(ApiManager.getInstance().freeplan(token), view instanceof FreePlanView, b -> ((FreePlanView) view).onFreePlanSuccess(b));
    }

    /** payStatus all / 0 / 1 / 2 */
    public void planrecord(String token, String payStatus) {
        // payStatus is forwarded as text, so the caller must pass one of the listed values
        // exactly.
        call(ApiManager.getInstance().planrecord(token, payStatus), view instanceof OrderListNewView, b -> ((OrderListNewView) view).onPlanListSuccess(b));
    }

    public void walletRecord(String token, String wallet_id) {
        // wallet_id is forwarded as text; the records arrive at onRechargeHistorySuccess.
        call(ApiManager.getInstance().walletRecord(token, wallet_id), view instanceof RechargeHistoryView,
                b -> ((RechargeHistoryView) view).onRechargeHistorySuccess(b));
    }

    public void wallet(String token) {
        call(ApiManager.getInstance().wallet(token), view instanceof WalletView, b -> ((WalletView) view).onWalletSuccess(b));
    }

    /** 钱包充值：微信下单，extData "recharge" */
    public void recharge(String token, String money) {
        // money is sent as the string given; nothing here parses or checks it.
        call(ApiManager.getInstance().recharge(token, money), view instanceof WeChatPayView, b -> ((WeChatPayView) view).onWeChatPaySuccess(b));
    }
}
