/*
 * Shows, in a narrowed window, the result of a payment or recharge looked up on the server. The
 * "type" intent extra picks the lookup: "pay" verifies CommonData.out_trade_no and "recharge"
 * fetches CommonData.out_recharge_no, each with the saved token. PayPresenter answers through the
 * NewPayBackView or RechargeBackView callbacks below, and each callback clears one of the two
 * shared order numbers in CommonData. The confirm button opens the main screen chosen by the app
 * mode flags.
 */
package com.ralnoren.khbnew.ui.my_all.activity;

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
import com.ralnoren.khbnew.view.pay.NewPayBackView;
import com.ralnoren.khbnew.view.pay.RechargeBackView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.greenrobot.eventbus.EventBus;

public class VerifyActivity extends Activity implements NewPayBackView, RechargeBackView {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.ll_pay_result)
    LinearLayout llPayResult;

    private PayPresenter mPayPresenter;
    private String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        ButterKnife.bind(this);
        mPayPresenter = new PayPresenter(this, this);
        type = getIntent().getStringExtra("type");


        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);

        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Example: a 1080-pixel-wide screen gives a window 756 pixels wide, since the cast drops
        // any fraction; the height is left as the window already had it.
        p.width = (int) (metrics.widthPixels * 0.7);    //设置dialog 在布局中的宽度为屏幕宽度的0.7
        getWindow().setAttributes(p);     //设置生效

        // Any other or missing type sends no request, so no callback runs and this code never
        // makes the result block visible.
        if ("pay".equals(type)) {
            mPayPresenter.payVerify(SpUtils.getToken(this), CommonData.out_trade_no);
        } else if ("recharge".equals(type)) {
            mPayPresenter.getRechargeBackInfo(SpUtils.getToken(this), CommonData.out_recharge_no);
        }
    }

    @OnClick(R.id.tv_sure)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // ISZHIFA is tested first, so it wins when both flags are set. This method does
                // not call finish() on any branch.
                if (KHBApplication.ISZHIFA) {
                    Intent intent = new Intent(VerifyActivity.this, ZhifaMainActivity.class);
                    startActivity(intent);
                } else if (CommonDataUrl.ISPAD) {
                    Intent intent = new Intent(VerifyActivity.this, PadMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(VerifyActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPayBackSuccess(PayBackInfoBean body) {
        // Fills the money_yuan string with the amount from the reply's data.
        llPayResult.setVisibility(View.VISIBLE);
        CommonData.out_trade_no = "";
        tvTitle.setText(getString(R.string.paid_successfully));
        tvResult.setText(getString(R.string.money_yuan, body.getData().getMoney()));
    }

    @Override
    public void onError(String msg) {
        llPayResult.setVisibility(View.VISIBLE);
        CommonData.out_trade_no = "";
        tvTitle.setText(getString(R.string.payment_failure));
        tvResult.setText(R.string.file_pay);
    }

    @Override
    public void onRechargeBackSuccess(PayBackInfoBean body) {
        Log.i("VerifyActivity", "success+VerifyActivity");

        CommonData.out_recharge_no = "";
        // A reply without data closes the screen with no message, and out_recharge_no has already
        // been cleared by this point.
        if (body.getData() != null) {
            llPayResult.setVisibility(View.VISIBLE);
            tvTitle.setText(getString(R.string.recharged_success));
            tvResult.setText(getString(R.string.money_yuan, body.getData().getMoney()));
        } else {
            finish();
        }
    }

    @Override
    public void onRechargeBackError(String msg) {
        Log.i("VerifyActivity", "error+VerifyActivity");
        llPayResult.setVisibility(View.VISIBLE);
        CommonData.out_recharge_no = "";
        tvTitle.setText(getString(R.string.recharged_fail));
        tvResult.setText(R.string.file_pay);

        // Besides the on-screen message, EventBus subscribers get a RegisterCallBackEvent built
        // with 2.
        EventBus.getDefault().post(new RegisterCallBackEvent(2));
    }

}
