/*
 * Receives the WeChat Pay result that the Tencent open SDK routes to this activity, shows it in a
 * narrowed window and, where needed, confirms it with the server. onCreate and onNewIntent both
 * pass the incoming intent to IWXAPI.handleIntent, which calls back onReq or onResp here. onResp
 * reads the extData tag, "pay" or "recharge", to pick which order number in the shared CommonData
 * statics to verify or clear. Verification runs through PayPresenter, which is given this
 * activity, and the NewPayBackView and RechargeBackView callbacks below update the title and
 * result text and clear the same number. The confirm button then opens the main screen for the
 * current app mode.
 */
package com.ralnoren.khbnew.wxapi;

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

import com.ralnoren.khbnew.R;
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
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, NewPayBackView,RechargeBackView {
    private IWXAPI api;
    @BindView(R.id.ll_pay_result)
    LinearLayout llPayResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private PayPresenter mPayPresenter;
    /**
     * Tag from the last pay response; when null, cancels and failures use the recharge wording and
     * no verification starts.
     */
    private String type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        mPayPresenter = new PayPresenter(this,this);
        // Created once with the app id from CommonData, because handleIntent here and in
        // onNewIntent both need it.
        api = WXAPIFactory.createWXAPI(this, CommonData.WX_APPID);
        api.handleIntent(getIntent(), this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Window width is 70% of the screen, truncated by the int cast: 1080 px gives 756 px, and
        // 1081 px gives 756.7, cut to 756.
        p.width = (int) (dm.widthPixels * 0.7);
        getWindow().setAttributes(p);
        llPayResult.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tv_sure)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_sure:
                // ISZHIFA is checked first and wins over ISPAD; MainActivity opens only when both
                // are false.
                if (KHBApplication.ISZHIFA){
                    startActivity(new Intent(WXPayEntryActivity.this, ZhifaMainActivity.class));
                }else{
                    if (CommonDataUrl.ISPAD){
                        startActivity(new Intent(WXPayEntryActivity.this, PadMainActivity.class));
                    }else{
                        startActivity(new Intent(WXPayEntryActivity.this, MainActivity.class));
                    }
                }
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() on the newest intent, and handleIntent then sends its
        // response to onResp in this running activity.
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
        // Only pay responses are handled; other response types are just logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            type = ((PayResp) resp).extData;
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                //支付取消，清空订单号
                CommonData.out_trade_no = "";
                CommonData.out_recharge_no = "";
                // Only an exact "pay" tag gets the payment message, so a null or unknown tag shows
                // the recharge one.
                if ("pay".equals(type)) {
                    ToastUtils.showShort(this, getString(R.string.cancel_payment));
                } else {
                    ToastUtils.showShort(this,getString(R.string.recharged_cancle));

                }
                finish();

            } else if (resp.errCode != BaseResp.ErrCode.ERR_COMM) {
                //向服务器确认支付结果
                switch (type == null ? "" : type) {
                    // Every code except user cancel and ERR_COMM, success included, reaches this
                    // switch. A null tag is mapped to "" so the switch cannot throw, and an
                    // unmatched tag starts no verification and leaves the text as laid out.
                    case "pay":
                        // The trade number is read from CommonData at this moment, so it must
                        // still hold the order being paid.
                        mPayPresenter.payVerify(SpUtils.getToken(this), CommonData.out_trade_no);
                        break;
                    case "recharge":
                        mPayPresenter.getRechargeBackInfo(SpUtils.getToken(this),CommonData.out_recharge_no);
                        break;
                }
            } else {
                // A communication error clears both numbers and shows failure without asking the
                // server.
                CommonData.out_trade_no = "";
                CommonData.out_recharge_no = "";
                if ("pay".equals(type)) {
                    tvTitle.setText(getString(R.string.payment_failure));
                } else {
                    tvTitle.setText(getString(R.string.recharged_fail));
                }
                tvResult.setText(R.string.file_pay);
            }
        }
    }

    @Override
    public void onPayBackSuccess(PayBackInfoBean bean) {
        // Only the trade number is cleared; out_recharge_no is left as it is.
        CommonData.out_trade_no = "";
        tvTitle.setText(getString(R.string.paid_successfully));
        // The money value fills the format argument of the money_yuan string resource.
        tvResult.setText(getString(R.string.money_yuan, bean.getData().getMoney()));
    }

    @Override
    public void onError(String error) {
        // The error text is not shown. Only out_trade_no is cleared before the generic failure
        // message is displayed.
        CommonData.out_trade_no = "";
        tvTitle.setText(getString(R.string.payment_failure));
        tvResult.setText(R.string.file_pay);
    }

    @Override
    public void onRechargeBackSuccess(PayBackInfoBean bean) {
        Log.i("VerifyActivity", "success+WXPayEntryActivity");
        CommonData.out_recharge_no = "";
        tvTitle.setText(getString(R.string.recharged_success));
        tvResult.setText(getString(R.string.money_yuan, bean.getData().getMoney()));
    }

    @Override
    public void onRechargeBackError(String error) {
        Log.i("VerifyActivity", "error+WXPayEntryActivity");
        CommonData.out_recharge_no = "";
        tvTitle.setText(getString(R.string.recharged_fail));
        tvResult.setText(R.string.file_pay);

        // Only the recharge error path posts this event, with argument 2, on the default EventBus;
        // the payment error path posts nothing.
        EventBus.getDefault().post(new RegisterCallBackEvent(2));
    }
}
