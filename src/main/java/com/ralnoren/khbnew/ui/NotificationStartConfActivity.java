/*
 * Opens a conference from the room id passed in the intent extra "duijiang_roomId". On Android 6.0
 * and later it first requests conference permissions through BaseActivity. It then calls inConf,
 * which logs in to Tencent IM if no IM user is logged in and finally calls KhbManager.startConf. A
 * non-empty token joins with the stored nickname and uid, while an empty token joins as a tourist
 * with uid "0". A FinishWebEvent received over EventBus either kills the process or opens a main
 * or guide screen.
 */
package com.ralnoren.khbnew.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.ui.login.GuideActivity;
import com.ralnoren.khbnew.ui.login.event.FinishWebEvent;
import com.ralnoren.khbnew.ui.pad.PadMainActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaGuideActivity;
import com.ralnoren.khbnew.ui.zhifa.ZhifaMainActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.NetUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Dialog.InConfDialog;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationStartConfActivity extends BaseActivity {
    /**
     * Room id read once in onCreate and passed unchanged to every startConf call; it is null when
     * the intent lacks the extra.
     */
    private String confid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tablets get the pad web layout and phones the regular one; both must contain whatever
        // views ButterKnife.bind expects.
        if (APPUtil.isTabletDevice(mContext)) {
            setContentView(R.layout.activity_web_pad);
        } else {
            setContentView(R.layout.activity_web);
        }
        ButterKnife.bind(this);
        // Registration lets onUpPlanEvent receive FinishWebEvent; it is balanced by the unregister
        // in onDestroy.
        EventBus.getDefault().register(this);
        confid = getIntent().getStringExtra("duijiang_roomId");

        //  开始请求权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((BaseActivity) mContext).setConfPermissionsListener(new ConfPermissionsListener() {
                // inConf runs only after requestConfPermissions reports success, so a refused
                // permission leaves the screen without joining.
                @Override
                public void onConfPermissionsSuccess() {
                    inConf();
                }

                @Override
                public void onConfPermissionsError() {

                }
            });
            ((BaseActivity) mContext).requestConfPermissions();
        } else {
            // Runtime permissions do not exist below API 23, so the join starts at once.
            inConf();
        }
    }


    //  开始会议
    private void inConf() {
        // Without a network the join is not attempted and an InConfDialog is shown instead.
        if (NetUtil.getNetStatus(mContext)) {
            // If no IM user is logged in, the join happens only inside the nested profile
            // callback. A failed login therefore only logs the error and never starts the
            // conference.
            if (TIMManager.getInstance().getLoginUser() == null) {
                TIMManager.getInstance().login(SpUtils.getUserInfo(mContext).getUsername(),
                        SpUtils.getUserInfo(mContext).getUserSig(), new TIMCallBack() {
                            @Override
                            public void onError(int i, String s) {
                                //错误码code和错误描述desc，可用于定位请求失败原因，错误码code含义请参见错误码表
                                Log.i("IM_fail", s + i);
                            }

                            @Override
                            public void onSuccess() {
                                Log.i("IM_success", "登录成功");
                                // Pushes the stored nickname and avatar into the IM profile under
                                // the SDK's standard profile tag keys before joining.
                                HashMap<String, Object> profileMap = new HashMap<>();
                                profileMap.put("Tag_Profile_IM_Nick", SpUtils.getUserInfo(mContext).getNickname());
                                profileMap.put("Tag_Profile_IM_Image", SpUtils.getUserInfo(mContext).getAvatar());
                                TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                                    @Override
                                    public void onError(int code, String desc) {
                                        // A failed profile update still joins with the same token
                                        // check as onSuccess, so the profile result never blocks
                                        // entry.
                                        Log.e("IM_success", "modifySelfProfile failed: " + code + " desc" + desc);
                                        if (!TextUtils.isEmpty(SpUtils.getToken(mContext))) {
                                            UserInfoBean userInfo = SpUtils.getUserInfo(mContext);
                                            KhbManager.startConf(mContext, userInfo.getNickname(), userInfo.getUid(), confid);
                                            ToastUtils.showShort(mContext, getString(R.string.start_enter_conf));
                                        } else {
//                                        获取游客信息
                                            ToastUtils.showShort(mContext, getString(R.string.start_enter_conf));
                                            KhbManager.startConf(mContext, getString(R.string.tourist), "0", confid);
                                        }
                                    }

                                    @Override
                                    public void onSuccess() {
                                        if (!TextUtils.isEmpty(SpUtils.getToken(mContext))) {
                                            UserInfoBean userInfo = SpUtils.getUserInfo(mContext);
                                            KhbManager.startConf(mContext, userInfo.getNickname(), userInfo.getUid(), confid);
                                            ToastUtils.showShort(mContext, getString(R.string.start_enter_conf));
                                        } else {
//                                        获取游客信息
                                            ToastUtils.showShort(mContext, getString(R.string.start_enter_conf));
                                            KhbManager.startConf(mContext, getString(R.string.tourist), "0", confid);
                                        }
                                        Log.e("IM_success", "modifySelfProfile success");
                                    }
                                });

                                //开始接受离线推送
                                TIMOfflinePushSettings timOfflinePushSettings = new TIMOfflinePushSettings();
                                // Offline push is configured right after modifySelfProfile is
                                // issued, without waiting for its callback. Null remind sounds are
                                // passed for both one-to-one and group messages.
                                timOfflinePushSettings.setEnabled(true);
                                timOfflinePushSettings.setC2cMsgRemindSound(null);
                                timOfflinePushSettings.setGroupMsgRemindSound(null);
                                TIMManager.getInstance().setOfflinePushSettings(timOfflinePushSettings);
                            }
                        });
            } else {
                // If an IM user is already logged in, the login and profile steps are skipped and
                // the join runs directly with the same token rule.
                if (!TextUtils.isEmpty(SpUtils.getToken(mContext))) {
                    UserInfoBean userInfo = SpUtils.getUserInfo(mContext);
                    KhbManager.startConf(mContext, userInfo.getNickname(), userInfo.getUid(), confid);
                    ToastUtils.showShort(mContext, getString(R.string.start_enter_conf));
                } else {
//                                        获取游客信息
                    ToastUtils.showShort(mContext, getString(R.string.start_enter_conf));
                    // Guests have no uid, so the placeholder "0" and the localized tourist name
                    // are used.
                    KhbManager.startConf(mContext, getString(R.string.tourist), "0", confid);
                }
            }
        } else {
            new InConfDialog(mContext).show();
        }

    }


    /**
     * Runs on the main thread because it starts activities.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpPlanEvent(FinishWebEvent event) {
        // With one activity or fewer on AppManager's stack, there is no screen to return to, so
        // the process is killed instead of navigating.
        if (AppManager.activityStack.size() <= 1) {
            android.os.Process.killProcess(android.os.Process.myPid());
        } else {
            // With a token, ISZHIFA is checked before ISPAD. If both are true, ZhifaMainActivity
            // wins; if neither is true, MainActivity opens.
            if (!TextUtils.isEmpty(SpUtils.getToken(mContext))) {
                if (KHBApplication.ISZHIFA) {
                    startActivity(new Intent(mContext, ZhifaMainActivity.class));
                } else if (CommonDataUrl.ISPAD) {
                    startActivity(new Intent(mContext, PadMainActivity.class));
                } else {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
            } else {
                if (KHBApplication.ISZHIFA) {
                    startActivity(new Intent(mContext, ZhifaGuideActivity.class));
                } else {
                    startActivity(new Intent(mContext, GuideActivity.class));
                }
                // Only the guest branch calls AppManager's finishActivity after opening the guide
                // screen.
                AppManager.getAppManager().finishActivity();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here keeps EventBus from holding and calling a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // AppManager's finishActivity is called whenever the activity stops, including when the
        // conference screen covers it.
        AppManager.getAppManager().finishActivity();
    }
}
