/*
 * First screen of a two-mode flow that collects a phone number for either registration or password
 * reset. onResume reads the "FLAG" extra into the shared static CommonData.registerForgetFlag.
 * That flag decides the header text and, in sendNext, which presenter call is made, and the next
 * screen reads the same flag. Two RegisterPresenter instances exist so that each reports to its
 * own callback: registration results go to availableMobileView, and reset results come back
 * through this activity's ResetPsdView methods. Both success paths open RegisterSecondActivity
 * with the trimmed phone number under the "phone" extra.
 */
package com.ralnoren.khbnew.ui.login.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.ralnoren.khbnew.ui.login.PrivaceContentActivity;
import com.ralnoren.khbnew.ui.login.UserServerContentActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.AvailableMobileRegisterView;
import com.ralnoren.khbnew.view.regitser.ResetPsdView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * 类描述：注册基本资料填写页
 */

public class RegisterFristActivity extends BaseActivity implements ResetPsdView {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.cb_register)
    CheckBox cbRegister;
    @BindView(R.id.activity_register_frist)
    LinearLayout activityRegisterFrist;

    /**
     * Holds the trimmed number from the last press of Next. The success callbacks read it later,
     * so it must be set before the presenter call is made.
     */
    private String etPhoneText;
    private RegisterPresenter registerPresenter;
    private RegisterPresenter resetPsdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_register_frist_pad);
        } else {
            setContentView(R.layout.activity_register_frist);
        }
        ButterKnife.bind(this);
        initHeaderView();

        // availableMobileView is an instance field initializer, so it is already assigned when
        // onCreate runs and is not null here.
        registerPresenter = new RegisterPresenter(mContext, availableMobileView);
        // Passing this routes reset results to onResetSuccess and onError below.
        resetPsdPresenter = new RegisterPresenter(mContext, this);
    }

    private void initHeaderView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onRightClick() {

            }
        });

        // Lets a tap anywhere on the agreement row flip the checkbox, not only a tap on the box
        // itself.
        llRegister.setOnClickListener(view -> {
            if (cbRegister.isChecked()) {
                cbRegister.setChecked(false);
            } else {
                cbRegister.setChecked(true);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Reads the extra on every resume, not only in onCreate, so the shared flag is set again
        // if another screen changed it in the meantime. "register" maps to 1 and any other
        // non-null value maps to 2. A missing extra leaves both the flag and the header text
        // unchanged.
        String flag = getIntent().getStringExtra("FLAG");
        if (flag != null) {
            if (flag.equals("register")) {
                CommonData.registerForgetFlag = 1;
                headerView.setHeader(getString(R.string.register));
            } else {
                CommonData.registerForgetFlag = 2;
                headerView.setHeader(getString(R.string.forget_password));
            }
        }
        LogUtils.e("" + CommonData.registerForgetFlag);
        super.onResume();
    }

    @OnClick({R.id.btn_next, R.id.tv_login, R.id.tv_server, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Next proceeds only when the terms box is ticked; otherwise the terms_ toast is
                // shown and no call is made.
                if (cbRegister.isChecked()) {
                    sendNext();
                } else {
                    ToastUtils.showShort(mContext, getString(R.string.terms_));
                }
                break;
            case R.id.tv_login:
                startActivity(new Intent(this, LoginNewActivity.class));
                break;
            case R.id.tv_server:             //用户通讯服务协议
                startActivity(new Intent(mContext, UserServerContentActivity.class));
                break;
            case R.id.tv_privacy_policy:   //隐私政策
                startActivity(new Intent(mContext, PrivaceContentActivity.class));
                break;
        }
    }

     /**
     * 跳转到手机验证码短信页面
     */
    private void sendNext() {
        etPhoneText = etPhone.getText().toString().trim();
        // Only the length is checked, after trimming both ends. For example, " 13800000000 "
        // becomes 11 characters and passes, while a 10-character entry shows the
        // please_input_11_phone toast.
        if (etPhoneText.length() == 11) {   //判断手机号正确
            // Flag 1 takes the registration call, and any other value, including 2, takes the
            // reset call. Both send "1" as the first argument; the second screen repeats the same
            // calls with "2" and the entered code.
            if (CommonData.registerForgetFlag == 1) {
                //发送
                registerPresenter.register("1", etPhoneText, "", "", "");
            } else {
                resetPsdPresenter.resetpwd("1", etPhoneText, "", "");
            }
        } else {
            ToastUtils.showShort(mContext, getString(R.string.please_input_11_phone));
        }
    }


    //发送手机号后的回调处理
    AvailableMobileRegisterView availableMobileView = new AvailableMobileRegisterView() {
        @Override
        public void onAvailableMobileSuccess(LoginUserBean bean) {
            // Runs only from the presenter's success callback, so the next screen opens only after
            // the registration call succeeds.
            Intent intent = new Intent(RegisterFristActivity.this, RegisterSecondActivity.class);
            intent.putExtra("phone", etPhoneText);
            RegisterFristActivity.this.startActivity(intent);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };

    //找回密码部分回调
    @Override
    public void onResetSuccess() {
        Intent intent = new Intent(RegisterFristActivity.this, RegisterSecondActivity.class);
        intent.putExtra("phone", etPhoneText);
        startActivity(intent);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
