/*
 * Acts as the launch screen: it settles which main server URL to use, may fetch the cloud version
 * and feature switches and store them in preferences, then after a 2-second delay opens the next
 * screen and finishes itself. All routing lives in one Runnable built in the constructor and
 * posted to the Handler. It is posted from onCreate directly, or from onSuccess or onError once
 * RegisterPresenter reports back to this activity, which it was given as its view. When that
 * Runnable runs, it reads the saved token, KHBApplication.ISZHIFA, CommonDataUrl.ISPAD and the
 * main URL.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.jaeger.library.StatusBarUtil;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.CloudVersionBean;
import com.ralnoren.khbnew.presenter.RegisterPresenter;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.view.regitser.CloudVeisionCallBackRegisterView;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.HashMap;

/**
 * description:启动页
 */
public class ShowActivity extends BaseActivity implements CloudVeisionCallBackRegisterView {
    /**
     * Created with the no-argument constructor while the activity is being built, so posted work
     * runs on that thread's looper, which is the main thread for an activity.
     */
    private Handler handler;
    private RegisterPresenter registerPresenter;

    /**
     * The lambda only captures this; mContext, the token and the main URL are read when it runs,
     * not when it is built.
     */
    public ShowActivity() {
        this.handler = new Handler();
        this.runnable = () -> {
            Intent intent;
            // A non-empty stored token goes to a main screen, checked in the order ISZHIFA, then
            // ISPAD, then the phone MainActivity.
            if (!SpUtils.getToken(this.mContext).equals("")) {
                if (KHBApplication.ISZHIFA) {
                    intent = new Intent(this.mContext, ZhifaMainActivity.class);
                } else if (CommonDataUrl.ISPAD) {
                    intent = new Intent(this.mContext, PadMainActivity.class);
                } else {
                    intent = new Intent(this.mContext, MainActivity.class);
                }
            } else {
                // Without a token, the ISZHIFA build goes to its own guide; otherwise
                // GuideActivity opens when a main URL is known, or SetServerActivity with
                // backGuide=true when it is still empty.
                if (KHBApplication.ISZHIFA) {
                    intent = new Intent(this.mContext, ZhifaGuideActivity.class);
                } else {
                    if (!TextUtils.isEmpty(CommonDataUrl.getMainUrl())) {
                        intent = new Intent(this.mContext, GuideActivity.class);
                    } else {
                        intent = new Intent(this.mContext, SetServerActivity.class);
                        intent.putExtra("backGuide", true);
                    }
                }
            }
            // Every route carries flag=normal, and finish() removes the splash so Back does not
            // return to it.
            intent.putExtra("flag", "normal");
            startActivity(intent);
            finish();
        };
    }

    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent only brings an existing task to the front, such as relaunching from the
        // launcher while the app is running, this new instance finishes at once so no second
        // routing happens over the existing screens.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // If neither memory nor preferences hold a main URL, the built-in default is adopted and
        // persisted; otherwise the stored value is loaded into CommonDataUrl and takes precedence
        // over the in-memory one.
        if (TextUtils.isEmpty(CommonDataUrl.getMainUrl())
                && TextUtils.isEmpty(SpUtils.getMainUrl(this))) {
            CommonDataUrl.setMainUrl(CommonDataUrl.default_url);
            SpUtils.saveMainUrl(this, CommonDataUrl.getMainUrl());
        } else {
            CommonDataUrl.setMainUrl(SpUtils.getMainUrl(mContext));
        }
        Log.i("showActivity", CommonDataUrl.getMainUrl());
        // The ISZHIFA build skips the version check and routes after 2 seconds.
        if (KHBApplication.ISZHIFA) {
            setContentView(R.layout.activity_show_zhifa);
            handler.postDelayed(runnable, 2000);
        } else {
            // Tablet detection only picks the layout here; the routing Runnable branches on
            // CommonDataUrl.ISPAD instead.
            if (APPUtil.isTabletDevice(mContext)) {
                setContentView(R.layout.activity_show_pad);
            } else {
                setContentView(R.layout.activity_show);
            }
            // With a main URL, the cloud version is requested and its callbacks schedule the
            // navigation; without one, routing is scheduled directly.
            if (!TextUtils.isEmpty(CommonDataUrl.getMainUrl())) {
                registerPresenter = new RegisterPresenter(mContext, this);
                registerPresenter.cloudversion();
            } else {
                handler.postDelayed(runnable, 2000);
            }
        }
        StatusBarUtil.setTransparent(this);
    }


    @Override
    public void onSuccess(CloudVersionBean cloudVersionBean) {
        // The 2-second countdown starts before anything is stored; the version, web file URL and
        // switches are then written within this same call.
        handler.postDelayed(runnable, 2000);
        String version = cloudVersionBean.getData().getVersion();
        SpUtils.savecloudversion(mContext, version);
        String webFileUrl = cloudVersionBean.getData().getWebFileUrl();
        SpUtils.savewebFileUrl(mContext, webFileUrl);
        CloudVersionBean.DataBean.SwitchesBean switchesBean = cloudVersionBean.getData().getSwitches();
        // Each boolean switch is stored under its snake_case name; the nested addressbook_show and
        // invitation objects are flattened with prefixes, so invitation.isEmail() becomes
        // invitation_email.
        HashMap<String, Boolean> map = new HashMap<>();
        map.put("join_meeting", switchesBean.isJoin_meeting());
        map.put("online_experience", switchesBean.isOnline_experience());
        map.put("register", switchesBean.isRegister());
        map.put("captcha_login", switchesBean.isCaptcha_login());
        map.put("third_login", switchesBean.isThird_login());
        map.put("forget_password", switchesBean.isForget_password());
        map.put("change_company", switchesBean.isChange_company());
        map.put("im", switchesBean.isIm());
        map.put("start_meeting", switchesBean.isStart_meeting());
        map.put("arrange_meeting", switchesBean.isArrange_meeting());
        map.put("map_position", switchesBean.isMap_position());
        map.put("plan", switchesBean.isPlan());
        map.put("address_book", switchesBean.isAddress_book());
        map.put("about", switchesBean.isAbout());
        map.put("shareDocument", switchesBean.isShareDocument());
        map.put("start_img", switchesBean.isStart_img());
        map.put("find", switchesBean.isFind());
        map.put("shorthand", switchesBean.isShorthand());
        map.put("password_login", switchesBean.isPassword_login());
        map.put("many_languages", switchesBean.isMany_languages());
        map.put("cloud_server", switchesBean.isCloud_server());
        map.put("nickname_show", switchesBean.isNickname_show());
        map.put("nickname_update", switchesBean.isNickname_update());
        map.put("avatar_show", switchesBean.isAvatar_show());
        map.put("avatar_update", switchesBean.isAvatar_update());
        map.put("companyname_show", switchesBean.isCompanyname_show());
        map.put("companyname_update", switchesBean.isCompanyname_update());
        map.put("update_password", switchesBean.isUpdate_password());
        map.put("cloud_space", switchesBean.isCloud_space());
        map.put("feedback", switchesBean.isFeedback());
        map.put("recommend_show", switchesBean.isRecommend_show());
        map.put("homeurl_show", switchesBean.isHomeurl_show());
        map.put("addressbook_showcontacts", switchesBean.getAddressbook_show().isContacts());
        map.put("addressbook_showinvite", switchesBean.getAddressbook_show().isInvite());
        map.put("addressbook_showmyfriend", switchesBean.getAddressbook_show().isMyfriend());
        map.put("invitation_wechat", switchesBean.getInvitation().isWechat());
        map.put("invitation_email", switchesBean.getInvitation().isEmail());
        map.put("invitation_message", switchesBean.getInvitation().isMessage());
        map.put("invitation_copy", switchesBean.getInvitation().isCopy());
        SpUtils.saveSwitches(mContext, map);
        // String-valued settings go into a separate map saved through saveUserNameType.
        HashMap<String, String> typeMap = new HashMap<>();
        typeMap.put("username_prompt", switchesBean.getUsername_prompt());
        typeMap.put("recommend_content", switchesBean.getRecommend_content());
        typeMap.put("homeurl", switchesBean.getHomeurl());
        typeMap.put("defaultConfMode", switchesBean.getDefaultConfMode());
        SpUtils.saveUserNameType(mContext, typeMap);

        CloudVersionBean.DataBean.ConfModeSwitchesBean model = cloudVersionBean.getData().getConfModeSwitches();
        // The conference-mode block may be absent from the reply; then saveConfModeSwitches is not
        // called at all.
        if (model != null) {
            HashMap<String, Boolean> model_map = new HashMap<>();
            model_map.put("freeCamera", model.isFreeCamera());
            model_map.put("mainBroadcast", model.isMainBroadcast());
            model_map.put("mainCamera", model.isMainCamera());
            model_map.put("intercom", model.isIntercom());
            model_map.put("EHSfieldOperation", model.isEHSfieldOperation());
            model_map.put("voiceSeminar", model.isVoiceSeminar());
            model_map.put("trainingConference", model.isTrainingConference());
            model_map.put("multilingualTranslation", model.isMultilingualTranslation());
            model_map.put("videomarketing", model.isVideomarketing());
            model_map.put("live", model.isLive());
            SpUtils.saveConfModeSwitches(mContext, model_map);
        }
        // When the cloud_server switch, read back from preferences, is off and no server URL is
        // saved yet, the server settings are derived from default_url. The text up to and
        // including its last '/' is saved as the HTTP prefix, and the rest is saved as host and
        // port.
        if (!SpUtils.getSwitches(this).isCloud_server()
                && TextUtils.isEmpty(SpUtils.getServerPort(mContext).getServerUrl())) {
            SpUtils.saveHttp(mContext, CommonDataUrl.default_url.substring(0, CommonDataUrl.default_url.lastIndexOf("/") + 1));
            if (CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1).contains(":")) {
                Log.i("11111", CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1, CommonDataUrl.default_url.lastIndexOf(":")));
                Log.i("11111", CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf(":") + 1));
                SpUtils.saverServerPort(mContext, CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1, CommonDataUrl.default_url.lastIndexOf(":")), CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf(":") + 1));

            } else {
                SpUtils.saverServerPort(mContext, CommonDataUrl.default_url.substring(CommonDataUrl.default_url.lastIndexOf("/") + 1), CommonDataUrl.default_url.substring(0, CommonDataUrl.default_url.lastIndexOf("/") + 1).startsWith("http://") ? "80" : "443");
            }
        }
    }

    @Override
    public void onError(String s) {
        // A failed version request still routes after the same 2 seconds, so the app does not stay
        // on the splash screen.
        handler.postDelayed(runnable, 2000);
    }
}
