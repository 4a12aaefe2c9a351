/*
 * Shows the main menu screen for this part of the app, then fetches the user's profile with the
 * stored token and uses the reply to set up instant messaging and offline push. onCreate binds the
 * views, sets the header title and asks UserInfoPresenter for the profile. The presenter answers
 * through getUserInfoSuccess or onError. On success the profile is saved, the IM login runs if no
 * user is logged in yet, and two seconds later initOffLinePush registers the device with a vendor
 * push service on Huawei or vivo phones. The four menu rows route their clicks through
 * onViewClicked to other screens.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.ThirdPushTokenMgr;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.bean.UserDataBean;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.UserInfoView;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import java.util.HashMap;

public class ZhifaMainActivity extends BaseActivity implements UserInfoView {


    @BindView(R.id.header_view)
    HeaderView headerView;
    /**
     * Created in onCreate after the views are bound; it reports back to this activity through the
     * UserInfoView callbacks below.
     */
    private UserInfoPresenter mUserInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifa_main);
        // Binding must come before initView, which uses headerView; until then the field is null.
        ButterKnife.bind(this);
        initView();
        mUserInfoPresenter = new UserInfoPresenter(mContext, this);
        // The profile request starts as soon as the screen is created; its result arrives in
        // getUserInfoSuccess or onError.
        mUserInfoPresenter.index(SpUtils.getToken(mContext));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        headerView.setHeader(getString(R.string.start_splash_zhifa));
    }


    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(R.string.prompt).setMessage(getResources().getString(R.string.are_you_true_to_leave_khb)).setPositiveButton(getResources().getString(R.string.certain_), (dialog, which) -> {

            AppManager.getAppManager().finishAllActivity();
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void getUserInfoSuccess(UserDataBean bean) {
        // Copies the profile into a string map so SpUtils can store it; note that selfConf and
        // confName are stored under keys that differ from the bean's getter names.
        final UserInfoBean userInfoBean = bean.getData();
        HashMap<String, String> userInfoMap = new HashMap<>();
        userInfoMap.put("uid", userInfoBean.getUid());
        userInfoMap.put("mobile", userInfoBean.getMobile());
        userInfoMap.put("nickname", userInfoBean.getNickname());
        userInfoMap.put("username", userInfoBean.getUsername());
        userInfoMap.put("email", userInfoBean.getEmail());
        userInfoMap.put("avatar", userInfoBean.getAvatar());
        userInfoMap.put("selfConf", userInfoBean.getSelf_conf());
        userInfoMap.put("confName", userInfoBean.getConf_name());
        userInfoMap.put("position", userInfoBean.getPosition());
        userInfoMap.put("company_serial", userInfoBean.getCompany_serial());
        userInfoMap.put("userSig", userInfoBean.getUserSig());
        SpUtils.saveUserInfo(mContext, userInfoMap);//保存用户
        //khb im 登录
        if (TIMManager.getInstance().getLoginUser() == null) {
            TUIKit.login(userInfoBean.getUsername(), userInfoBean.getUserSig(), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.i("IM_success", "登录成功");
                    // After login, the nickname and avatar are pushed to the IM profile; a failure
                    // here is only logged and does not undo the login.
                    HashMap<String, Object> profileMap = new HashMap<>();
                    profileMap.put(TIMFriendshipManager.TIM_PROFILE_TYPE_KEY_NICK, userInfoBean.getNickname());
                    profileMap.put(TIMFriendshipManager.TIM_PROFILE_TYPE_KEY_FACEURL, userInfoBean.getAvatar());
                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("IM_success", "modifySelfProfile failed: " + code + " desc" + desc);
                        }
                        @Override
                        public void onSuccess() {
                            Log.e("IM_success", "modifySelfProfile success");
                        }
                    });
                    // Offline push is switched on with both reminder sounds passed as null; these
                    // settings are applied only after a successful login.
                    TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                    settings.setEnabled(true);//设置打开
                    settings.setC2cMsgRemindSound(null);//c2c消息提示音
                    settings.setGroupMsgRemindSound(null);//群消息提示音
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // Login failure is only logged: the user sees no message, and offline push
                    // setup still runs after the delay.
                    Log.i("IM_fail", errMsg + errCode);
                }
            });
        }
        // new Handler() takes the Looper of the calling thread, so this callback must arrive on a
        // thread that has one. The two-second delay runs initOffLinePush after this method
        // returns, whether or not the login has finished.
        new Handler().postDelayed(this::initOffLinePush, 2000);
    }

    @Override
    public void onError(String errorInfo) {
        // Errors from the profile request are shown as a toast, and no login or push setup happens
        // in that case.
        ToastUtils.showErrorStatus(mContext, errorInfo);
    }

    @OnClick({R.id.ll_zhifa, R.id.ll_map, R.id.ll_set, R.id.ll_xiaofang})
    public void onViewClicked(View view) {
        Intent intent = null;
        // Each row opens a different screen. NextActivity picks its content from the tag extra;
        // for example, the settings row passes UserInfoDetailsFragment.
        switch (view.getId()) {
            case R.id.ll_zhifa:
                 intent = new Intent(mContext, ZhifaConfListActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_map:
                ((BaseActivity)mContext).setOnConfListener(() -> {
                    Intent i = new Intent(mContext, NextActivity.class);
                    i.putExtra("tag", "MapLocationFragment");
                    startActivity(i);
                });
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ((BaseActivity)mContext).initMapPermissions1();
                } else {
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "MapLocationFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_set:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "UserInfoDetailsFragment");
                startActivity(intent);
                break;
            case R.id.ll_xiaofang:
                startActivity(new Intent(mContext, ConversationActivity.class));
                break;
        }
    }

    private void initOffLinePush() {
        // The Huawei and vivo checks are separate ifs, so any other brand registers nothing; the
        // Huawei calls only log the connect and token results.
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, errCode -> QLog.i("push_huawei_connent", "huawei push HMS connect end:" + errCode));
            HMSAgent.Push.getToken(rst -> QLog.i("push_huawei_getToken", "huawei push HMS getToken end:" + rst));
        }
        if (IMFunc.isBrandVivo()){
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 is taken as success. The vivo registration id is stored in
                    // ThirdPushTokenMgr and then sent to the IM backend, so setThirdPushToken has
                    // to run before setPushTokenToTIM. Any other state is only logged.
                    if (state == 0) {
                        String regId = PushClient.getInstance(getApplicationContext()).getRegId();
                        QLog.i("push_vivo","vivopush open vivo push success regId = " + regId);
                        ThirdPushTokenMgr.getInstance().setThirdPushToken(regId);
                        //上报token给IM后台
                        ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                    } else {
                        QLog.i("push_vivo","vivopush open vivo push fail state = " +state);
                    }
                }
            });
        }
    }


}
