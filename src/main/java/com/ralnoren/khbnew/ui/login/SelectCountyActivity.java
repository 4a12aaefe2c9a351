/*
 * Lets the user pick a server region from two radio buttons. On each change it stores the region,
 * points CommonDataUrl and ApiManager at that region's base URL and requests the cloud
 * configuration through RegisterPresenter. onSuccess writes the reply through SpUtils: the
 * version, the web file URL, a map of boolean feature switches, a map of string settings, and the
 * conference-mode switches when the reply has them. initApi runs with the new URL before
 * cloudversion is requested.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.HashMap;

public class SelectCountyActivity extends BaseActivity implements CloudVeisionCallBackRegisterView {


    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.rg_choose_county)
    RadioGroup rgChooseCounty;
    @BindView(R.id.rb_china)
    RadioButton rbChina;
    @BindView(R.id.rb_china_tw)
    RadioButton rbChinaTw;


    /**
     * The cloudversion reply comes back through this activity's CloudVeisionCallBackRegisterView
     * methods.
     */
    private RegisterPresenter registerPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_select_county_pad);
        } else {
            setContentView(R.layout.activity_select_county);
        }
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(mContext, this);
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
        headerView.setHeader("");
        // The saved region is applied before the change listener is attached below, so restoring
        // it triggers no URL switch or config request. Any other value leaves both buttons
        // unchecked.
        switch (SpUtils.getCounty(mContext)) {
            case "china":
                rbChina.setChecked(true);
                break;
            case "china_tw":
                rbChinaTw.setChecked(true);
                break;
            default:
                break;
        }

        // Switching region changes the server base URL and reloads the cloud configuration
        rgChooseCounty.setOnCheckedChangeListener((group, checkedId) -> {
            // Example: tapping rb_china_tw stores china_tw and sets and saves china_tw_url as the
            // main URL, then the shared steps below rebuild the API and reload the config. An
            // unmatched id still runs those steps with whatever main URL is current.
            switch (checkedId) {
                case R.id.rb_china:
                    SpUtils.setCounty(mContext, "china");
                    CommonDataUrl.setMainUrl(CommonDataUrl.china_url);
                    // The URL saved is read back through getMainUrl, so the stored value is the
                    // one that was just set on CommonDataUrl.
                    SpUtils.saveMainUrl(SelectCountyActivity.this, CommonDataUrl.getMainUrl());
                    break;
                case R.id.rb_china_tw:
                    SpUtils.setCounty(mContext, "china_tw");
                    CommonDataUrl.setMainUrl(CommonDataUrl.china_tw_url);
                    SpUtils.saveMainUrl(SelectCountyActivity.this, CommonDataUrl.getMainUrl());
                    break;
                default:
                    break;
            }

            ApiManager.initApi(CommonDataUrl.getMainUrl());
            registerPresenter.cloudversion();


        });


    }

    /**
     * Saves the reply in five SpUtils calls. The switches include password_login, captcha_login
     * and third_login, the flags LoginNewActivity checks through SpUtils.getSwitches to choose its
     * tabs and third-party buttons.
     */
    @Override
    public void onSuccess(CloudVersionBean cloudVersionBean) {

        String version = cloudVersionBean.getData().getVersion();
        SpUtils.savecloudversion(mContext, version);

        String webFileUrl = cloudVersionBean.getData().getWebFileUrl();
        SpUtils.savewebFileUrl(mContext, webFileUrl);


        CloudVersionBean.DataBean.SwitchesBean switches = cloudVersionBean.getData().getSwitches();

        // Keys are the switch names, with nested groups flattened by prefix. For example,
        // addressbook_show becomes addressbook_showcontacts, addressbook_showinvite and
        // addressbook_showmyfriend, and invitation becomes invitation_wechat, invitation_email,
        // invitation_message and invitation_copy.
        HashMap<String, Boolean> switchesHashMap = new HashMap<>();
        switchesHashMap.put("join_meeting", switches.isJoin_meeting());
        switchesHashMap.put("online_experience", switches.isOnline_experience());
        switchesHashMap.put("register", switches.isRegister());
        switchesHashMap.put("captcha_login", switches.isCaptcha_login());
        switchesHashMap.put("third_login", switches.isThird_login());
        switchesHashMap.put("forget_password", switches.isForget_password());
        switchesHashMap.put("change_company", switches.isChange_company());
        switchesHashMap.put("im", switches.isIm());
        switchesHashMap.put("start_meeting", switches.isStart_meeting());
        switchesHashMap.put("arrange_meeting", switches.isArrange_meeting());
        switchesHashMap.put("map_position", switches.isMap_position());
        switchesHashMap.put("plan", switches.isPlan());
        switchesHashMap.put("address_book", switches.isAddress_book());
        switchesHashMap.put("about", switches.isAbout());
        switchesHashMap.put("shareDocument", switches.isShareDocument());
        switchesHashMap.put("start_img", switches.isStart_img());
        switchesHashMap.put("find", switches.isFind());
        switchesHashMap.put("shorthand", switches.isShorthand());
        switchesHashMap.put("password_login", switches.isPassword_login());
        switchesHashMap.put("many_languages", switches.isMany_languages());
        switchesHashMap.put("cloud_server", switches.isCloud_server());

        switchesHashMap.put("nickname_show", switches.isNickname_show());
        switchesHashMap.put("nickname_update", switches.isNickname_update());


        switchesHashMap.put("avatar_show", switches.isAvatar_show());
        switchesHashMap.put("avatar_update", switches.isAvatar_update());


        switchesHashMap.put("companyname_show", switches.isCompanyname_show());
        switchesHashMap.put("companyname_update", switches.isCompanyname_update());

        switchesHashMap.put("update_password", switches.isUpdate_password());
        switchesHashMap.put("cloud_space", switches.isCloud_space());
        switchesHashMap.put("feedback", switches.isFeedback());


        switchesHashMap.put("recommend_show", switches.isRecommend_show());
        switchesHashMap.put("homeurl_show", switches.isHomeurl_show());


        switchesHashMap.put("addressbook_showcontacts", switches.getAddressbook_show().isContacts());
        switchesHashMap.put("addressbook_showinvite", switches.getAddressbook_show().isInvite());
        switchesHashMap.put("addressbook_showmyfriend", switches.getAddressbook_show().isMyfriend());


        switchesHashMap.put("invitation_wechat", switches.getInvitation().isWechat());
        switchesHashMap.put("invitation_email", switches.getInvitation().isEmail());
        switchesHashMap.put("invitation_message", switches.getInvitation().isMessage());
        switchesHashMap.put("invitation_copy", switches.getInvitation().isCopy());


        SpUtils.saveSwitches(mContext, switchesHashMap);


        // String-valued settings go in a separate map with their own save call, because the
        // switches map holds only Boolean values.
        HashMap<String, String> usernameTypeHashMap = new HashMap<>();

        usernameTypeHashMap.put("username_prompt", switches.getUsername_prompt());
        usernameTypeHashMap.put("recommend_content", switches.getRecommend_content());
        usernameTypeHashMap.put("homeurl", switches.getHomeurl());


        usernameTypeHashMap.put("defaultConfMode", switches.getDefaultConfMode());

        SpUtils.saveUserNameType(mContext, usernameTypeHashMap);


        CloudVersionBean.DataBean.ConfModeSwitchesBean confModeSwitches = cloudVersionBean.getData().getConfModeSwitches();

        // Conference-mode switches may be absent from the reply; when they are, no save call is
        // made for them.
        if (confModeSwitches != null) {

            HashMap<String, Boolean> confModeSwitchesHashMap = new HashMap<>();

            confModeSwitchesHashMap.put("freeCamera", confModeSwitches.isFreeCamera());
            confModeSwitchesHashMap.put("mainBroadcast", confModeSwitches.isMainBroadcast());
            confModeSwitchesHashMap.put("mainCamera", confModeSwitches.isMainCamera());
            confModeSwitchesHashMap.put("intercom", confModeSwitches.isIntercom());
            confModeSwitchesHashMap.put("EHSfieldOperation", confModeSwitches.isEHSfieldOperation());
            confModeSwitchesHashMap.put("voiceSeminar", confModeSwitches.isVoiceSeminar());
            confModeSwitchesHashMap.put("trainingConference", confModeSwitches.isTrainingConference());
            confModeSwitchesHashMap.put("multilingualTranslation", confModeSwitches.isMultilingualTranslation());
            confModeSwitchesHashMap.put("videomarketing", confModeSwitches.isVideomarketing());
            confModeSwitchesHashMap.put("live", confModeSwitches.isLive());


            SpUtils.saveConfModeSwitches(mContext, confModeSwitchesHashMap);
        }


    }


    /**
     * A failure only shows the error; the radio choice, the saved URL and the initApi call made by
     * the listener are not undone.
     */
    @Override
    public void onError(String error) {
        ToastUtils.showErrorStatus(mContext, error);
    }


}
