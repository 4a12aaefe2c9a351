/*
 * Runs the settings screen, which shows the saved server, language and county choices and lets the
 * user switch between the cloud server and a self-configured server. onCreate picks a tablet or
 * phone layout, binds the views, creates the RegisterPresenter with this activity as its callback
 * and then calls initView. Flipping the cloud toggle saves the choice, works out a new base URL,
 * re-initialises ApiManager with it and calls registerPresenter.cloudversion(). The reply comes
 * back through onSuccess, which writes the server's feature flags into SpUtils, or through
 * onError. The header's back button and the system back key both refuse to leave while the cloud
 * server is off and no server URL is saved; otherwise they open GuideActivity.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.bean.ServerBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.CommonUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.HashMap;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements CloudVeisionCallBackRegisterView {

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.cniv_cloud_server)
    ChooseNormalItemView cnivCloudServer;
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.view_local_server)
    View viewLocalServer;
    @BindView(R.id.view_county)
    View viewCounty;
    @BindView(R.id.tv_county)
    TextView tvCounty;
    @BindView(R.id.view_language)
    View viewLanguage;
    @BindView(R.id.rl_laguage)
    RelativeLayout rlLanguage;
    /**
     * Created in onCreate with this activity as its view, so results of cloudversion() arrive in
     * onSuccess or onError. It must exist before the toggle listener can fire.
     */
    private RegisterPresenter registerPresenter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getRealMetrics reports the whole physical display, while the resource metrics describe
        // the app's usable area. The two sets are only written to the log and do not affect which
        // layout is chosen.
        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm1);

        DisplayMetrics dm2 = getResources().getDisplayMetrics();

        float density1 = dm1.density;
        float density2 = dm2.density;
        int screenWidth1 = dm1.widthPixels;
        int screenWidth2 = dm2.widthPixels;
        int screenHeight1 = dm1.heightPixels;
        int screenHeight2 = dm2.heightPixels;
        float scaledDensity1 = dm1.scaledDensity;
        float scaledDensity2 = dm2.scaledDensity;
        float xdpi1 = dm1.xdpi;
        float xdpi2 = dm2.xdpi;
        float ydpi1 = dm1.ydpi;
        float ydpi2 = dm2.ydpi;


        float densityDpi1 = dm1.densityDpi;
        float densityDpi2 = dm2.densityDpi;

        Log.i("SettingActivity1","density="
                +density1+"...screenWidth="+screenWidth1
                +"...screenHeight="+screenHeight1
                +"...scaledDensity="+scaledDensity1+"xdpi="+xdpi1+"ydpi="+ydpi1+"...desityDpi"+densityDpi1);

        Log.i("SettingActivity2","density1="
                +density2+"...screenWidth1="+screenWidth2
                +"...screenHeight1="+screenHeight2
                +"...scaledDensity1="+scaledDensity2+"xdpi1="+xdpi2+"ydpi1="+ydpi2+"...desityDpi1"+densityDpi2);


        // Both layouts must contain every id the binding looks up. The binding uses required
        // lookups, so a view missing from the chosen layout makes bind fail.
        if(APPUtil.isTabletDevice(mContext)){
            setContentView(R.layout.activity_setting_pad);
        }else{
            setContentView(R.layout.activity_setting);
        }
        // The binding searches the window's decor view, so it must run after setContentView.
        // initView reads the bound fields, so it has to come after bind.
        ButterKnife.bind(this);
        registerPresenter = new RegisterPresenter(mContext,this);
        initView();
    }

    private void initView() {
        headerView.setHeader(getString(R.string.setting))
                .setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // Applies the same rule as onBackPressed. With the cloud server off and an empty
                // saved server URL, the user stays here and sees a toast. Otherwise GuideActivity
                // opens and AppManager's finishActivity() is called.
                ServerBean serverPort = SpUtils.getServerPort(mContext);
                String serverUrl = serverPort.getServerUrl();
                if(!SpUtils.getCloudServer(mContext) && "".equals(serverUrl)){
                    ToastUtils.showShort(mContext, mContext.getString(R.string.please_set_local_server));
                }else{
                    Intent intent = new Intent(mContext, GuideActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishActivity();
                }
            }

            @Override
            public void onRightClick() {
            }
        });
        // The initial checked state is set before the listener is attached further down. This way,
        // restoring the saved value does not re-save it, re-initialise the API or send a version
        // request.
        cnivCloudServer.getmTbtn().setChecked(SpUtils.getCloudServer(mContext));

        // Uses the same visibility pairing that the toggle listener applies, so the screen looks
        // the same whether the state came from storage or from a fresh toggle.
        if(SpUtils.getCloudServer(mContext)){
            viewLocalServer.setVisibility(View.VISIBLE);
            viewCounty.setVisibility(View.GONE);
        }else{
            viewLocalServer.setVisibility(View.GONE);
            viewCounty.setVisibility(View.VISIBLE);
        }

       // The language row and its companion view appear only when the stored many_languages flag
       // is true. That flag is among those onSuccess saves from the server reply.
       if( SpUtils.getSwitches(mContext).isMany_languages()){
           rlLanguage.setVisibility(View.VISIBLE);
           viewLanguage.setVisibility(View.VISIBLE);
       }else{
           rlLanguage.setVisibility(View.GONE);
           viewLanguage.setVisibility(View.GONE);
       }

        tvVersion.setText(CommonUtils.getVersionName(mContext));
        // An empty stored code shows the follow-system label. A code other than the four listed
        // leaves tvLanguage with whatever text the layout gave it.
        switch (SpUtils.getLocalLanguage(mContext)) {
            case "":
                tvLanguage.setText(getString(R.string.follow_phone_system));
                break;
            case "zh_CN":
                tvLanguage.setText(R.string.simplified_chinese);
                break;
            case "zh_TW":
                tvLanguage.setText(R.string.traditional_chinese);
                break;
            case "en":
                tvLanguage.setText("English");
                break;
        }




        // The new state is saved first, so later calls to getCloudServer, such as the
        // back-navigation check and the row clicks, already see it.
        cnivCloudServer.getmTbtn().setOnCheckedChangeListener((buttonView, isChecked) -> {
            SpUtils.setCloudServer(mContext,isChecked);
            if(isChecked){
                viewLocalServer.setVisibility(View.VISIBLE);
                viewCounty.setVisibility(View.GONE);

                // Only "china" and "china_tw" change and save the main URL. For any other county,
                // the API is still re-initialised and queried with the main URL CommonDataUrl
                // already holds.
                String county = SpUtils.getCounty(mContext);
                switch (county){
                    case "china":
                        CommonDataUrl.setMainUrl(CommonDataUrl.china_url);
                        SpUtils.saveMainUrl(this,CommonDataUrl.getMainUrl());
                        break;
                    case "china_tw":
                        CommonDataUrl.setMainUrl(CommonDataUrl.china_tw_url);
                        SpUtils.saveMainUrl(this,CommonDataUrl.getMainUrl());
                        break;
                }
                ApiManager.initApi(CommonDataUrl.getMainUrl());
                registerPresenter.cloudversion();

            } else {
                viewLocalServer.setVisibility(View.GONE);
                viewCounty.setVisibility(View.VISIBLE);
                ServerBean serverPort = SpUtils.getServerPort(mContext);
                String serverUrl = serverPort.getServerUrl();
                String port = serverPort.getPort();
                if(!"".equals(serverUrl)){
                    StringBuffer mainUrl = new StringBuffer();
                    if(serverUrl.contains("http")){
                        mainUrl.append(serverUrl);
                    }else{
                        mainUrl.append(SpUtils.getHttp(this)+serverUrl);
                    }

                    // An empty port adds nothing, so no trailing ":" appears.
                    if(!"".equals(port)){
                        mainUrl.append(":"+port);
                    }
                    // ApiManager is re-initialised before cloudversion() so the request goes to
                    // the newly built host. The URL is also stored in CommonDataUrl and saved.
                    ApiManager.initApi(mainUrl.toString());
                    CommonDataUrl.setMainUrl(mainUrl.toString());
                    SpUtils.saveMainUrl(this,CommonDataUrl.getMainUrl());
                    registerPresenter.cloudversion();
                }
            }
        });

    }

    /**
     * The county label is refreshed on every resume because SelectCountyActivity, opened from this
     * screen, can change it. A county other than the two listed leaves the label unchanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        String county = SpUtils.getCounty(mContext);
        switch (county){
            case "china":
                tvCounty.setText(getString(R.string.start_china));
                break;
            case "china_tw":
                tvCounty.setText(getString(R.string.start_china_tw));
                break;
        }
    }

    /**
     * Each row acts only in the mode it belongs to. Set-server opens only while the cloud server
     * is off, and county selection only while it is on. Language always opens LanguageActivity and
     * finishes this activity.
     */
    @OnClick({R.id.rl_set_server, R.id.rl_laguage, R.id.rl_county})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.rl_set_server:
                if(!SpUtils.getCloudServer(mContext)){
                    startActivity(new Intent(mContext, SetServerActivity.class));
                }
                break;
            case R.id.rl_laguage:
                startActivity(new Intent(mContext, LanguageActivity.class));
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.rl_county:
                if(SpUtils.getCloudServer(mContext)){
                    startActivity(new Intent(mContext, SelectCountyActivity.class));
                }
                break;
        }

    }

    /**
     * super is never called, so back never simply pops this screen. It either shows the toast and
     * stays, or opens GuideActivity, matching the header's left button.
     */
    @Override
    public void onBackPressed() {
        ServerBean serverPort = SpUtils.getServerPort(mContext);
        String serverUrl = serverPort.getServerUrl();
        if(!SpUtils.getCloudServer(mContext) && "".equals(serverUrl)){
            ToastUtils.showShort(mContext, mContext.getString(R.string.please_set_local_server));
        }else{
            Intent intent = new Intent(mContext, GuideActivity.class);
            startActivity(intent);
            AppManager.getAppManager().finishActivity();
        }
    }


    /**
     * Copies the server's cloud-version reply into preferences: the version string, the web file
     * URL, then the feature flags. These are consumed by screens such as initView's language-row
     * check.
     */
    @Override
    public void onSuccess(CloudVersionBean data) {
        String version = data.getData().getVersion();
        SpUtils.savecloudversion(mContext, version);
        String webFileUrl = data.getData().getWebFileUrl();
        SpUtils.savewebFileUrl(mContext, webFileUrl);

        CloudVersionBean.DataBean.SwitchesBean switches = data.getData().getSwitches();
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("join_meeting", switches.isJoin_meeting());
        map.put("online_experience", switches.isOnline_experience());
        map.put("register", switches.isRegister());
        map.put("captcha_login", switches.isCaptcha_login());
        map.put("third_login", switches.isThird_login());
        map.put("forget_password", switches.isForget_password());
        map.put("change_company", switches.isChange_company());
        map.put("im", switches.isIm());
        map.put("start_meeting", switches.isStart_meeting());
        map.put("arrange_meeting", switches.isArrange_meeting());
        map.put("map_position", switches.isMap_position());
        map.put("plan", switches.isPlan());
        map.put("address_book", switches.isAddress_book());
        map.put("about", switches.isAbout());
        map.put("shareDocument", switches.isShareDocument());
        map.put("start_img", switches.isStart_img());
        map.put("find", switches.isFind());
        map.put("shorthand", switches.isShorthand());
        map.put("password_login", switches.isPassword_login());
        map.put("many_languages", switches.isMany_languages());
        map.put("cloud_server", switches.isCloud_server());
        map.put("nickname_show", switches.isNickname_show());
        map.put("nickname_update", switches.isNickname_update());
        map.put("avatar_show", switches.isAvatar_show());
        map.put("avatar_update", switches.isAvatar_update());
        map.put("companyname_show", switches.isCompanyname_show());
        map.put("companyname_update", switches.isCompanyname_update());
        map.put("update_password", switches.isUpdate_password());
        map.put("cloud_space", switches.isCloud_space());
        map.put("feedback", switches.isFeedback());//意见反馈
        map.put("recommend_show", switches.isRecommend_show());//推荐给朋友
        map.put("homeurl_show", switches.isHomeurl_show());


        // The nested address-book and invitation groups are flattened into the same map under
        // prefixed keys, so one saveSwitches call stores every boolean flag.
        map.put("addressbook_showcontacts", switches.getAddressbook_show().isContacts());
        map.put("addressbook_showinvite", switches.getAddressbook_show().isInvite());
        map.put("addressbook_showmyfriend", switches.getAddressbook_show().isMyfriend());

        map.put("invitation_wechat", switches.getInvitation().isWechat());
        map.put("invitation_email", switches.getInvitation().isEmail());
        map.put("invitation_message", switches.getInvitation().isMessage());
        map.put("invitation_copy", switches.getInvitation().isCopy());
        SpUtils.saveSwitches(mContext, map);
        // String-valued settings are kept apart from the booleans and saved through a separate
        // call.
        HashMap<String, String> map1=new HashMap<>();
        map1.put("username_prompt",switches.getUsername_prompt());
        map1.put("recommend_content",switches.getRecommend_content());
        map1.put("homeurl",switches.getHomeurl());
        map1.put("defaultConfMode",switches.getDefaultConfMode());
        SpUtils.saveUserNameType(mContext, map1);

        CloudVersionBean.DataBean.ConfModeSwitchesBean confModeSwitches = data.getData().getConfModeSwitches();
        // The reply may omit the conference-mode group. In that case, whatever conference-mode
        // switches were saved earlier stay as they are.
        if(confModeSwitches != null) {
            HashMap<String, Boolean> map2 = new HashMap<>();
            map2.put("freeCamera", confModeSwitches.isFreeCamera());//自由摄像
            map2.put("mainBroadcast", confModeSwitches.isMainBroadcast());//主席广播
            map2.put("mainCamera", confModeSwitches.isMainCamera());//主席摄像
            map2.put("intercom", confModeSwitches.isIntercom());//对讲机
            map2.put("EHSfieldOperation", confModeSwitches.isEHSfieldOperation());//EHS
            map2.put("voiceSeminar", confModeSwitches.isVoiceSeminar());//语音研讨
            map2.put("trainingConference", confModeSwitches.isTrainingConference());//培训
            map2.put("multilingualTranslation", confModeSwitches.isMultilingualTranslation());//翻译
            map2.put("videomarketing", confModeSwitches.isVideomarketing());//营销
            map2.put("live", confModeSwitches.isLive());//直播
            SpUtils.saveConfModeSwitches(mContext, map2);
        }
    }

    @Override
    public void onError(String message) {
        // The presenter's error message is shown to the user; no stored setting changes.
        ToastUtils.showErrorStatus(mContext, message);
    }


}
