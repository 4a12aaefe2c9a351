/*
 * Receives the WeChat Pay result for this package and follows the same flow as the khbnew screen.
 * handleIntent, called from onCreate and onNewIntent, delivers responses to onResp. The "pay" or
 * "recharge" extData tag chooses between verifying or clearing CommonData.out_trade_no and
 * out_recharge_no. Verification goes through PayPresenter, built with this activity, and the view
 * callbacks write the outcome into the title and result texts. Amounts are joined into the text
 * directly rather than formatted from a string resource.
 */
package com.ralnoren.khbtcys.wxapi;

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
 * Same pay callback screen as in khbnew, using this package's resources: tv_title comes from
 * com.fenronix.media.R and the rest from com.ralnoren.khbwh.R.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, NewPayBackView,RechargeBackView {
    private IWXAPI api;
    @BindView(R.id.ll_pay_result)
    LinearLayout llPayResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(com.fenronix.media.R.id.tv_title)
    TextView tvTitle;
    private PayPresenter mPayPresenter;
    /**
     * Tag from the last pay response; when null, cancel and failure texts use the recharge wording
     * and verification is skipped.
     */
    private String type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        mPayPresenter = new PayPresenter(this,this);
        // Built once with CommonData's app id; both handleIntent calls depend on it.
        api = WXAPIFactory.createWXAPI(this, CommonData.WX_APPID);
        api.handleIntent(getIntent(), this);

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Keeps 70% of the screen width, truncated by the cast: 720 px becomes 504 px, and 1081 px
        // becomes 756.7, cut to 756.
        p.width = (int) (dm.widthPixels * 0.7);
        getWindow().setAttributes(p);
        llPayResult.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.tv_sure)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.tv_sure:
                // The ZHIFA flag outranks ISPAD; the phone MainActivity opens only when neither is
                // set.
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
        // Replacing the stored intent first keeps getIntent() current before the new response is
        // dispatched to onResp.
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
        // Responses other than pay are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            type = ((PayResp) resp).extData;
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                //支付取消，清空订单号
                CommonData.out_trade_no = "";
                CommonData.out_recharge_no = "";
                // Anything but an exact "pay" tag, null included, shows the recharge cancel
                // message.
                if ("pay".equals(type)) {
                    ToastUtils.showShort(this, getString(R.string.cancel_payment));
                } else {
                    ToastUtils.showShort(this,getString(R.string.recharged_cancle));

                }
                finish();

            } else if (resp.errCode != BaseResp.ErrCode.ERR_COMM) {
                //向服务器确认支付结果
                switch (type == null ? "" : type) {
                    // All codes apart from user cancel and ERR_COMM reach here, success included.
                    // A null tag becomes "", so it matches no case and nothing is verified.
                    case "pay":
                        mPayPresenter.payVerify(SpUtils.getToken(this), CommonData.out_trade_no);
                        break;
                    case "recharge":
                        mPayPresenter.getRechargeBackInfo(SpUtils.getToken(this),CommonData.out_recharge_no);
                        break;
                }
            } else {
                // A communication error clears both numbers and reports failure locally, without a
                // server call.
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
        // Clears just the trade number; the recharge number stays.
        CommonData.out_trade_no = "";
        tvTitle.setText(getString(R.string.paid_successfully));
        // The amount sits between ¥ and 元 with no formatting, so a money of 12.5 shows as ¥12.5元;
        // bean.getData() must not be null.
        tvResult.setText("¥" + bean.getData().getMoney()+"元");
    }

    @Override
    public void onError(String error) {
        // The error string is ignored, and only out_trade_no is reset.
        CommonData.out_trade_no = "";
        tvTitle.setText(getString(R.string.payment_failure));
        tvResult.setText(R.string.file_pay);
    }

    @Override
    public void onRechargeBackSuccess(PayBackInfoBean bean) {
        Log.i("VerifyActivity", "success+WXPayEntryActivity");
        CommonData.out_recharge_no = "";
        tvTitle.setText(getString(R.string.recharged_success));
        // Uses the same direct concatenation as the payment success text, for example ¥30元 for a
        // money of 30.
        tvResult.setText("¥" + bean.getData().getMoney()+"元");
    }

    @Override
    public void onRechargeBackError(String error) {
        Log.i("VerifyActivity", "error+WXPayEntryActivity");
        CommonData.out_recharge_no = "";
        tvTitle.setText(getString(R.string.recharged_fail));
        tvResult.setText(R.string.file_pay);

        // Posted with argument 2 only on recharge failure; the payment error path posts no event.
        EventBus.getDefault().post(new RegisterCallBackEvent(2));
    }
}
