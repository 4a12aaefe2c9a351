/*
 * Password login screen. onCreateView binds the views and builds a RegisterPresenter with this
 * fragment as its callback. It shows or hides the forget-password and register links from saved
 * switches and prefills the last account. A shared watcher enables the login button only while
 * both fields hold text. A login click checks the trimmed input and calls registerPresenter.login,
 * whose reply comes back through onSuccess or onError.
 */
package com.ralnoren.khbnew.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.ui.login.register.RegisterFristActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.widget.Item.NormalButton;

/**
 * description:密码登录
 */
public class LoginPsdFragment extends BaseFragment implements LoginCallBackRegisterView {
    @BindView(R.id.et_account) EditText etAccount;
    @BindView(R.id.et_password) EditText etPassword;
    @BindView(R.id.tv_forget_password) TextView tvForgetPassword;
    @BindView(R.id.tv_register) TextView tvRegister;
    @BindView(R.id.btn_login) NormalButton btnLogin;
    private RegisterPresenter registerPresenter;
    /**
     * The account as submitted on the last login click; onSuccess saves this value rather than
     * whatever the field holds when the reply arrives.
     */
    private String mAccount;

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_psd, container, false);
        ButterKnife.bind(this, view);
        registerPresenter = new RegisterPresenter(mContext, this);
        tvForgetPassword.setVisibility(SpUtils.getSwitches(mContext).isForget_password() ? View.VISIBLE : View.GONE);
        tvRegister.setVisibility(SpUtils.getSwitches(mContext).isRegister() ? View.VISIBLE : View.GONE);
        // Set before the watcher is attached, so this prefill does not run afterTextChanged.
        etAccount.setText(SpUtils.getAccountNumber(mContext));
        TextWatcher watcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override public void afterTextChanged(Editable s) {
                // Checks raw lengths, so a field of only spaces enables the button; the trimmed
                // checks on click catch that case. For example, password "  " passes here but then
                // shows the password_not_null toast.
                btnLogin.setEnable(etAccount.length() != 0 && etPassword.length() != 0);
            }
        };
        etAccount.addTextChangedListener(watcher);
        etPassword.addTextChangedListener(watcher);
        // Starts disabled because the password field is empty and the watcher reacts only to later
        // edits, not to the prefill above.
        btnLogin.setEnable(false);
        return view;
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_register})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.btn_login) {
            mAccount = etAccount.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (TextUtils.isEmpty(mAccount)) {
                ToastUtils.showShort(mContext, getString(R.string.account_not_null));
                return;
            }
            if (TextUtils.isEmpty(password)) {
                ToastUtils.showShort(mContext, getString(R.string.password_not_null));
                return;
            }
            registerPresenter.login(mAccount, password);
        } else {
            // 忘记密码与注册共用三步页面，FLAG 区分
            Intent intent = new Intent(mContext, RegisterFristActivity.class);
            // Every id other than btn_login lands here: tv_register sends "register" and
            // tv_forget_password sends "forget". Any new id added to @OnClick would also be sent
            // as "forget".
            intent.putExtra("FLAG", i == R.id.tv_register ? "register" : "forget");
            startActivity(intent);
        }
    }

    @Override
    public void onSuccess(LoginUserBean data) {
        // Clearing the password fires the watcher, which disables the login button again.
        etPassword.setText("");
        SpUtils.saveAccountNumber(mContext, mAccount);
        LoginUserBean.DataBean dataBean = data.getData();
        // A company_count of 2 or more opens the company list with the token so one company can be
        // chosen. A count of 1 or 0 saves the login at once with the returned user info, company
        // info and token.
        if (dataBean.getCompany_count() > 1) {  //公司数大于1 跳到公司列表页面
            Intent intent = new Intent(mContext, CompanyActivity.class);
            intent.putExtra("token", dataBean.getToken());
            startActivity(intent);
        } else {
            CompanyActivity.saveLogin(mContext, dataBean.getUser_info(), dataBean.getCompany_info(), dataBean.getToken());
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
