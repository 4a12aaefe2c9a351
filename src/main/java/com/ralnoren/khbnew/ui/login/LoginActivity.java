/*
 * Signs a user in with an account and password. The login button stays disabled until both fields
 * hold text. A click trims both values, checks them again and passes them to
 * RegisterPresenter.login, whose result comes back through loginCallBackView. On success the
 * account is remembered for prefill; a user with more than one company is sent to CompanyActivity
 * with the token, otherwise user and company fields go to preferences and the main screen for the
 * current mode starts. Back returns to the matching guide screen.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

/**
 * 登录注册
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.btn_login)
    NormalButton btnLogin;

    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is picked by APPUtil.isTabletDevice, which is separate from the
        // CommonDataUrl.ISPAD flag used later to pick the main screen.
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_login_pad);
        } else {
            setContentView(R.layout.activity_login);
        }
        ButterKnife.bind(this);
        // The callback field is set by its initializer when the activity is constructed, so it is
        // already non-null here even though it is declared at the bottom of the class.
        registerPresenter = new RegisterPresenter(mContext, loginCallBackView);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerPresenter = null;
    }

    private void initView() {
        headerView.setHeader(getString(R.string.login_)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Prefills the account saved by the last successful login (see onSuccess).
        if (!SpUtils.getAccountNumber(mContext).isEmpty()) {
            etAccount.setText(SpUtils.getAccountNumber(mContext));
        }
        // One watcher serves both fields and re-reads both on any change, e.g. account "abc" with
        // an empty password gives lengths 3 and 0, so the button is disabled; typing "1" gives 3
        // and 1 and enables it.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int accountLength = etAccount.getText().toString().length();
                int passwordLength = etPassword.getText().toString().length();
                if (accountLength == 0 || passwordLength == 0) {
                    btnLogin.setEnable(false);
                } else {
                    btnLogin.setEnable(true);
                }
            }
        };
        // The prefill above ran before these listeners were attached, so it fired no callback.
        etAccount.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        // Sets the starting state explicitly, because no watcher callback has run yet even when an
        // account was prefilled.
        btnLogin.setEnable(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With a prefilled account, focus goes straight to the password field.
        if (!etAccount.getText().toString().isEmpty()) {
            etPassword.requestFocus();
        }
    }


    @OnClick(R.id.btn_login)
    public void onViewClicked(View view) {
        LogUtils.e(view.getId() + "--");
        switch (view.getId()) {
            case R.id.btn_login:
                final String account = etAccount.getText().toString().trim();
                final String password = etPassword.getText().toString().trim();
                // The watcher counts untrimmed length, so an input of only spaces enables the
                // button but is rejected here once trimmed.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showShort(mContext, getString(R.string.account_not_null));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(mContext, getString(R.string.password_not_null));
                    return;
                }
                registerPresenter.login(account, password);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(KHBApplication.ISZHIFA ? new Intent(mContext, ZhifaGuideActivity.class) : new Intent(mContext, GuideActivity.class));
        AppManager.getAppManager().finishActivity();
    }

    //登录成功回掉
    LoginCallBackRegisterView loginCallBackView = new LoginCallBackRegisterView() {
        @Override
        public void onSuccess(LoginUserBean data) {

            // Clearing the password also fires the watcher, which disables the login button again.
            etPassword.setText("");  // 清除密码显示
            // The trimmed account saved here is what the account prefill in initView reads back.
            SpUtils.saveAccountNumber(mContext, etAccount.getText().toString().trim());
            LoginUserBean.DataBean dataBean = data.getData();
            UserInfoBean userInfoBean = dataBean.getUser_info();
            if (dataBean.getCompany_count() > 1) {  //公司数大于1 跳到公司列表页面
                Intent intent = new Intent(mContext, CompanyActivity.class);
                // Only the token is handed on in this branch; no user info is saved to
                // preferences.
                intent.putExtra("token", dataBean.getToken());
                startActivity(intent);
            } else { //跳到首页面
                // User fields come from user_info, while the token and the company fields below
                // come from the response's data object and its company_info.
                HashMap<String, String> userInfo = new HashMap<>();
                userInfo.put("uid",userInfoBean.getUid());
                userInfo.put("mobile",userInfoBean.getMobile());
                userInfo.put("nickname",userInfoBean.getNickname());
                userInfo.put("username",userInfoBean.getUsername());
                userInfo.put("email",userInfoBean.getEmail());
                userInfo.put("avatar",userInfoBean.getAvatar());
                userInfo.put("selfConf",userInfoBean.getSelf_conf());
                userInfo.put("confName",userInfoBean.getConf_name());
                userInfo.put("position",userInfoBean.getPosition());
                userInfo.put("company_serial",userInfoBean.getCompany_serial());
                userInfo.put("userSig",userInfoBean.getUserSig());
                userInfo.put("token",dataBean.getToken());
                UserInfoBean.CompanyListBean companyListBean = dataBean.getCompany_info();
                userInfo.put("company_conf",companyListBean.getCompany_conf());
                userInfo.put("normal_password",companyListBean.getNormal_password());
                userInfo.put("company_name",companyListBean.getCompany_name());
                userInfo.put("role",companyListBean.getRole());
                userInfo.put("is_pay",companyListBean.getIs_pay());
                userInfo.put("company_id",companyListBean.getCompany_id());


                // is_owner is saved with the single-key overload, separate from the map.
                SpUtils.saveUserInfo(mContext,"is_owner",companyListBean.getIs_owner());
                SpUtils.saveUserInfo(mContext,userInfo);

                // ISZHIFA is tested first, so with both flags true the Zhifa main screen opens;
                // ISPAD is checked only when ISZHIFA is false.
                Intent intent = KHBApplication.ISZHIFA ? new Intent(mContext, ZhifaMainActivity.class) :
                        CommonDataUrl.ISPAD ? new Intent(mContext, PadMainActivity.class) :
                        new Intent(mContext, MainActivity.class);
                // This activity is not finished after either branch.
                startActivity(intent);
            }
        }

        @Override
        public void onError(String msg) {
            // On failure the server or presenter message is shown, and the fields keep their
            // contents.
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };
}
