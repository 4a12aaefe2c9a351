/*
 * Serves as a tablet home screen whose entries each open NextActivity with a tag naming the
 * fragment to show. onCreate reads the stored feature switches to show or hide entries and sends a
 * version check, while onStart asks mUserInfoPresenter for the user's data on every start.
 * getUserInfoSuccess saves that data through SpUtils, logs into the IM service if no IM user is
 * logged in, and two seconds later sets up vendor offline push. The activity is an unread-count
 * watcher from onCreate until onDestroy, and pressing back asks for confirmation before calling
 * AppManager's finishAllActivity.
 */
package com.ralnoren.khbnew.ui.pad;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.ThirdPushTokenMgr;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.bean.UpdateAppBean;
import com.ralnoren.khbnew.bean.UserDataBean;
import com.ralnoren.khbnew.presenter.CommonPresenter;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.home_all.HomeAllFragment;
import com.ralnoren.khbnew.ui.login.CollectUserInfoActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.common.GetCheckVersionView;
import com.ralnoren.khbnew.view.userinfo.UserInfoView;
import com.ralnoren.khbnew.widget.AlertView.AlertView;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.log.QLog;
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.vivo.push.PushClient;

import java.util.HashMap;

/**
 * Passes itself to both presenters created in onCreate, which is why it implements their view
 * interfaces as well as the unread watcher.
 */
