/*
 * Shows the outcome of a WeChat payment or recharge in a window 70% of the screen width. onCreate
 * and onNewIntent pass the launching intent to IWXAPI.handleIntent, which delivers the pay
 * response to onResp. On cancel or failure, onResp clears both pending order numbers in CommonData
 * and reports locally. Any other code asks PayPresenter to check the result with the server. The
 * view callbacks then clear the matching order number and fill in the title and result text. The
 * confirm button opens one of three main screens, chosen by static flags.
 */
package com.ralnoren.khbvymeet.wxapi;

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

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, NewPayBackView, RechargeBackView {

	private IWXAPI api;
	private PayPresenter mPayPresenter;
	/**
	 * Holds extData from the last pay response. "pay" selects order wording and payVerify, and
	 * "recharge" selects getRechargeBackInfo. Any other value gets recharge wording on cancel or
	 * failure, and no server check.
	 */
	private String type;
	@BindView(com.fenronix.media.R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_result)
	TextView tvResult;
	@BindView(R.id.ll_pay_result)
	LinearLayout llPayResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_result);
		ButterKnife.bind(this);
		mPayPresenter = new PayPresenter(this, this);
    	// The presenter and the bound views must exist before handleIntent, because the response
    	// it delivers to onResp may use both.
    	api = WXAPIFactory.createWXAPI(this, CommonData.WX_APPID);
        api.handleIntent(getIntent(), this);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		WindowManager.LayoutParams p = getWindow().getAttributes();
		// Only the width is changed. For example, a 1080 px wide screen gives (int) 756.0 = 756
		// px.
		p.width = (int) (dm.widthPixels * 0.7);
		getWindow().setAttributes(p);
		llPayResult.setVisibility(View.VISIBLE);

	}

	@OnClick({R.id.tv_sure})
	public void onClickView(View v) {
		switch (v.getId()) {
			case R.id.tv_sure:
					// The zhifa flag is checked before the pad flag, so it wins when both are set;
					// MainActivity is the fallback.
					if (KHBApplication.ISZHIFA) {
						startActivity(new Intent(this, ZhifaMainActivity.class));
						return;
					}
					if (CommonDataUrl.ISPAD) {
						startActivity(new Intent(this, PadMainActivity.class));
						return;
					}
					startActivity(new Intent(this, MainActivity.class));
				break;
			default:
				break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// Replacing the stored intent keeps getIntent current, so a result arriving while the
		// activity is reused is handled too.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
		Log.i("WXPayEntryActivity", "" + baseReq.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("WXPayEntryActivity111", resp.getType() + ",,," + resp.errCode);
		// Responses of any other type are only logged.
		if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
			type = ((PayResp) resp).extData;
			// In the WeChat SDK, -2 is user cancel and -1 is a general error.
			if (resp.errCode == -2) {
				CommonData.out_trade_no = "";
				CommonData.out_recharge_no = "";
				if ("pay".equals(type)) {
					ToastUtils.showShort(this,getString(R.string.cancel_payment));
				} else {
					ToastUtils.showShort(this,getString(R.string.recharged_cancle));
				}

				// Only the cancel path closes the window; failure and verification leave it open
				// to show text.
				finish();
			} else if (resp.errCode == -1) {
				CommonData.out_trade_no = "";
				CommonData.out_recharge_no = "";
				if ("pay".equals(type)) {
					tvTitle.setText(getString(R.string.payment_failure));
				} else {
					tvTitle.setText(getString(R.string.recharged_fail));
				}
				tvResult.setText(R.string.file_pay);
			} else {

				// Any other code, including success, is checked with the server. A null extData,
				// like any value other than the two cases, does nothing.
				switch (type == null ? "" : type) {
					case "pay":
						// Uses the login token from SpUtils and the trade number currently held in
						// CommonData.
						mPayPresenter.payVerify(SpUtils.getToken(this), CommonData.out_trade_no);
						break;
					case "recharge":
						mPayPresenter.getRechargeBackInfo(SpUtils.getToken(this), CommonData.out_recharge_no);
						break;
				}

			}
		}
	}

	@Override
	public void onPayBackSuccess(PayBackInfoBean bean) {
		CommonData.out_trade_no = "";
		tvTitle.setText(getString(R.string.paid_successfully));
		// The amount is shown between a ¥ prefix and a 元 suffix, so a money value of 9.90 reads
		// "¥9.90元".
		tvResult.setText("¥" + bean.getData().getMoney() + "元");
	}

	@Override
	public void onError(String msg) {
		CommonData.out_trade_no = "";
		tvTitle.setText(getString(R.string.payment_failure));
		tvResult.setText(R.string.file_pay);
	}

	@Override
	public void onRechargeBackSuccess(PayBackInfoBean bean) {
		Log.i("VerifyActivity","success+WXPayEntryActivity");
		CommonData.out_recharge_no = "";
		tvTitle.setText(getString(R.string.recharged_success));
		tvResult.setText("¥" + bean.getData().getMoney() + "元");
	}

	@Override
	public void onRechargeBackError(String msg) {
		Log.i("VerifyActivity","error+WXPayEntryActivity");
		CommonData.out_recharge_no = "";
		tvTitle.setText(getString(R.string.recharged_fail));
		tvResult.setText(R.string.file_pay);
		// This is the only callback that posts an event, RegisterCallBackEvent with code 2.
		EventBus.getDefault().post(new RegisterCallBackEvent(2));
	}
}
