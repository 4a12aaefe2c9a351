/*
 * Lets the user enter a server host, port and scheme, then rebuilds the app's API base URL from
 * them. onCreate picks a tablet or phone layout, binds the views, reads the backGuide extra and
 * creates the presenter, and initView fills the fields from stored settings and wires the header
 * buttons. change() saves the inputs, builds the main URL, re-initialises ApiManager with it,
 * stores it, and asks the presenter for the cloud version. The answer arrives in onSuccess or
 * onError, and onSuccess writes the server's version, file URL and feature switches into SpUtils.
 * Leaving the screen is refused, with a toast, while no main URL is set.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.ServerBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.HashMap;

public class SetServerActivity extends BaseActivity implements CloudVeisionCallBackRegisterView {


    @BindView(R.id.et_url)
    EditText etUrl;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rb_http)
    RadioButton rbHttp;
    @BindView(R.id.rb_https)
    RadioButton rbHttps;
    /**
     * Read once from the launching intent. When true, leaving the screen starts a guide activity
     * instead of calling AppManager's finishActivity.
     */
    private boolean backGuide;
    private RegisterPresenter registerPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_set_server_pad);
        } else {
            setContentView(R.layout.activity_set_server);
        }
        ButterKnife.bind(this);
        // A missing extra counts as false.
        backGuide = getIntent().getBooleanExtra("backGuide",false);
        // The presenter gets this activity as its CloudVeisionCallBackRegisterView, so the result
        // of cloudversion() comes back through onSuccess or onError.
        registerPresenter = new RegisterPresenter(mContext, this);
        initView();
    }

    private void initView() {
        // The restore option is offered only when the cloud_server switch is off, a default URL
        // exists, and the current main URL differs from it; onRightClick repeats the same checks.
        if (!SpUtils.getSwitches(mContext).isCloud_server()) {
            if (!TextUtils.isEmpty(CommonDataUrl.default_url)) {
                if (!CommonDataUrl.getMainUrl().equals(CommonDataUrl.default_url)) {
                    headerView.setRightText(getString(R.string.restore_the_default_value));
                }
            }
        }

        headerView
                .setLeftImage(true)
                .setHeader(getString(R.string.set_server))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        // An empty main URL means no server has been applied yet, so the user is
                        // kept here with a prompt.
                        if (!TextUtils.isEmpty(CommonDataUrl.getMainUrl())) {
                            if (backGuide) {
                                Intent intent;
                                // KHBApplication.ISZHIFA chooses which guide to return to. This
                                // activity is not finished on this path.
                                if (KHBApplication.ISZHIFA){
                                    intent = new Intent(mContext, ZhifaGuideActivity.class);
                                }
                                else{
                                    intent = new Intent(mContext, GuideActivity.class);

                                }


                                startActivity(intent);
                            } else {
                                AppManager.getAppManager().finishActivity();
                            }
                        } else {
                            ToastUtil.toastShortMessage(getString(R.string.please_set_server));
                        }
                    }

                    @Override
                    public void onRightClick() {
                        if (!SpUtils.getSwitches(mContext).isCloud_server()) {
                            if (!TextUtils.isEmpty(CommonDataUrl.default_url)) {
                                if (!CommonDataUrl.getMainUrl().equals(CommonDataUrl.default_url)) {
                                    if (CommonDataUrl.default_url.substring(0, CommonDataUrl.default_url.lastIndexOf("/") + 1).startsWith("http://")) {
                                        rbHttp.setChecked(true);
                                    } else {
                                        rbHttps.setChecked(true);
                                    }
                                    if (CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1).contains(":")) {
                                        etUrl.setText(CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1, CommonDataUrl.default_url.lastIndexOf(":")));
                                        etPort.setText(CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf(":") + 1));
                                    } else {
                                        etUrl.setText(CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1));
                                        etPort.setText(CommonDataUrl.default_url.substring(0, CommonDataUrl.default_url.lastIndexOf("/") + 1).startsWith("http://") ? "80" : "443");
                                    }

                                    // Applies the restored values at once, exactly as pressing the
                                    // change button would.
                                    change();
                                }
                            }
                        }
                    }
                });
        // The fields start from the host and port last saved by change(), not from the main URL.
        ServerBean serverPort = SpUtils.getServerPort(mContext);
        String serverUrl = serverPort.getServerUrl();
        String port = serverPort.getPort();
        etUrl.setText(serverUrl);
        etPort.setText(port);
        String http = SpUtils.getHttp(mContext);
        if ("http://".equals(http)) {
            rbHttp.setChecked(true);
        } else {
            rbHttps.setChecked(true);
        }


    }

    @OnClick(R.id.btn_change)
    public void onViewClicked(View view) {
        // Only btn_change is bound to this handler.
        switch (view.getId()) {
            case R.id.btn_change:
                change();
                break;
        }
    }

    private void change() {
        String url = etUrl.getText().toString().trim();
        String port = etPort.getText().toString().trim();
        // Both trimmed fields must be non-empty. Otherwise nothing is saved and only a toast is
        // shown.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(port)) {
            String http;
            if (rbHttp.isChecked()) {
                http = "http://";
            } else {
                http = "https://";
            }
            // The scheme, host and port are saved before initApi is tried, so they stay stored
            // even when initApi throws below.
            SpUtils.saveHttp(mContext, http);
            SpUtils.saverServerPort(mContext, url, port);
            StringBuffer stringBuffer = new StringBuffer();
            if(url.contains("http")){
                stringBuffer.append(url);
            }else {
                stringBuffer.append(SpUtils.getHttp(this)+url);
            }
            // The check above guarantees a non-empty port, so ":" and the port are appended here.
            if (!"".equals(port)) {
                stringBuffer.append(":").append(port);
            }
            try {
                // ApiManager is re-initialised before the main URL is changed. If it throws, the
                // method returns early, so CommonDataUrl and the stored main URL keep their old
                // value and no cloud version request is sent.
                ApiManager.initApi(stringBuffer.toString());
                ToastUtils.showShort(mContext, getString(R.string.change_success));
                CommonDataUrl.setMainUrl(stringBuffer.toString());
                SpUtils.saveMainUrl(this, CommonDataUrl.getMainUrl());

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShort(mContext, getString(R.string.input_server_address_port));
                return;
            }
            //删除键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // peekDecorView can return null when the window has no decor yet. In that case hiding
            // the keyboard is skipped.
            View decorView = getWindow().peekDecorView();
            if (decorView != null) {
                imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
            }
            // Runs only after a successful initApi, so this request goes to the newly applied
            // server.
            registerPresenter.cloudversion();
        } else {
            ToastUtils.showShort(mContext, getString(R.string.server_address_port_not_null));
        }
    }

    @Override
    public void onSuccess(CloudVersionBean cloudVersionBean) {
        // Every value here comes from the response of the server that change() just applied.
        String version = cloudVersionBean.getData().getVersion();
        SpUtils.savecloudversion(mContext, version);
        String webFileUrl = cloudVersionBean.getData().getWebFileUrl();
        SpUtils.savewebFileUrl(mContext, webFileUrl);
        CloudVersionBean.DataBean.SwitchesBean switches = cloudVersionBean.getData().getSwitches();
        // Flattens the switch booleans into one map under fixed keys. The nested address-book and
        // invitation flags get "addressbook_show…" and "invitation_…" prefixes.
        HashMap<String, Boolean> switchesMap = new HashMap<>();
        switchesMap.put("join_meeting", switches.isJoin_meeting());
        switchesMap.put("online_experience", switches.isOnline_experience());
        switchesMap.put("register", switches.isRegister());
        switchesMap.put("captcha_login", switches.isCaptcha_login());
        switchesMap.put("third_login", switches.isThird_login());
        switchesMap.put("forget_password", switches.isForget_password());
        switchesMap.put("change_company", switches.isChange_company());
        switchesMap.put("im", switches.isIm());
        switchesMap.put("start_meeting", switches.isStart_meeting());
        switchesMap.put("arrange_meeting", switches.isArrange_meeting());
        switchesMap.put("map_position", switches.isMap_position());
        switchesMap.put("plan", switches.isPlan());
        switchesMap.put("address_book", switches.isAddress_book());
        switchesMap.put("about", switches.isAbout());
        switchesMap.put("shareDocument", switches.isShareDocument());
        switchesMap.put("start_img", switches.isStart_img());
        switchesMap.put("find", switches.isFind());
        switchesMap.put("shorthand", switches.isShorthand());
        switchesMap.put("password_login", switches.isPassword_login());
        switchesMap.put("many_languages", switches.isMany_languages());
        switchesMap.put("cloud_server", switches.isCloud_server());
        switchesMap.put("nickname_show", switches.isNickname_show());
        switchesMap.put("nickname_update", switches.isNickname_update());
        switchesMap.put("avatar_show", switches.isAvatar_show());
        switchesMap.put("avatar_update", switches.isAvatar_update());
        switchesMap.put("companyname_show", switches.isCompanyname_show());
        switchesMap.put("companyname_update", switches.isCompanyname_update());
        switchesMap.put("update_password", switches.isUpdate_password());
        switchesMap.put("cloud_space", switches.isCloud_space());
        switchesMap.put("feedback", switches.isFeedback());
        switchesMap.put("recommend_show", switches.isRecommend_show());
        switchesMap.put("homeurl_show",switches.isHomeurl_show());
        switchesMap.put("addressbook_showcontacts",switches.getAddressbook_show().isContacts());
        switchesMap.put("addressbook_showinvite",switches.getAddressbook_show().isInvite());
        switchesMap.put("addressbook_showmyfriend",switches.getAddressbook_show().isMyfriend());
        switchesMap.put("invitation_wechat",switches.getInvitation().isWechat());
        switchesMap.put("invitation_email",switches.getInvitation().isEmail());
        switchesMap.put("invitation_message",switches.getInvitation().isMessage());
        switchesMap.put("invitation_copy",switches.getInvitation().isCopy());
        SpUtils.saveSwitches(mContext, switchesMap);
        // The string-valued settings in the switches object are stored separately from the boolean
        // map.
        HashMap<String, String> userNameMap = new HashMap<>();
        userNameMap.put("username_prompt",switches.getUsername_prompt());
        userNameMap.put("recommend_content",switches.getRecommend_content());
        userNameMap.put("homeurl",switches.getHomeurl());
        userNameMap.put("defaultConfMode",switches.getDefaultConfMode());
        SpUtils.saveUserNameType(mContext,userNameMap);
        CloudVersionBean.DataBean.ConfModeSwitchesBean confModeSwitches = cloudVersionBean.getData().getConfModeSwitches();
        // confModeSwitches may be absent from the response, and then no conference-mode map is
        // saved.
        if (confModeSwitches != null) {
            HashMap<String, Boolean> confModeMap = new HashMap<>();
            confModeMap.put("freeCamera", confModeSwitches.isFreeCamera());
            confModeMap.put("mainBroadcast", confModeSwitches.isMainBroadcast());
            confModeMap.put("mainCamera", confModeSwitches.isMainCamera());
            confModeMap.put("intercom", confModeSwitches.isIntercom());
            confModeMap.put("EHSfieldOperation", confModeSwitches.isEHSfieldOperation());
            confModeMap.put("voiceSeminar", confModeSwitches.isVoiceSeminar());
            confModeMap.put("trainingConference", confModeSwitches.isTrainingConference());
            confModeMap.put("multilingualTranslation", confModeSwitches.isMultilingualTranslation());
            confModeMap.put("videomarketing", confModeSwitches.isVideomarketing());
            confModeMap.put("live", confModeSwitches.isLive());
            SpUtils.saveConfModeSwitches(mContext, confModeMap);
        }
    }

    @Override
    public void onError(String msg) {
        // Only a message is shown. The scheme, host, port and main URL saved by change() are not
        // rolled back.
        ToastUtils.showErrorStatus(mContext, msg);
    }

    @Override
    public void onBackPressed() {
        // Mirrors the header's left button. super.onBackPressed is never called, so the back key
        // itself never closes the activity.
        if (!TextUtils.isEmpty(CommonDataUrl.getMainUrl())) {
            if (backGuide) {
                if (KHBApplication.ISZHIFA){
                    startActivity(new Intent(mContext,ZhifaGuideActivity.class));
                }
                else{
                    startActivity(new Intent(mContext,GuideActivity.class));

                }
            } else {
                AppManager.getAppManager().finishActivity();
            }
        } else {
            ToastUtil.toastShortMessage(getString(R.string.please_set_server));
        }


    }
}