public class PadMainActivity extends BaseActivity implements UserInfoView,
        GetCheckVersionView, ConversationManagerKit.MessageUnreadWatcher {
    /**
     * These entries' visibility follows the stored switches; ll_meeting, ll_my and ll_more have no
     * fields here and are never hidden by this code.
     */
    @BindView(R.id.ll_join_meeting)
    LinearLayout llJoinMeeting;
    @BindView(R.id.ll_start_meeting)
    LinearLayout llStartMeeting;
    @BindView(R.id.ll_apply_meeting)
    LinearLayout llApplyMeeting;
    @BindView(R.id.ll_map_location)
    LinearLayout llMapLocation;
    @BindView(R.id.ll_message)
    LinearLayout llMessaage;
    @BindView(R.id.ll_contact)
    LinearLayout llContact;
    @BindView(R.id.ll_meeting_doc)
    LinearLayout llMeetingDoc;
    @BindView(R.id.ll_find)
    LinearLayout llFind;


    /**
     * Created in onCreate and first used in onStart, so it relies on the lifecycle running
     * onCreate before onStart.
     */
    private UserInfoPresenter mUserInfoPresenter;
    /**
     * Given this activity as its view; used only once, in onCreate, for the version check.
     */
    private CommonPresenter commonPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_main);
        ButterKnife.bind(this);
        // Tags crash reports with the uid currently stored in SpUtils, which is the value from
        // before any refresh that onStart triggers.
        CrashReport.setUserId(SpUtils.getUserInfo(mContext).getUid());
        // Registers this activity for unread counts; updateUnread does nothing with them, and
        // onDestroy removes the watcher.
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        mUserInfoPresenter = new UserInfoPresenter(mContext, this);

        commonPresenter = new CommonPresenter(mContext, this);

        // Sends the current version code converted to a String together with the process name; an
        // UpdateAppBean reply is handled in onSuccess below.
        commonPresenter.update(APPUtil.getVersionCode() + "",
                this.getApplicationInfo().processName);

        // Each entry is VISIBLE when its switch is on and GONE otherwise, so a hidden entry takes
        // no space in the layout. The switches are read only here, so a change to them shows only
        // after the activity is created again.
        if (SpUtils.getSwitches(mContext).isJoin_meeting()) {
            llJoinMeeting.setVisibility(View.VISIBLE);
        } else {
            llJoinMeeting.setVisibility(View.GONE);
        }

        if (SpUtils.getSwitches(mContext).isStart_meeting()) {
            llStartMeeting.setVisibility(View.VISIBLE);
        } else {
            llStartMeeting.setVisibility(View.GONE);
        }


        if (SpUtils.getSwitches(mContext).isArrange_meeting()) {
            llApplyMeeting.setVisibility(View.VISIBLE);
        } else {
            llApplyMeeting.setVisibility(View.GONE);
        }


        if (SpUtils.getSwitches(mContext).isMap_position()) {
            llMapLocation.setVisibility(View.VISIBLE);
        } else {
            llMapLocation.setVisibility(View.GONE);
        }


        // The document entry stays visible if any one of isShareDocument, isShorthand or
        // isCloud_space is true; for example shorthand on with the other two off still shows it.
        if (SpUtils.getSwitches(mContext).isShareDocument() || SpUtils.getSwitches(mContext).isShorthand()
                || SpUtils.getSwitches(mContext).isCloud_space()) {
            llMeetingDoc.setVisibility(View.VISIBLE);
        } else {
            llMeetingDoc.setVisibility(View.GONE);
        }


        if (SpUtils.getSwitches(mContext).isFind()) {
            llFind.setVisibility(View.VISIBLE);
        } else {
            llFind.setVisibility(View.GONE);
        }


        if (SpUtils.getSwitches(mContext).isIm()) {
            llMessaage.setVisibility(View.VISIBLE);
        } else {
            llMessaage.setVisibility(View.GONE);
        }


        if (SpUtils.getSwitches(mContext).isAddress_book()) {
            llContact.setVisibility(View.VISIBLE);
        } else {
            llContact.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, including a return from any screen opened here, so the stored user
        // info is requested again each time.
        mUserInfoPresenter.index(SpUtils.getToken(mContext));

        // Checks the user info currently stored: an owner (is_owner 1) with an empty nickname is
        // sent to CollectUserInfoActivity, and because this runs on each start that screen reopens
        // until a nickname is stored.
        if (TextUtils.isEmpty(SpUtils.getUserInfo(mContext).getNickname()) && SpUtils.getUserInfo(mContext).getCompany_list().getIs_owner() == 1) {
            Intent intent = new Intent(mContext, CollectUserInfoActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addUnreadWatcher call from onCreate before the base class runs its own
        // teardown.
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        super.onDestroy();
    }

    /**
     * Handles every clickable entry, including ll_meeting, ll_my and ll_more, which are bound for
     * clicks only.
     */
    @OnClick({R.id.ll_meeting, R.id.ll_join_meeting, R.id.ll_contact, R.id.ll_start_meeting,
            R.id.ll_map_location, R.id.ll_message, R.id.ll_my, R.id.ll_more, R.id.ll_meeting_doc,
            R.id.ll_find, R.id.ll_apply_meeting
    })
    public void onViewClicked(View v) {
        // Makes HomeAllFragment's static view and frameLayout visible before any navigation; only
        // frameLayout is null-checked, so view must be non-null whenever frameLayout is set.
        if (HomeAllFragment.frameLayout != null) {
            HomeAllFragment.view.setVisibility(View.VISIBLE);
            HomeAllFragment.frameLayout.setVisibility(View.VISIBLE);
        }

        Intent intent;
        Bundle bundle;
        // Every branch opens NextActivity with a tag string naming the fragment; an id not listed
        // does nothing beyond the visibility change above.
        switch (v.getId()) {
            case R.id.ll_meeting:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "MeetingFragment");
                startActivity(intent);
                break;
            case R.id.ll_join_meeting  :
                intent = new Intent(mContext, NextActivity.class);
                bundle = new Bundle();
                // Join is the only entry that passes type 0 and isEdit false alongside the tag,
                // while apply passes flag "create".
                bundle.putInt("type", 0);
                bundle.putBoolean("isEdit", false);

                intent.putExtras(bundle);
                intent.putExtra("tag", "JoinConfFragment");
                startActivity(intent);

                break;
            case R.id.ll_start_meeting:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "StartConfFragment");
                startActivity(intent);
                break;
            case R.id.ll_apply_meeting:
                intent = new Intent(mContext, NextActivity.class);
                bundle = new Bundle();
                bundle.putString("flag", "create");
                intent.putExtras(bundle);
                intent.putExtra("tag", "EditNormalConfFragment");
                startActivity(intent);
                break;
            case R.id.ll_meeting_doc:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "HomeDocFragment");
                startActivity(intent);
                break;
            case R.id.ll_find:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "HomeFindFragment");
                startActivity(intent);
                break;
            case R.id.ll_map_location:
                // On API 23+ the map opens through this listener once the location permissions are handled
                ((BaseActivity) mContext).setOnConfListener(() -> {
                    Intent mapIntent = new Intent(mContext, NextActivity.class);
                    mapIntent.putExtra("tag", "MapLocationFragment");
                    startActivity(mapIntent);
                });

                if (android.os.Build.VERSION.SDK_INT >= 23) {
                    ((BaseActivity) mContext).initMapPermissions1();
                } else {
                    // Below API 23 there is no runtime permission step, so the map opens directly
                    // with the same tag.
                    intent = new Intent(mContext, NextActivity.class);
                    intent.putExtra("tag", "MapLocationFragment");
                    startActivity(intent);
                }
                break;
            case R.id.ll_message:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "ConversationFragment");
                startActivity(intent);

                break;
            case R.id.ll_contact:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "ContactFragment");
                startActivity(intent);
                break;
            case R.id.ll_my:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "MyFragment");
                startActivity(intent);
                break;
            case R.id.ll_more:
                intent = new Intent(mContext, NextActivity.class);
                intent.putExtra("tag", "HomeMoreFragment");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never just closes this screen; the dialog sets only a
        // positive button, and that button calls AppManager's finishAllActivity.
        AlertDialog.Builder b = new AlertDialog.Builder(mContext);
        b.setTitle(R.string.prompt).setMessage(getResources().getString(R.string.are_you_true_to_leave_khb))
                .setPositiveButton(getResources().getString(R.string.certain_), (arg0, arg1) -> {
                    AppManager.getAppManager().finishAllActivity();
                });
        b.create().show();
    }


    /**
     * On Huawei devices it connects to HMS and requests a token, only logging each result; on vivo
     * devices it turns push on and passes the registration id on when that succeeds.
     */
    private void initOffLinePush() {
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, rst -> {
                QLog.i("push_huawei_connent", "huawei push HMS connect end:" + rst);
            });
            HMSAgent.Push.getToken(rst -> {
                QLog.i("push_huawei_getToken", "huawei push HMS getToken end:" + rst);
            });
        }

        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(state -> {
                // A state of 0 means push was turned on; any other value is only logged and no
                // token is handed to ThirdPushTokenMgr.
                if (state == 0) {
                    String regid = PushClient.getInstance(getApplicationContext()).getRegId();
                    QLog.i("push_vivo", "vivopush open vivo push success regId = " + regid);

                    // The regId is set on ThirdPushTokenMgr first and setPushTokenToTIM is called
                    // after it.
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(regid);
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                } else {
                    QLog.i("push_vivo", "vivopush open vivo push fail state = " + state);

                }
            });
        }
    }


    @Override
    public void onSuccess(UpdateAppBean updateAppBean) {
        UpdateAppBean.DataBean dataBean = updateAppBean.getData();

        // Only needUpdate == 1 shows a dialog; any other value leaves the screen unchanged.
        if (dataBean.getNeedUpdate() == 1) {

            AlertView.Builder builder = new AlertView.Builder();
            builder.setMessage(dataBean.getContent(), "left");

            // With enforce 0 a cancel text lets the user ignore the update; for any other enforce
            // value no cancel text is set.
            if (dataBean.getEnforce() == 0) {
                builder.setCancelText(getString(R.string.update_ignore));
            }

            builder.setContext(mContext)
                    .setTitle(getString(R.string.update_check))
                    .setStyle(AlertView.Style.Alert)
                    .setDestructive(getString(R.string.sure_))
                    .setOnItemClickListener((o, position) -> {
                        // Only position 0 acts: it passes the download URL to bindService and then
                        // calls APPUtil.removeOldApk; any other position does nothing here.
                        switch (position) {
                            case 0:
                                bindService(dataBean.getDownloadurl());
                                APPUtil.removeOldApk(mContext);
                                break;
                        }
                    })
                    .build()
                    .show();
        }
    }


    @Override
    public void getUserInfoSuccess(UserDataBean mUserDataBean) {
        UserInfoBean userInfoBean = mUserDataBean.getData();
        // Copies eleven fields into string keys for SpUtils.saveUserInfo; self_conf and conf_name
        // are stored under selfConf and confName, while the other keys match their getters.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userInfoBean.getUid());
        map.put("mobile", userInfoBean.getMobile());
        map.put("nickname", userInfoBean.getNickname());
        map.put("username", userInfoBean.getUsername());
        map.put("email", userInfoBean.getEmail());
        map.put("avatar", userInfoBean.getAvatar());
        map.put("selfConf", userInfoBean.getSelf_conf());
        map.put("confName", userInfoBean.getConf_name());
        map.put("position", userInfoBean.getPosition());
        map.put("company_serial", userInfoBean.getCompany_serial());
        map.put("userSig", userInfoBean.getUserSig());

        SpUtils.saveUserInfo(mContext, map);


        // Logs into IM only when no IM user is logged in, so repeated starts do not log in again;
        // the username and userSig come from this reply.
        if (TIMManager.getInstance().getLoginUser() == null) {
            TUIKit.login(userInfoBean.getUsername(), userInfoBean.getUserSig(), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    Log.i("IM_success", "登录成功");
                    // After login the IM nickname and avatar are set from the reply, with the
                    // avatar first passed through PictrueUtils.getImageUrl; a failure is only
                    // logged.
                    HashMap<String, Object> profileMap = new HashMap<>();
                    profileMap.put("Tag_Profile_IM_Nick", userInfoBean.getNickname());
                    profileMap.put("Tag_Profile_IM_Image", PictrueUtils.getImageUrl(userInfoBean.getAvatar()));
                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("IM_success", "modifySelfProfile failed: " + code + " desc" + desc);
                        }

                        @Override
                        public void onSuccess() {
                            Log.e("IM_success", "modifySelfProfile success" + PictrueUtils.getImageUrl(userInfoBean.getAvatar()));
                        }
                    });


                    // Offline push settings are applied only after a successful login, inside this
                    // callback, with null given for both the one-to-one and group reminder sounds.
                    TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                    settings.setEnabled(true);
                    settings.setC2cMsgRemindSound(null);
                    settings.setGroupMsgRemindSound(null);
                    TIMManager.getInstance().setOfflinePushSettings(settings);


                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.i("IM_fail", errMsg + errCode);
                }
            });
        }

        // Runs initOffLinePush two seconds later on a Handler for the calling thread, whether the
        // IM login above succeeded, failed or was skipped; each successful user info reply
        // schedules it again.
        new Handler().postDelayed(this::initOffLinePush, 2000);
    }

    @Override
    public void onError(String msg) {
        ToastUtils.showErrorStatus(mContext, msg);
    }

    @Override
    public void updateUnread(int count) {

    }


}
