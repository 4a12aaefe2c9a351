/*
 * Final step of a phone-based account flow: the user types a new password twice, and after local
 * checks the screen submits it with the phone number and verification code from the previous step.
 * The "type" extra and CommonData.registerForgetFlag choose between code registration, plain
 * registration and password reset. Each path reports to its own callback through a separate
 * RegisterPresenter. A registration success saves the returned user and company fields via SpUtils
 * and opens the main screen for the current app mode. A reset success logs in with the new
 * password, which then opens company selection or saves the user and opens the main screen.
 */
package com.ralnoren.khbnew.ui.login.register;

import android.content.Intent;
import android.os.Bundle;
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
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.ui.login.LoginNewActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.AvailableMobileRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.ResetPsdView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

public class RegisterThirdActivity extends BaseActivity implements ResetPsdView {
    @BindView(R.id.et_password_1)
    EditText etPassword1;
    @BindView(R.id.et_password_2)
    EditText etPassword2;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.header_view)
    HeaderView headerView;
    /**
     * Read from the two inputs on each finish click. password1 is reused by onResetSuccess to log
     * in, so it must still hold the submitted value when the reset reply arrives.
     */
    private String password1, password2;
    /**
     * Intent extra. Only the value "code_register" is checked, and it takes precedence over
     * registerForgetFlag both for the header title and for the request that is sent.
     */
    private String type;
    /**
     * Four instances of the same presenter, each built with a different view, so replies to
     * register, login, code registration and reset land in different callbacks.
     */
    private RegisterPresenter registerPresenter;
    private RegisterPresenter registerPresenter2;
    private RegisterPresenter registerPresenter3;
    private RegisterPresenter resetPsdPresenter;
    /**
     * Verification code and phone number passed in as intent extras by the previous step. Both are
     * sent unchanged with every request, and mPhone is also saved as the account number after
     * login.
     */
    private String identifyingCode;
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get their own layout. Both layouts must contain every id bound here, since a
        // required view that is missing makes binding throw.
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_register_third_pad);

        } else {
            setContentView(R.layout.activity_register_third);

        }
        // Must come after setContentView so the views exist, and before initHeaderView, which uses
        // headerView.
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // The callback fields below are anonymous-class field initializers, which run at
        // construction before onCreate, so they are already non-null when passed here.
        registerPresenter = new RegisterPresenter(mContext, registerCallBackView);
        registerPresenter2 = new RegisterPresenter(mContext, loginCallBackView);
        registerPresenter3 = new RegisterPresenter(mContext, codeRegisterCallBackView);
        resetPsdPresenter = new RegisterPresenter(mContext, this);
        identifyingCode = getIntent().getStringExtra("identifyingCode");
        mPhone = getIntent().getStringExtra("phone");
        initHeaderView();
    }

    /**
     * 初始化标题view
     */
    private void initHeaderView() {
        // Flag 1 or code registration shows the invite title; anything else is treated as
        // forgot-password. onViewClicked uses the same conditions to pick the request.
        if (CommonData.registerForgetFlag == 1 || "code_register".equals(type)) {
            headerView.setHeader(getString(R.string.invite_));
        } else {
            headerView.setHeader(getString(R.string.forget_password));
        }
        headerView.setLeftText(getString(R.string.cancel_)).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // Cancel hands closing of the screen to AppManager.
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onRightClick() {

            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // registerPresenter3 is not cleared here. registerPresenter2 is cleared, so onResetSuccess
        // after destruction does nothing.
        registerPresenter = null;
        registerPresenter2 = null;
        resetPsdPresenter = null;
    }

    /**
     * 注册成功回调
     */
    AvailableMobileRegisterView registerCallBackView = new AvailableMobileRegisterView() {
        @Override
        public void onAvailableMobileSuccess(LoginUserBean loginUserBean) {
            // Copies the user and company fields of the reply into one string map under fixed
            // keys, saves is_owner separately, then saves the map. The keys match the other two
            // success callbacks. The reply must carry both user_info and company_info, because a
            // null one throws at its first getter call.
            LoginUserBean.DataBean data = loginUserBean.getData();
            UserInfoBean userInfoBean = data.getUser_info();
            HashMap<String, String> user_info = new HashMap<>();
            user_info.put("uid", userInfoBean.getUid());
            user_info.put("mobile", userInfoBean.getMobile());
            user_info.put("nickname", userInfoBean.getNickname());
            user_info.put("username", userInfoBean.getUsername());
            user_info.put("email", userInfoBean.getEmail());
            user_info.put("avatar", userInfoBean.getAvatar());
            user_info.put("selfConf", userInfoBean.getSelf_conf());
            user_info.put("confName", userInfoBean.getConf_name());
            user_info.put("position", userInfoBean.getPosition());
            user_info.put("company_serial", userInfoBean.getCompany_serial());
            user_info.put("userSig", userInfoBean.getUserSig());
            user_info.put("token", data.getToken());

            UserInfoBean.CompanyListBean company_info = data.getCompany_info();
            user_info.put("company_conf", company_info.getCompany_conf());
            user_info.put("normal_password", company_info.getNormal_password());
            user_info.put("company_name", company_info.getCompany_name());
            user_info.put("role", company_info.getRole());
            user_info.put("is_pay", company_info.getIs_pay());
            user_info.put("company_id", company_info.getCompany_id());
            SpUtils.saveUserInfo(mContext, "is_owner", company_info.getIs_owner());
            SpUtils.saveUserInfo(mContext, user_info);
            Intent intent2 = null;
            // ISZHIFA takes precedence over ISPAD. Example: ISZHIFA false and ISPAD true opens
            // PadMainActivity; both false opens MainActivity.
            if (KHBApplication.ISZHIFA) {
                intent2 = new Intent(RegisterThirdActivity.this, ZhifaMainActivity.class);
            } else {
                if (CommonDataUrl.ISPAD) {
                    intent2 = new Intent(RegisterThirdActivity.this, PadMainActivity.class);
                } else {
                    intent2 = new Intent(RegisterThirdActivity.this, MainActivity.class);
                }
            }

            startActivity(intent2);
            // Closing this screen after starting the main one keeps Back from returning to the
            // password form.
            AppManager.getAppManager().finishActivity();

        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };
    /**
     * 重置密码成功后的登录回调
     */
    LoginCallBackRegisterView loginCallBackView = new LoginCallBackRegisterView() {
        @Override
        public void onSuccess(LoginUserBean loginUserBean) {
            LoginUserBean.DataBean data = loginUserBean.getData();
            UserInfoBean userInfoBean = data.getUser_info();
            // Runs after a reset succeeded and the new password logged in. The phone is saved as
            // the account number before branching, so it is kept on both paths.
            SpUtils.saveAccountNumber(mContext, mPhone);

            // With more than one company, only the token is passed on to CompanyActivity and
            // nothing else is stored here. With one or zero companies, the reply is stored as
            // after registration. Example: company_count 2 opens CompanyActivity, and 1 opens a
            // main screen.
            if (data.getCompany_count() > 1) {
                Intent intent = new Intent(RegisterThirdActivity.this, CompanyActivity.class);
                intent.putExtra("token", data.getToken());
                startActivity(intent);
            } else {
                HashMap<String, String> user_info = new HashMap<>();
                user_info.put("uid", userInfoBean.getUid());
                user_info.put("mobile", userInfoBean.getMobile());
                user_info.put("nickname", userInfoBean.getNickname());
                user_info.put("username", userInfoBean.getUsername());
                user_info.put("email", userInfoBean.getEmail());
                user_info.put("avatar", userInfoBean.getAvatar());
                user_info.put("selfConf", userInfoBean.getSelf_conf());
                user_info.put("confName", userInfoBean.getConf_name());
                user_info.put("position", userInfoBean.getPosition());
                user_info.put("company_serial", userInfoBean.getCompany_serial());
                user_info.put("userSig", userInfoBean.getUserSig());
                user_info.put("token", data.getToken());

                UserInfoBean.CompanyListBean company_info = data.getCompany_info();
                user_info.put("company_conf", company_info.getCompany_conf());
                user_info.put("normal_password", company_info.getNormal_password());
                user_info.put("company_name", company_info.getCompany_name());
                user_info.put("role", company_info.getRole());
                user_info.put("is_pay", company_info.getIs_pay());
                user_info.put("company_id", company_info.getCompany_id());
                SpUtils.saveUserInfo(mContext, "is_owner", company_info.getIs_owner());
                SpUtils.saveUserInfo(mContext, user_info);
                Intent intent2 = null;
                if (KHBApplication.ISZHIFA) {
                    intent2 = new Intent(RegisterThirdActivity.this, ZhifaMainActivity.class);
                } else {
                    if (CommonDataUrl.ISPAD) {
                        intent2 = new Intent(RegisterThirdActivity.this, PadMainActivity.class);
                    } else {
                        intent2 = new Intent(RegisterThirdActivity.this, MainActivity.class);
                    }
                }
                startActivity(intent2);
            }
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };

    /**
     * 验证码注册成功回调
     */
    LoginCallBackRegisterView codeRegisterCallBackView = new LoginCallBackRegisterView() {
        @Override
        public void onSuccess(LoginUserBean loginUserBean) {
            // Handles replies to captchaloginRegister with the same saving and main-screen choice
            // as registerCallBackView.
            LoginUserBean.DataBean data = loginUserBean.getData();
            UserInfoBean userInfoBean = data.getUser_info();
            HashMap<String, String> user_info = new HashMap<>();
            user_info.put("uid", userInfoBean.getUid());
            user_info.put("mobile", userInfoBean.getMobile());
            user_info.put("nickname", userInfoBean.getNickname());
            user_info.put("username", userInfoBean.getUsername());
            user_info.put("email", userInfoBean.getEmail());
            user_info.put("avatar", userInfoBean.getAvatar());
            user_info.put("selfConf", userInfoBean.getSelf_conf());
            user_info.put("confName", userInfoBean.getConf_name());
            user_info.put("position", userInfoBean.getPosition());
            user_info.put("company_serial", userInfoBean.getCompany_serial());
            user_info.put("userSig", userInfoBean.getUserSig());
            user_info.put("token", data.getToken());

            UserInfoBean.CompanyListBean company_info = data.getCompany_info();
            user_info.put("company_conf", company_info.getCompany_conf());
            user_info.put("normal_password", company_info.getNormal_password());
            user_info.put("company_name", company_info.getCompany_name());
            user_info.put("role", company_info.getRole());
            user_info.put("is_pay", company_info.getIs_pay());
            user_info.put("company_id", company_info.getCompany_id());
            SpUtils.saveUserInfo(mContext, "is_owner", company_info.getIs_owner());
            SpUtils.saveUserInfo(mContext, user_info);
            Intent intent2 = null;
            if (KHBApplication.ISZHIFA) {
                intent2 = new Intent(RegisterThirdActivity.this, ZhifaMainActivity.class);
            } else {
                if (CommonDataUrl.ISPAD) {
                    intent2 = new Intent(RegisterThirdActivity.this, PadMainActivity.class);
                } else {
                    intent2 = new Intent(RegisterThirdActivity.this, MainActivity.class);
                }
            }
            startActivity(intent2);
            AppManager.getAppManager().finishActivity();
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };

    @OnClick({R.id.btn_finish, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // Both inputs are trimmed, so surrounding spaces neither count toward the length
                // nor cause a mismatch.
                password1 = etPassword1.getText().toString().trim();
                password2 = etPassword2.getText().toString().trim();
                // Checks run in order and stop at the first failure: empty first field, empty
                // second field, mismatch, then a length outside 6 to 18 inclusive. Example:
                // "abc12" typed twice passes the first three checks and fails on length 5.
                if (password1.isEmpty()) {
                    ToastUtils.showShort(mContext, getString(R.string.input_password_not_null));
                    return;
                } else if (password2.isEmpty()) {
                    ToastUtils.showShort(mContext, getString(R.string.certain_password_not_null));
                    return;
                } else if (!password1.equals(password2)) {
                    ToastUtils.showShort(mContext, getString(R.string.double_password_not_be_same));
                    return;
                } else if (password1.length() < 6 || password1.length() > 18) {
                    ToastUtils.showShort(mContext, getString(R.string.password_must_max_18_min_6));
                    return;
                }
                // Code registration wins even when registerForgetFlag is 1. Otherwise flag 1 means
                // registration, and any other value means a password reset.
                if ("code_register".equals(type)) {
                    registerPresenter3.captchaloginRegister("3", mPhone, identifyingCode, password1, "2", "", "");
                } else if (CommonData.registerForgetFlag == 1) {
                    //注册
                    registerPresenter.register("3", mPhone, identifyingCode, password1, "2");
                } else {
                    //忘记密码
                    resetPsdPresenter.resetpwd("3", mPhone, identifyingCode, password1);
                }
                break;
            case R.id.tv_login:
                // Opens the login screen without closing this one.
                startActivity(new Intent(RegisterThirdActivity.this, LoginNewActivity.class));
                break;
        }
    }


    /**
     * resetPsdPresenter calls this when the reset succeeds. It logs in with the phone and the
     * password just set, and the reply goes to loginCallBackView.
     */
    @Override
    public void onResetSuccess() {
        if (registerPresenter2 == null) {
            return;
        }
        registerPresenter2.login(mPhone, password1);
    }

    /**
     * Reset errors show a short toast, whereas the other three callbacks use showErrorStatus.
     */
    @Override
    public void onError(String msg) {
        ToastUtils.showShort(mContext, msg);
    }
}
