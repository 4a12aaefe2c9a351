/*
 * Shows the incoming side of a one-to-one video call. The window is set to wake the device and
 * show over the lock screen. The sender, confId and nickname come from the intent, and the
 * sender's avatar is loaded from its IM profile. A one-second Timer finishes the screen after 45
 * ticks, unless the user answers first, which sends calledCall and starts the conference named by
 * confId. The user can also decline, which sends calledCancel and finishes. A
 * CancleCallMessageEvent closes the screen, and onDestroy stops the Timer, clears the TUIKit
 * presence flag and unregisters from EventBus.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.khbuse.CancleCallMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**接收界面
 *
 */

public class VideoOneToOneReceiveActivity extends BaseActivity {

    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    /**
     * The sender's IM identifier; replies and the profile lookup are addressed to it.
     */
    private String sender;
    /**
     * The conference id read from the intent; answering joins this room.
     */
    private String confId;
    private String nickname;
    private Timer timer;
    /**
     * Counts seconds on the Timer thread; at 45 the timeout fires.
     */
    private int timeCount = 0;

    /**
     * Message 200 comes from the Timer task after 45 ticks. It ends the call screen with a timeout
     * toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                ToastUtils.showShort(mContext, getString(R.string.connect_out_time));
                AppManager.getAppManager().finishActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_one_to_one_receive);
        ButterKnife.bind(this);
        EventBus.getDefault().register(mContext);
        // These window flags turn the screen on, keep it on, and show this activity above the lock
        // screen while dismissing the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        sender = getIntent().getStringExtra("sender");
        confId = getIntent().getStringExtra("confId");
        nickname = getIntent().getStringExtra("nickname");
        tvHeader.setText(nickname);
        List<String> users = new ArrayList<>();
        users.add(sender);
        // Requests the profile of the single sender. An error is ignored, so ivHeader keeps
        // whatever the layout shows.
        TIMFriendshipManager.getInstance().getUsersProfile(users, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                for (TIMUserProfile res : result) {
                    Log.e("IM_", "identifier: " + res.getIdentifier()
                            + " nickName: " + res.getNickName()
                            + " remark: " + res.getFaceUrl());
                    String mSender = "";
                    // A face URL that already contains "http" is used as is; otherwise it is
                    // treated as a path on the main server. For example, "/a.png" becomes
                    // CommonDataUrl.getMainUrl() + "/a.png".
                    if (res.getFaceUrl().contains("http")) {
                        mSender = res.getFaceUrl();
                    } else {
                        mSender = CommonDataUrl.getMainUrl() + res.getFaceUrl();
                    }
                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new GlideRoundTransform());
                    // Loading with the application context ties the Glide request to the
                    // application lifecycle rather than this activity's.
                    Glide.with(TUIKit.getAppContext()).load(mSender).apply(requestOptions).into(ivHeader);
                }
            }
        });
        timeCount = 0;
        timer = new Timer();
        // The Timer ticks every 1000 ms after a 1000 ms delay. It posts 200 at the 45th tick and
        // then cancels itself.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                if (timeCount == 45) {
                    timeHandler.sendEmptyMessage(200);
                    timer.cancel();
                }
            }
        }, 1000, 1000);
        // When TUIKit reports no call in progress, the screen finishes right away. The Timer
        // already started is stopped in onDestroy.
        if (!TUIKit.isIsCall()) {
            AppManager.getAppManager().finishActivity();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * The back key is ignored, so the user must answer or decline.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.iv_zoom, R.id.iv_cancel, R.id.iv_receive, R.id.iv_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both the zoom and change buttons are bound but do nothing yet.
            case R.id.iv_zoom:
                break;
            case R.id.iv_cancel:
                TIMMessage msg = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                String data = "{\"type\":\"calledCancel\"}";
                elem.setData(data.getBytes());
                msg.addElement(elem);

                // Unlike the caller's messages, these push settings have no Android-specific
                // notify mode.
                TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
                setting.setDescr("取消通话");
                msg.setOfflinePushSettings(setting);
                TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, sender);
                con.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        //错误码 code 含义请参见错误码表
                        Log.i("IM_", "发送失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        Log.i("IM_", "发送成功");
                    }
                });

                // The Timer is stopped before finishing so the timeout cannot fire a second
                // finish.
                timer.cancel();
                ToastUtils.showShort(mContext, getString(R.string.conversation_end));
                AppManager.getAppManager().finishActivity();
                break;
            // Answering sends calledCall to the sender and joins the conference from the intent.
            // This screen is not finished here.
            case R.id.iv_receive:
                TIMMessage msg1 = new TIMMessage();
                TIMCustomElem elem1 = new TIMCustomElem();
                String data1 = "{\"type\":\"calledCall\"}";
                elem1.setData(data1.getBytes());
                msg1.addElement(elem1);

                TIMMessageOfflinePushSettings setting2 = new TIMMessageOfflinePushSettings();
                setting2.setDescr("接听通话");
                msg1.setOfflinePushSettings(setting2);
                TIMConversation con1 = TIMManager.getInstance().getConversation(TIMConversationType.C2C, sender);
                con1.sendMessage(msg1, new TIMValueCallBack<TIMMessage>() {//发送消息回调
                    @Override
                    public void onError(int code, String desc) {//发送消息失败
                        //错误码 code 和错误描述 desc，可用于定位请求失败原因
                        //错误码 code 含义请参见错误码表
                        Log.i("IM_", "发送失败");
                    }

                    @Override
                    public void onSuccess(TIMMessage msg) {//发送消息成功
                        Log.i("IM_", "发送成功");
                    }
                });

                // The Timer is stopped so the 45-second timeout no longer closes the screen after
                // answering.
                timer.cancel();
                KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(),
                        SpUtils.getUserInfo(mContext).getUid(), confId);
                break;
            case R.id.iv_change:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is brought back with a new intent while the screen is off, a bright
        // wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. It is released
        // immediately, since the window flags keep the screen on from then on.
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        if (!isScreenOn) {
            PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |
                    PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire();  //唤醒屏幕
            wl.release();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        Log.i("VideoOneToOne", "VideoOneToOneReceiveActivity+onDestroy");
        // Clears the TUIKit presence flag as this screen goes away.
        TUIKit.setIsPresence(false);

        EventBus.getDefault().unregister(mContext);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleCallMessage(CancleCallMessageEvent event) {
        AppManager.getAppManager().finishActivity();
    }
}
