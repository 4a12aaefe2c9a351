/*
 * Receives the WeChat SDK callback after an order payment or a top-up and shows the outcome in a
 * narrowed dialog-style window. onCreate and onNewIntent pass the incoming intent to the IWXAPI,
 * which calls back onResp. The extData string of the pay response picks the wording and which
 * server check runs. A cancel shows a toast and closes, a failure is shown at once, and any other
 * code asks PayPresenter to verify. The check's result comes back through the NewPayBackView or
 * RechargeBackView methods, and the static order numbers in CommonData are reset once an outcome
 * is known.
 */
package com.ralnoren.khb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.PayBackInfoBean;
import com.ralnoren.khbnew.presenter.PayPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.my_all.event.RegisterCallBackEvent;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.pay.NewPayBackView;
import com.ralnoren.khbnew.view.pay.RechargeBackView;
import com.ralnoren.khbwh.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, NewPayBackView, RechargeBackView {

    /**
     * Created in onCreate with CommonData.WX_APPID, and hands SDK intents to this activity's onReq
     * and onResp.
     */
    private IWXAPI api;

    @BindView(com.fenronix.media.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_pay_result)
    LinearLayout llPayResult;

    /**
     * Holds the extData of the last pay response; "pay" picks the order wording, and anything else
     * picks the top-up wording.
     */
    private String type;
    private PayPresenter mPayPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        // The same activity is passed twice so the presenter can report through both
        // NewPayBackView and RechargeBackView.
        mPayPresenter=new PayPresenter(this,this);
        api = WXAPIFactory.createWXAPI(this, CommonData.WX_APPID);

        // Binding comes first because onResp can write into the bound text views.
        api.handleIntent(getIntent(), this);

        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 70% of the screen width, so a 1080 px screen gives 756 px.
        p.width = (int) (metrics.widthPixels * 0.7);    //宽度
        this.getWindow().setAttributes(p);
        llPayResult.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tv_sure)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // The destination is chosen by mode flags, with ZhifaMainActivity taking priority
                // over the pad or phone main screen.
                if (KHBApplication.ISZHIFA) {
                    startActivity(new Intent(this, ZhifaMainActivity.class));
                } else {
                    if (CommonDataUrl.ISPAD) {
                        startActivity(new Intent(this, PadMainActivity.class));
                    } else {
                        startActivity(new Intent(this, MainActivity.class));
                    }
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the intent being handled when the running
        // activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("WXPayEntryActivity", req.getType() + "");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXPayEntryActivity111", resp.getType() + ",,," + resp.errCode);
        // Only pay responses are acted on; other types are only logged above.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            type = ((PayResp) resp).extData;
            // -2 is treated as a cancel: both order numbers are cleared, a toast that matches the
            // type is shown, and the window closes without a result.
            if (resp.errCode == -2) {
                CommonData.out_trade_no ="";
                CommonData.out_recharge_no ="";
                if ("pay".equals(type)) {
                    ToastUtils.showShort(this, getString(R.string.cancel_payment));
                } else {
                    ToastUtils.showShort(this, getString(R.string.recharged_cancle));
                }
                finish();
            } else if (resp.errCode == -1) {
                CommonData.out_trade_no ="";
                CommonData.out_recharge_no ="";
                if ("pay".equals(type)) {
                    tvTitle.setText(getString(R.string.payment_failure));
                } else {
                    tvTitle.setText(getString(R.string.recharged_fail));
                }
                tvResult.setText(R.string.file_pay);
            } else {
                // Every other code goes to a server check. A null type becomes "" and matches no
                // case, so no request is made and the layout's default text stays.
                switch (type == null ? "" : type) {
                    case "pay"://订单
                        mPayPresenter.payVerify(SpUtils.getToken(this), CommonData.out_trade_no);
                        break;
                    case "recharge":
                        //充值
                        mPayPresenter.getRechargeBackInfo(SpUtils.getToken(this), CommonData.out_recharge_no);
                        break;
                }
            }
        }
    }

    @Override
    public void onPayBackSuccess(PayBackInfoBean payBackInfoBean) {
        // Only the order number is cleared here; the top-up number is left unchanged.
        CommonData.out_trade_no ="";
        tvTitle.setText(getString(R.string.paid_successfully));
        // For example, a money value of 12.5 displays as "¥12.5元".
        tvResult.setText("¥" + payBackInfoBean.getData().getMoney() + "元");
    }

    @Override
    public void onError(String errorMsg) {
        CommonData.out_trade_no ="";
        tvTitle.setText(getString(R.string.payment_failure));
        tvResult.setText(R.string.file_pay);
    }


    @Override
    public void onRechargeBackSuccess(PayBackInfoBean payBackInfoBean) {
        Log.i("VerifyActivity", "success+WXPayEntryActivity");
        CommonData.out_recharge_no ="";
        tvTitle.setText(getString(R.string.recharged_success));
        tvResult.setText("¥" + payBackInfoBean.getData().getMoney() + "元");
    }

    @Override
    public void onRechargeBackError(String errorMsg) {
        Log.i("VerifyActivity", "error+WXPayEntryActivity");
        CommonData.out_recharge_no ="";
        tvTitle.setText(getString(R.string.recharged_fail));
        tvResult.setText(R.string.file_pay);
        // Unlike the order error path, a top-up failure also posts RegisterCallBackEvent(2) on the
        // default EventBus.
        EventBus.getDefault().post(new RegisterCallBackEvent(2));
    }
}
