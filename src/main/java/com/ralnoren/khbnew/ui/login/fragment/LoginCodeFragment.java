/*
 * Runs phone-number and SMS-code login: the account field holds the phone number and the password
 * field holds the code. Requesting a code sends two presenter calls. One reply reaches this
 * fragment's onSuccess and records login_type; the other, on success through sendValidateView,
 * starts a 60-second countdown on the shared CommonData.timeNum. Pressing login either posts a
 * bind-phone event or submits the pair through registerPresenter1, whose reply in
 * confirmMobileView chooses company selection, a main screen or registration. Each of the three
 * RegisterPresenter instances is built with a different callback view.
 */
package com.ralnoren.khbnew.ui.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.ralnoren.khbnew.base.CommonData;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.CaptchaLoginBean;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.ui.login.event.BindPhoneEvent;
import com.ralnoren.khbnew.ui.login.register.RegisterFristActivity;
import com.ralnoren.khbnew.ui.login.register.RegisterThirdActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.LogUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.CaptchaLoginCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.LoginCallBackRegisterView;
import com.ralnoren.khbnew.view.regitser.SendValidateRegisterView;
import com.ralnoren.khbnew.widget.Item.NormalButton;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * description:验证码登录
 */
public class LoginCodeFragment extends BaseFragment implements CaptchaLoginCallBackRegisterView{
  @BindView(R.id.et_account) EditText etAccount;
  @BindView(R.id.et_password) EditText etPassword;
  @BindView(R.id.tv_forget_password) TextView tvForgetPassword;
  @BindView(R.id.btn_login) NormalButton btnLogin;
  @BindView(R.id.tv_register) TextView tvRegister;
  @BindView(R.id.tv_getCode) TextView tvGetCode;
  /**
   * Drives the resend countdown; onDestroy clears its pending callbacks.
   */
  private Handler timeHandler = new Handler();
  private String etPhoneText;
  private RegisterPresenter getcodePresenter;
  /**
   * Trimmed phone number and code captured when login is pressed; confirmMobileView reuses them
   * once the reply arrives.
   */
  private String mAccount;
  private String mPassword;
  private RegisterPresenter registerPresenter;
  private RegisterPresenter registerPresenter1;
  /**
   * Set from the code request's reply and possibly overwritten by the login reply;
   * confirmMobileView treats only the value login as an existing account.
   */
  private String login_type;

