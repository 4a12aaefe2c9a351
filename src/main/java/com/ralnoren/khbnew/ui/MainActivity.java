/*
 * Hosts the five bottom tabs (home, meeting, contacts, messages, mine) and puts one root fragment
 * into fl_main for the chosen tab. On create it binds the views, reports the user id to crash
 * reporting, watches the unread message count, asks for a version check and hides tabs that the
 * server switches turn off. Each onStart reloads the user profile. getUserInfoSuccess saves that
 * profile, logs into IM when no user is logged in, and two seconds later registers brand-specific
 * offline push. Version results arrive in onSuccess, which may show an optional or mandatory
 * update dialog.
 */
package com.ralnoren.khbnew.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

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
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.ui.home_all.HomeAllFragment;
import com.ralnoren.khbnew.ui.login.CollectUserInfoActivity;
import com.ralnoren.khbnew.ui.meeting_all.MeetingAllFragment;
import com.ralnoren.khbnew.ui.message_all.MessageAllFragment;
import com.ralnoren.khbnew.ui.my_all.MyAllFragment;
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
import com.tencent.imsdk.utils.IMFunc;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.UserInfoBean;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.vivo.push.PushClient;

import java.util.HashMap;

/**
 * 手机首页：首页、会议、通讯录、消息、我的 五个标签。
 * 各标签的根 fragment 都用 R.id.frame 放平板窗格，所以一次只放当前标签（replace）。
 */
