/*
 * Shows the login screen, swapping between a password fragment and a verification-code fragment
 * and offering QQ and WeChat sign-in, with each option shown or hidden by switches read through
 * SpUtils. Every third-party route ends in a loginThird call on a RegisterPresenter: QQ through
 * the ShareSDK listener or BaseUiListener, WeChat through a WxLoginEvent, and phone binding
 * through a BindPhoneEvent. The presenter answers through onSuccess or onError. onSuccess sends an
 * unbound account to BindPhoneActivity and a multi-company account to CompanyActivity; otherwise
 * it saves the user and company fields and opens one of three main screens. The activity stays
 * registered on the EventBus from onCreate until onDestroy.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.ThirdLoginBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.event.BindPhoneEvent;
import com.ralnoren.khbnew.ui.login.event.WxLoginEvent;
import com.ralnoren.khbnew.ui.login.fragment.LoginCodeFragment;
import com.ralnoren.khbnew.ui.login.fragment.LoginPsdFragment;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.LoginThirdCallBackRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both presenters are given this activity as their LoginThirdCallBackRegisterView, so every
 * loginThird reply comes back to onSuccess or onError here.
 */
public class LoginNewActivity extends BaseActivity implements LoginThirdCallBackRegisterView {

    @BindView(R.id.header_view)
    HeaderView headerView;

    /**
     * These are the markers under the two tabs; onClickView shows one and hides the other when a
     * tab is tapped.
     */
    @BindView(R.id.view_login_code)
    View viewLoginCode;
    @BindView(R.id.view_login_psd)
    View viewLoginPsd;
    /**
     * Both third-login containers are shown or hidden together from the third_login switch.
     */
    @BindView(R.id.ll_thirdlogin_view)
    LinearLayout llThirdLoginView;
    @BindView(R.id.ll_thirdlogin)
    LinearLayout llThirdLogin;
    @BindView(R.id.ll_select)
    LinearLayout llSelect;


    /**
     * Reassigned on every setSelected call, because a committed transaction cannot be reused.
     */
    private FragmentTransaction ftr;
    /**
     * Each fragment is created on its first selection and then kept, so switching tabs only hides
     * and shows it and its views stay alive.
     */
    private Fragment loginCode;
    private Fragment loginPsd;