  /**
   * Each run shows CommonData.timeNum, decrements it and reposts itself one second later. From 60,
   * the visible labels run 60 down to 2. On the run that sets 1, the counter hits 0, so that label
   * is replaced at once by the get-code text, the counter resets to 60 and the button becomes
   * clickable again, 59 seconds after the first run.
   */
  private Runnable timeRunnable = new Runnable() {
    @Override public void run() {
      tvGetCode.setText(CommonData.timeNum + getString(R.string.after_get));
      CommonData.timeNum--;
      if (CommonData.timeNum <= 0) {
        CommonData.timeNum = 60;
        tvGetCode.setText(getString(R.string.get_code));
        tvGetCode.setClickable(true);
        // Nothing is reposted on this branch; removeCallbacks also drops any duplicate run still
        // queued.
        timeHandler.removeCallbacks(timeRunnable);
      } else {
        timeHandler.postDelayed(timeRunnable, 1000);
      }
    }
  };

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_login_code, container, false);
    ButterKnife.bind(this, view);
    // timeNum is static and shared, so it is reset whenever the view is created; otherwise a
    // countdown left over from an earlier instance would start part-way.
    CommonData.timeNum = 60;
    getcodePresenter = new RegisterPresenter(mContext, this);
    // sendValidateView and confirmMobileView are field initializers that have already run, so they
    // are non-null when passed here.
    registerPresenter = new RegisterPresenter(mContext, sendValidateView);
    registerPresenter1 = new RegisterPresenter(mContext, confirmMobileView);
    initView();

    return view;
  }

  private void initView() {

    // The forget-password and register links follow the saved feature switches.
    if (SpUtils.getSwitches(mContext).isForget_password()) {
      tvForgetPassword.setVisibility(View.VISIBLE);
    } else {
      tvForgetPassword.setVisibility(View.GONE);
    }
    if (SpUtils.getSwitches(mContext).isRegister()) {
      tvRegister.setVisibility(View.VISIBLE);
    } else {
      tvRegister.setVisibility(View.GONE);
    }

    // Prefills the phone number saved after the last successful login.
    if (!SpUtils.getAccountNumber(mContext).isEmpty()) {
      etAccount.setText(SpUtils.getAccountNumber(mContext));
    }
    // One watcher serves both fields: login is enabled only while both hold at least one
    // character, untrimmed, so spaces count; onViewClicked rejects trimmed-empty values later.
    TextWatcher textWatcher = new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        int account = etAccount.getText().toString().length();
        int password = etPassword.getText().toString().length();
        if (account != 0 && password != 0) {
          btnLogin.setEnable(true);
        } else {
          btnLogin.setEnable(false);
        }
      }
    };
    etAccount.addTextChangedListener(textWatcher);
    etPassword.addTextChangedListener(textWatcher);
    // The prefill above runs before the watcher is attached and so never triggers it; the starting
    // state is therefore set here.
    btnLogin.setEnable(false);
  }

  @Override public void onResume() {
    super.onResume();
    // With a prefilled number, focus goes straight to the code field.
    if (!etAccount.getText().toString().isEmpty()) {
      etPassword.requestFocus();
    }
  }

  @OnClick({ R.id.btn_login, R.id.tv_forget_password, R.id.tv_getCode, R.id.tv_register })
  public void onViewClicked(View view) {
    LogUtils.e(view.getId() + "--");
    int i = view.getId();
    // Both trimmed values must be non-empty, because the watcher only checked raw length.
    if (i == R.id.btn_login) {
      mAccount = etAccount.getText().toString().trim();
      mPassword = etPassword.getText().toString().trim();
      // 验证账号及密码
      if (TextUtils.isEmpty(mAccount)) {
        ToastUtils.showShort(mContext, getString(R.string.account_not_null));
        return;
      }
      if (TextUtils.isEmpty(mPassword)) {
        ToastUtils.showShort(mContext, getString(R.string.password_not_null));
        return;
      }
      // 绑定手机页：手机号和验证码连同 platform/openid 交给登录页，由它的 loginThird 绑定并处理答复
      if (getArguments() != null && getArguments().containsKey("openid")) {
        EventBus.getDefault().post(new BindPhoneEvent(getArguments().getString("platform"),
            getArguments().getString("openid"), mAccount, mPassword));
        return;
      }
      // 请求验证
      registerPresenter1.captchaloginRegister("2", mAccount, mPassword, "", "", "", "");
    } else if (i == R.id.tv_forget_password) {
      // Forget-password and register both open RegisterFristActivity and are told apart by the
      // FLAG extra.
      Intent intent1 = new Intent(mContext, RegisterFristActivity.class);
      intent1.putExtra("FLAG", "forget");
      startActivity(intent1);
    } else if (i == R.id.tv_getCode) {
      etPhoneText = etAccount.getText().toString().trim();
      // Only the length is checked: exactly 11 characters are required, so a 10-character entry
      // gets the toast and sends no request.
      if (etPhoneText.length() == 11) {
        // Two requests go out: getcodePresenter's reply sets login_type through onSuccess, and
        // registerPresenter's send success starts the countdown and locks the button.
        getcodePresenter.captchalogin("1", etPhoneText, "", "", "", "", "");
        registerPresenter.send(etPhoneText, "login");
      } else {
        ToastUtils.showShort(mContext, getString(R.string.please_input_11_phone));
      }
    } else if (i == R.id.tv_register) {
      Intent intent = new Intent(mContext, RegisterFristActivity.class);
      intent.putExtra("FLAG", "register");
      startActivity(intent);
    }
  }

  @Override public void onSuccess(CaptchaLoginBean captchaLoginBean) {
    // Keeps the login_type from the code request's reply; confirmMobileView falls back to it when
    // its own reply has none.
    login_type = captchaLoginBean.getData().getLogin_type();
  }

  @Override public void onError(String s) {
    ToastUtils.showErrorStatus(mContext, s);
  }

  @Override public void onDestroy() {
    // Stops a running countdown so it no longer updates tvGetCode after the fragment is gone;
    // CommonData.timeNum keeps its value until the next onCreateView resets it.
    super.onDestroy();
    if (timeHandler != null) {
      timeHandler.removeCallbacks(timeRunnable);
    }
  }

  /**
   * Handles the login submit reply: a non-empty login_type in the reply overrides the one kept
   * from the code request, and any other value, including null, sends phone and code to
   * RegisterThirdActivity as code_register.
   */
  LoginCallBackRegisterView confirmMobileView = new LoginCallBackRegisterView() {
    @Override public void onSuccess(LoginUserBean loginUserBean) {
      if (loginUserBean.getData() != null && !TextUtils.isEmpty(
          loginUserBean.getData().getLogin_type())) {
        login_type = loginUserBean.getData().getLogin_type();
      }
      if ("login".equals(login_type)) {
        SpUtils.saveAccountNumber(mContext, mAccount);
        LoginUserBean.DataBean data = loginUserBean.getData();
        UserInfoBean user_info = data.getUser_info();
        int i = data.getCompany_count();
        // With more than one company, only the token is passed on to CompanyActivity and no user
        // info is saved here. Otherwise the profile and company_info are saved and a main screen
        // opens, checked in the order ISZHIFA, ISPAD, then the phone MainActivity.
        if (i > 1) {
          Intent intent = new Intent(mContext, CompanyActivity.class);
          intent.putExtra("token", data.getToken());
          startActivity(intent);
        } else {
          HashMap<String, String> stringHashMap = new HashMap<>();
          stringHashMap.put("uid", user_info.getUid());
          stringHashMap.put("mobile", user_info.getMobile());
          stringHashMap.put("nickname", user_info.getNickname());
          stringHashMap.put("username", user_info.getUsername());
          stringHashMap.put("email", user_info.getEmail());
          stringHashMap.put("avatar", user_info.getAvatar());
          stringHashMap.put("selfConf", user_info.getSelf_conf());
          stringHashMap.put("confName", user_info.getConf_name());
          stringHashMap.put("position", user_info.getPosition());
          stringHashMap.put("company_serial", user_info.getCompany_serial());
          stringHashMap.put("userSig", user_info.getUserSig());
          stringHashMap.put("token", data.getToken());
          UserInfoBean.CompanyListBean company_info = data.getCompany_info();
          stringHashMap.put("company_conf", company_info.getCompany_conf());
          stringHashMap.put("normal_password", company_info.getNormal_password());
          stringHashMap.put("company_name", company_info.getCompany_name());
          stringHashMap.put("role", company_info.getRole());
          stringHashMap.put("is_pay", company_info.getIs_pay());
          stringHashMap.put("company_id", company_info.getCompany_id());
          // is_owner is saved through the single-key overload; the rest go in one map.
          SpUtils.saveUserInfo(mContext, "is_owner", company_info.getIs_owner());
          SpUtils.saveUserInfo(mContext, stringHashMap);
          Intent intent = null;
          if (KHBApplication.ISZHIFA) {
            intent = new Intent(mContext, ZhifaMainActivity.class);
          } else {
            if (CommonDataUrl.ISPAD) {
              intent = new Intent(mContext, PadMainActivity.class);
            } else {
              intent = new Intent(mContext, MainActivity.class);
            }
          }
          startActivity(intent);
        }
      } else {
        Intent intent = new Intent(mContext, RegisterThirdActivity.class);
        intent.putExtra("phone", mAccount);
        intent.putExtra("identifyingCode", mPassword);
        intent.putExtra("type", "code_register");
        startActivity(intent);
      }
    }

    @Override public void onError(String s) {
      ToastUtils.showErrorStatus(mContext, s);
    }
  };
  SendValidateRegisterView sendValidateView = new SendValidateRegisterView() {
    @Override public void onSendSuccess() {
      // post starts the countdown at once with the label 60, and tvGetCode refuses clicks until
      // the countdown ends.
      timeHandler.post(timeRunnable);
      tvGetCode.setClickable(false);
      ToastUtils.showShort(mContext, getString(R.string.send_code_success));
    }

    @Override public void onError(String s) {
      ToastUtils.showErrorStatus(mContext, s);
    }
  };
}