public class MainActivity extends BaseActivity implements UserInfoView, GetCheckVersionView,
        ConversationManagerKit.MessageUnreadWatcher {
    @BindView(R.id.tv_tab_home)
    TextView tvTabHome;
    @BindView(R.id.tv_tab_meeting)
    TextView tvTabMeeting;
    @BindView(R.id.tv_tab_contact)
    TextView tvTabContact;
    @BindView(R.id.tv_tab_message)
    TextView tvTabMessage;
    @BindView(R.id.tv_tab_my)
    TextView tvTabMy;
    @BindView(R.id.tv_unread)
    TextView tvUnread;

    /**
     * Tab views in index order 0 to 4; onViewClicked and the switch in setSelected both rely on
     * this order.
     */
    private TextView[] tabs;
    /**
     * Index of the tab shown now; -1 means none yet, so the first setSelected always commits a
     * fragment.
     */
    private int current = -1;
    private UserInfoPresenter mUserInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind, so the array holds the bound views rather than nulls.
        tabs = new TextView[]{tvTabHome, tvTabMeeting, tvTabContact, tvTabMessage, tvTabMy};
        CrashReport.setUserId(SpUtils.getUserInfo(mContext).getUid());
        ConversationManagerKit.getInstance().addUnreadWatcher(this);
        mUserInfoPresenter = new UserInfoPresenter(mContext, this);
        // The reply comes back through GetCheckVersionView to onSuccess(UpdateAppBean); the
        // presenter itself is not kept.
        new CommonPresenter(mContext, this).update(APPUtil.getVersionCode() + "", getApplicationInfo().processName);
        // 通讯录、消息标签由服务器开关决定
        tvTabContact.setVisibility(SpUtils.getSwitches(mContext).isAddress_book() ? View.VISIBLE : View.GONE);
        tvTabMessage.setVisibility(SpUtils.getSwitches(mContext).isIm() ? View.VISIBLE : View.GONE);
        selectTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current, so later reads see the newest extras.
        setIntent(intent);
        selectTab(intent);
    }

    /**
     * Any tagId other than contact keeps the tab already shown, and falls back to home (0) only
     * when none has been shown yet. Choosing the current tab again does nothing, because
     * setSelected returns early.
     */
    private void selectTab(Intent intent) {
        // tagId="contact" 打开通讯录标签，其余打开首页
        setSelected("contact".equals(intent.getStringExtra("tagId")) ? 2 : current < 0 ? 0 : current);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to this screen, so user data and the IM login check are refreshed
        // each time; the reply goes to getUserInfoSuccess.
        mUserInfoPresenter.index(SpUtils.getToken(mContext));
        // 公司所有者没有昵称时先去填写
        UserInfoBean userInfo = SpUtils.getUserInfo(mContext);
        // Reads the locally saved user, not the reply to the request just sent, so the check uses
        // the last saved data.
        if (TextUtils.isEmpty(userInfo.getNickname()) && userInfo.getCompany_list().getIs_owner() == 1) {
            startActivity(new Intent(mContext, CollectUserInfoActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super, so the kit stops calling updateUnread on this activity once it is
        // destroyed.
        ConversationManagerKit.getInstance().removeUnreadWatcher(this);
        super.onDestroy();
    }

    @OnClick({R.id.tv_tab_home, R.id.tv_tab_meeting, R.id.tv_tab_contact, R.id.tv_tab_message, R.id.tv_tab_my})
    public void onViewClicked(View v) {
        // Compares by identity against the bound tab views; a view that matches no tab selects
        // nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) setSelected(i);
        }
    }

    private void setSelected(int index) {
        // Returning early avoids rebuilding the shown tab's fragment and losing its state.
        if (index == current) return;
        current = index;
        Fragment fragment;
        // 1 is meeting, 2 contacts, 3 messages, 4 mine; 0 and any other value fall to home.
        switch (index) {
            case 1:
                fragment = new MeetingAllFragment();
                break;
            case 2:
                fragment = new ContactAllFragment();
                break;
            case 3:
                fragment = new MessageAllFragment();
                break;
            case 4:
                fragment = new MyAllFragment();
                break;
            default:
                fragment = new HomeAllFragment();
                break;
        }
        // replace removes the previous tab's fragment, so only one tab fragment lives at a time.
        // commitAllowingStateLoss lets onNewIntent switch tabs even after state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_main, fragment).commitAllowingStateLoss();
        // The highlight follows the index: index 2 selects only tvTabContact and clears the other
        // four.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows a dialog instead of leaving. Confirming finishes every activity through
        // AppManager; the dialog has no negative button, so dismissing it keeps the user here.
        new AlertDialog.Builder(mContext).setTitle(R.string.prompt).setMessage(getString(R.string.are_you_true_to_leave_khb))
                .setPositiveButton(getString(R.string.certain_), (dialog, which) -> AppManager.getAppManager().finishAllActivity())
                .create().show();
    }

    @Override
    public void onSuccess(UpdateAppBean updateAppBean) {
        UpdateAppBean.DataBean dataBean = updateAppBean.getData();
        // Only needUpdate == 1 shows a dialog; any other value returns quietly.
        if (dataBean.getNeedUpdate() != 1) return;
        AlertView.Builder builder = new AlertView.Builder();
        builder.setMessage(dataBean.getContent(), "left");
        // enforce == 0 adds an ignore button; any other value leaves only the confirm button, so
        // the update cannot be skipped from the dialog.
        if (dataBean.getEnforce() == 0) {
            builder.setCancelText(getString(R.string.update_ignore));
        }
        builder.setContext(mContext).setTitle(getString(R.string.update_check)).setStyle(AlertView.Style.Alert).setDestructive(getString(R.string.sure_))
                .setOnItemClickListener((o, position) -> {
                    // Position 0 is the confirm item: it passes downloadurl to bindService, then
                    // removes the old apk through APPUtil.
                    if (position == 0) {
                        bindService(dataBean.getDownloadurl());
                        APPUtil.removeOldApk(mContext);
                    }
                }).build().show();
    }

    @Override
    public void getUserInfoSuccess(UserDataBean mUserDataBean) {
        UserInfoBean userInfoBean = mUserDataBean.getData();
        // These keys are what SpUtils.saveUserInfo stores; note that selfConf and confName differ
        // from the bean getter names.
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
        // 登录 IM，同步昵称头像，打开离线推送
        if (TIMManager.getInstance().getLoginUser() == null) {
            TUIKit.login(userInfoBean.getUsername(), userInfoBean.getUserSig(), new IUIKitCallBack() {
                @Override
                public void onSuccess(Object data) {
                    // Profile sync and turning on offline push run only in the login success
                    // callback, so a failed login leaves both untouched; a profile failure is only
                    // logged.
                    HashMap<String, Object> profileMap = new HashMap<>();
                    profileMap.put(TIMFriendshipManager.TIM_PROFILE_TYPE_KEY_NICK, userInfoBean.getNickname());
                    profileMap.put(TIMFriendshipManager.TIM_PROFILE_TYPE_KEY_FACEURL, PictrueUtils.getImageUrl(userInfoBean.getAvatar()));
                    TIMFriendshipManager.getInstance().modifySelfProfile(profileMap, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            Log.e("IM_success", "modifySelfProfile failed: " + code + " desc" + desc);
                        }

                        @Override
                        public void onSuccess() {
                        }
                    });
                    TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
                    settings.setEnabled(true);
                    TIMManager.getInstance().setOfflinePushSettings(settings);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Log.i("IM_fail", errMsg + errCode);
                }
            });
        }
        // Posted on every successful profile fetch, whether or not a login ran, so push
        // registration repeats after each onStart reply.
        new Handler().postDelayed(this::initOffLinePush, 2000);
    }

    private void initOffLinePush() {
        // On Huawei devices, connects HMS and asks for a token; both results are only logged here.
        if (IMFunc.isBrandHuawei()) {
            HMSAgent.connect(this, rst -> Log.i("push_huawei_connent", "huawei push HMS connect end:" + rst));
            HMSAgent.Push.getToken(rst -> Log.i("push_huawei_getToken", "huawei push HMS getToken end:" + rst));
        }
        if (IMFunc.isBrandVivo()) {
            PushClient.getInstance(getApplicationContext()).turnOnPush(state -> {
                // State 0 is treated as success: the vivo registration id is stored as the
                // third-party push token and then sent to TIM.
                if (state == 0) {
                    ThirdPushTokenMgr.getInstance().setThirdPushToken(PushClient.getInstance(getApplicationContext()).getRegId());
                    ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                }
            });
        }
    }

    @Override
    public void updateUnread(int count) {
        // A count of 0 hides the badge; above 99 it shows "99+", so 150 shows 99+ and 7 shows 7.
        tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        tvUnread.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    @Override
    public void onError(String msg) {
        // Errors that UserInfoPresenter forwards for this view are shown here as a toast.
        ToastUtils.showErrorStatus(mContext, msg);
    }
}
