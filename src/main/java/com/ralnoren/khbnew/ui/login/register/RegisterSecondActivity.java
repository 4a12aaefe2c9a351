/*
 * Second screen of the same flow. It sends a verification code to the number passed in the "phone"
 * extra, runs a resend countdown and submits the entered code. Which calls are made and which
 * header is shown depend on the shared CommonData.registerForgetFlag set by the first screen. The
 * countdown lives in the static CommonData.timeNum and is driven by timeRunnable on a main-thread
 * Handler. Three presenters split the callbacks: sending the code reports to sendValidateView,
 * confirming a registration reports to confirmMobileView, and confirming a reset reports to this
 * activity. Both confirmation paths open RegisterThirdActivity with the phone and the code.
 */
package com.ralnoren.khbnew.ui.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.AvailableMobileRegisterView;
import com.ralnoren.khbnew.view.regitser.ResetPsdView;
import com.ralnoren.khbnew.view.regitser.SendValidateRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * 类描述：注册第二步，验证码填写页面
 */

public class RegisterSecondActivity extends BaseActivity implements ResetPsdView {

    @BindView(R.id.tv_notify)
    TextView tvNotify;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.header_view)
    HeaderView headerView;
    private RegisterPresenter registerPresenter;
    private RegisterPresenter registerPresenter1;
    private RegisterPresenter resetPsdPresenter;
    private String phoneNum;
    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so it posts to the main looper and timeRunnable may touch views.
     */
    private Handler timeHandler = new Handler();
    /**
     * Each run shows the current count, decrements it and reschedules itself one second later.
     * Starting at 60, the label reads 60, then 59, and so on down to 1. The run that shows 1
     * leaves 0, which restores 60 and re-enables the resend label, so about 60 one-second ticks
     * pass.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            //更新倒计时
            tvNum.setText(CommonData.timeNum + getString(R.string.after_get));
            CommonData.timeNum--;
            if (CommonData.timeNum <= 0) {
                //修改时间，更新界面
                CommonData.timeNum = 60;
                tvNum.setText(getString(R.string.send_code));
                tvNotify.setText("");
                tvNum.setClickable(true);
                tvNum.setTextColor(getResources().getColor(R.color.mainColor));
                // Not posting again is what ends the loop; this run was the pending one, so
                // nothing else is queued at this point.
                timeHandler.removeCallbacks(timeRunnable);
            } else {
                //发送定时
                timeHandler.postDelayed(timeRunnable, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_regitser_sencond_pad);
        } else {
            setContentView(R.layout.activity_regitser_sencond);
        }
        ButterKnife.bind(this);
        // Must run before initView, whose check for 60 decides whether a code is sent on arrival.
        CommonData.timeNum = 60;
        registerPresenter = new RegisterPresenter(mContext, sendValidateView);
        registerPresenter1 = new RegisterPresenter(mContext, confirmMobileView);
        resetPsdPresenter = new RegisterPresenter(mContext, this);

        // Is null if the caller omitted the extra. The value is passed unchanged to every
        // presenter call below.
        phoneNum = getIntent().getStringExtra("phone");
        initView();
    }

    private void initView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onRightClick() {

            }
        });

        if (CommonData.registerForgetFlag == 1) {
            headerView.setHeader(getString(R.string.invite_));
        } else if (CommonData.registerForgetFlag == 2) {
            headerView.setHeader(getString(R.string.forget_password));
        }

        // This listener replaces the debounced one that ButterKnife.bind attached to tv_num, so
        // the tv_num case in onViewClicked is not reached from this view. The label is clickable
        // only after the countdown re-enables it, so a second timeRunnable loop is not started
        // while one is running.
        tvNum.setOnClickListener(view -> {
            //重新获取验证码
            sendValidate(CommonData.registerForgetFlag == 1 ? "register" : "resetpwd");
            //执行计时
            CommonData.timeNum = 60;
            timeHandler.post(timeRunnable);
            tvNum.setClickable(false);
            tvNum.setTextColor(getResources().getColor(R.color.smallTextColor));
        });
        // onCreate set the count to 60 just before, so this check passes on each creation and the
        // code goes out as the screen opens.
        if (CommonData.timeNum == 60) {
            //发送验证
            sendValidate(CommonData.registerForgetFlag == 1 ? "register" : "resetpwd");
        }
        //执行计时
        timeHandler.post(timeRunnable);
        tvNum.setClickable(false);
        tvNum.setTextColor(getResources().getColor(R.color.smallTextColor));

    }

    private void sendValidate(String type) {
        //去发送验证码
        registerPresenter.send(phoneNum, type);
    }

    @OnClick({R.id.tv_num, R.id.btn_next, R.id.tv_login})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_num:

                break;
            case R.id.btn_next:
                // An empty or whitespace-only entry shows a toast instead of calling the
                // presenter. Any non-empty text is sent as it is, with no length check.
                String s = etNum.getText().toString().trim();
                if (!s.isEmpty()) {
                    //进入注册第三页
                    if (CommonData.registerForgetFlag == 1) {
                        registerPresenter1.register("2", phoneNum, s, "", "");
                    } else {
                        resetPsdPresenter.resetpwd("2", phoneNum, s, "");
                    }
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.input_content_not_null));
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginNewActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {

        if (timeHandler != null) {
            // Removing the pending run stops the countdown from touching the views of a destroyed
            // activity. CommonData.timeNum keeps its last value after this.
            timeHandler.removeCallbacks(timeRunnable);
        }
        registerPresenter = null;
        registerPresenter1 = null;
        resetPsdPresenter = null;
        super.onDestroy();
    }

    //回调
    SendValidateRegisterView sendValidateView = new SendValidateRegisterView() {
        @Override
        public void onSendSuccess() {
            ToastUtils.showShort(mContext, getString(R.string.send_code_success));
            tvNotify.setText(R.string.already_send_code);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
            tvNotify.setText(R.string.send_error_checked_net);
        }
    };

    //回调
    AvailableMobileRegisterView confirmMobileView = new AvailableMobileRegisterView() {
        @Override
        public void onAvailableMobileSuccess(LoginUserBean bean) {
            Intent intent = new Intent(RegisterSecondActivity.this, RegisterThirdActivity.class);
            intent.putExtra("phone", phoneNum);
            // The code is read from the field again at success time, so text edited after pressing
            // Next is what gets passed on.
            intent.putExtra("identifyingCode", etNum.getText().toString().trim());
            startActivity(intent);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
            // Unlike on the first screen, errors here also write a retry hint under the input.
            tvNotify.setText(R.string.code_err_send_again);
        }
    };

    //找回密码部分回调
    @Override
    public void onResetSuccess() {
        Intent intent = new Intent(RegisterSecondActivity.this, RegisterThirdActivity.class);
        intent.putExtra("phone", phoneNum);
        intent.putExtra("identifyingCode", etNum.getText().toString().trim());
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
        tvNotify.setText(R.string.code_err_send_again);
    }
}