    /**
     * registerPresenter serves QQ and phone binding, and registerPresenter1 serves only the WeChat
     * event; both report back to this activity.
     */
    private RegisterPresenter registerPresenter;
    private RegisterPresenter registerPresenter1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tablet layout must contain the same view ids, because the binding looks each one up
        // by id and fails if one is missing.
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_login_new_pad);
        } else {
            setContentView(R.layout.activity_login_new);
        }
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(mContext, this);
        registerPresenter1 = new RegisterPresenter(mContext, this);
        // Registered here and unregistered in onDestroy, so the WeChat and bind-phone events reach
        // this screen only while it exists.
        EventBus.getDefault().register(this);
        initView();

    }

    private void initView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The tab row is shown only when both methods are enabled; with one method, the user gets
        // that method's fragment and no choice.
        if (SpUtils.getSwitches(this).isPassword_login() && SpUtils.getSwitches(this).isCaptcha_login()) {
            llSelect.setVisibility(View.VISIBLE);
        } else {
            llSelect.setVisibility(View.GONE);
        }
        if (SpUtils.getSwitches(this).isThird_login()) {
            llThirdLoginView.setVisibility(View.VISIBLE);
            llThirdLogin.setVisibility(View.VISIBLE);
        } else {
            llThirdLoginView.setVisibility(View.GONE);
            llThirdLogin.setVisibility(View.GONE);
        }
        // Password login wins when it is enabled; otherwise the code fragment is shown, even if
        // captcha_login is also off.
        if (SpUtils.getSwitches(this).isPassword_login())
            setSelected(0);
        else
            setSelected(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.rl_login_psd, R.id.rl_login_code, R.id.iv_qq, R.id.iv_wx})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.rl_login_code:
                // This only moves the marker; setSelected does the actual fragment swap.
                viewLoginCode.setVisibility(View.VISIBLE);
                viewLoginPsd.setVisibility(View.GONE);
                setSelected(1);
                break;
            case R.id.rl_login_psd:
                viewLoginCode.setVisibility(View.GONE);
                viewLoginPsd.setVisibility(View.VISIBLE);
                setSelected(0);
                break;
            case R.id.iv_qq:
                loginQQ();
                break;
            case R.id.iv_wx:
                loginWx();
                break;
            default:
                break;
        }
    }


    /**
     * This only sends the auth request; the code that WeChat returns is handled in onWxLoginEvent,
     * not here.
     */
    private void loginWx() {
        if (!KHBApplication.mWxapi.isWXAppInstalled()) {
            Toast.makeText(this, getString(R.string.not_wexin) + "！", Toast.LENGTH_SHORT).show();
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "app_wechat";
            KHBApplication.mWxapi.sendReq(req);
        }
    }

    /**
     * showUser(null) starts QQ authorization and then fetches the user; on success, the id, expiry
     * and token from the platform's PlatformDb go to loginThird with an empty code. Errors are
     * only printed and cancel does nothing, so the user sees no message on those paths.
     */
    private void loginQQ() {
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        ShareSDK.setActivity(this);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                platform.getDb().exportData();

                PlatformDb db = platform.getDb();//获取数据库对象
                // expiresIn is appended to an empty string because loginThird takes every value as
                // a string.
                registerPresenter.loginThird("qq", "", db.getUserId(), db.getExpiresIn() + "", db.getToken());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        qq.showUser(null);//授权并获取用户信息
    }


    /**
     * Builds a fresh transaction that hides any existing fragment, adds the chosen one on first
     * use, shows it and commits. Example: with password login on, setSelected(0) adds
     * LoginPsdFragment; tapping the code tab runs setSelected(1), which hides loginPsd and adds
     * LoginCodeFragment. A later setSelected(0) just hides loginCode and shows loginPsd. Any other
     * index only hides both.
     */
    private void setSelected(int index) {
        ftr = getSupportFragmentManager().beginTransaction();
        hideTransaction(ftr);
        switch (index) {
            case 0:
                if (loginPsd == null) {
                    loginPsd = new LoginPsdFragment();
                    ftr.add(R.id.frame_layout, loginPsd);
                }
                ftr.show(loginPsd);
                break;
            case 1:
                if (loginCode == null) {
                    loginCode = new LoginCodeFragment();
                    ftr.add(R.id.frame_layout, loginCode);
                }
                ftr.show(loginCode);
                break;
            default:
                break;
        }
        ftr.commit();
    }

    /**
     * The null checks are needed because a fragment is created only the first time its tab is
     * chosen.
     */
    private void hideTransaction(FragmentTransaction ftr) {
        if (loginPsd != null) {
            ftr.hide(loginPsd);
        }
        if (loginCode != null) {
            ftr.hide(loginCode);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this screen. The guide screen is started
        // afterwards, ZhifaGuideActivity when KHBApplication.ISZHIFA is set, and AppManager is
        // also asked to finish the current activity. The header's left button comes through here
        // too.
        super.onBackPressed();
        if (KHBApplication.ISZHIFA) {
            startActivity(new Intent(mContext, ZhifaGuideActivity.class));
        } else {
            startActivity(new Intent(mContext, GuideActivity.class));
        }
        AppManager.getAppManager().finishActivity();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the Tencent SDK so BaseUiListener can receive a QQ login
        // response; the check below also hands one specific request and result code pair to
        // handleResultData.
        super.onActivityResult(requestCode, resultCode, data);
        //完成 Tencent 类的 onActivityResultData 方法。
        Tencent.onActivityResultData(requestCode, resultCode, data, new BaseUiListener());

        if (requestCode == 10100) {
            if (resultCode == 11101) {
                Tencent.handleResultData(data, new BaseUiListener());
            }
        }
    }

    /**
     * Routes on the reply. is_linked 0 opens BindPhoneActivity with the platform and openid.
     * Otherwise, more than one company opens CompanyActivity with the token, and a company_count
     * of 1 or 0 stores the user and opens a main screen directly. This activity is left open on
     * every path.
     */
    @Override
    public void onSuccess(ThirdLoginBean thirdLoginBean) {
        ThirdLoginBean.DataBean data = thirdLoginBean.getData();
        int is_linked = data.getIs_linked();//1 表示已绑定 0 表示未绑定
        String openid = data.getOpenid();
        String platform = data.getPlatform();
        if (is_linked == 0) {
            //未绑定
            Intent intent = new Intent(this, BindPhoneActivity.class);
            intent.putExtra("platform", platform);
            intent.putExtra("openid", openid);
            startActivity(intent);

        } else {
            UserInfoBean user_info = data.getUser_info();
            int company_count = data.getCompany_count();
            if (company_count > 1) {
                //有多公司
                Intent intent = new Intent(mContext, CompanyActivity.class);
                intent.putExtra("token", data.getToken());
                startActivity(intent);

            } else {
                // The user fields, the token and the current company's fields are gathered into
                // one map and saved in a single call; is_owner is saved on its own just before
                // that call.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("uid", user_info.getUid());
                stringStringHashMap.put("mobile", user_info.getMobile());
                stringStringHashMap.put("nickname", user_info.getNickname());
                stringStringHashMap.put("username", user_info.getUsername());
                stringStringHashMap.put("email", user_info.getEmail());
                stringStringHashMap.put("avatar", user_info.getAvatar());
                stringStringHashMap.put("selfConf", user_info.getSelf_conf());
                stringStringHashMap.put("confName", user_info.getConf_name());
                stringStringHashMap.put("position", user_info.getPosition());
                stringStringHashMap.put("company_serial", user_info.getCompany_serial());
                stringStringHashMap.put("userSig", user_info.getUserSig());
                stringStringHashMap.put("token", data.getToken());
                UserInfoBean.CompanyListBean company_info = data.getCompany_info();
                stringStringHashMap.put("company_conf", company_info.getCompany_conf());
                stringStringHashMap.put("normal_password", company_info.getNormal_password());
                stringStringHashMap.put("company_name", company_info.getCompany_name());
                stringStringHashMap.put("role", company_info.getRole());
                stringStringHashMap.put("is_pay", company_info.getIs_pay());
                stringStringHashMap.put("company_id", company_info.getCompany_id());
                SpUtils.saveUserInfo(mContext,"is_owner",company_info.getIs_owner());

                SpUtils.saveUserInfo(mContext, stringStringHashMap);

                // ISZHIFA is checked before ISPAD, so a tablet in that mode still opens
                // ZhifaMainActivity.
                if (KHBApplication.ISZHIFA) {
                    Intent intent = new Intent(mContext, ZhifaMainActivity.class);
                    startActivity(intent);

                } else if (CommonDataUrl.ISPAD) {
                    Intent intent = new Intent(mContext, PadMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    startActivity(intent);
                }


            }

        }
    }


    @Override
    public void onError(String error) {
        ToastUtils.showErrorStatus(mContext, error);
    }




    /**
     * Handles the response that the Tencent SDK delivers from onActivityResult. It expects a JSON
     * object with openid, expires_in and access_token; if any is missing or has the wrong type,
     * the JSONException is printed and no login request is sent.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            String value = response.toString();
            try {
                JSONObject jsonObject = new JSONObject(value);
                String openid = jsonObject.getString("openid");//获取openid
                int expiresIn = jsonObject.getInt("expires_in");//获取expiresIn
                String token = jsonObject.getString("access_token");//获取token
                registerPresenter.loginThird("qq", "", openid, expiresIn + "", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError e) {
            ToastUtils.showShort(mContext, getString(R.string.login_failed));
        }

        @Override
        public void onCancel() {
            ToastUtils.showShort(mContext, getString(R.string.cancel_login));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWxLoginEvent(WxLoginEvent event) {

        // Only the code from the WeChat response is sent, with the openid, expiry and token slots
        // empty; the QQ path does the reverse and sends those three with an empty code.
        registerPresenter1.loginThird("wechat", event.getCode(), "", "", "");


    }

    /**
     * BindPhoneActivity 提交的手机号和短信验证码：同一 loginThird 接口绑定 openid（code 为短信验证码，最后一项为手机号），
     * 答复同样由 onSuccess 处理（已绑定：选公司或进入主页），验证码错误由 onError 提示。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindPhoneEvent(BindPhoneEvent event) {
        registerPresenter.loginThird(event.getPlatform(), event.getCode(), event.getOpenid(), "", event.getPhone());
    }


}
