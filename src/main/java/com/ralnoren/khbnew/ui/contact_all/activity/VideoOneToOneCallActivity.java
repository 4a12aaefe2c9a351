/*
 * Shows the outgoing side of a one-to-one video call. On creation it sends the callee a custom IM
 * message of type mainCall carrying the caller's own conference id and nickname, then fills the
 * header with the callee's avatar or a two-character text badge, and starts a one-second Timer.
 * After 40 ticks the Timer posts message 100 to timeHandler, which shows a toast on the handler's
 * thread. The screen closes when the user taps cancel, which sends mainCancel, or when an EventBus
 * event arrives. A CancleMessageEvent just finishes it, and an InMessageEvent first starts the
 * caller's own conference.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.GlideRoundTransform;
import com.ralnoren.khbnew.utils.KhbManager;
import com.ralnoren.khbnew.utils.PictrueUtils;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageOfflinePushSettings;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.khbuse.CancleMessageEvent;
import com.tencent.qcloud.tim.uikit.khbuse.InMessageEvent;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**呼叫界面
 *
 */

public class VideoOneToOneCallActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.iv_header)
    ImageView ivHeader;
    @BindView(R.id.tv_head)
    TextView tvHead;
    @BindView(R.id.tv_header)
    TextView tvHeader;
    /**
     * The callee read from the intent extra "userBean". Its username addresses both the call and
     * the cancel messages, and its avatar and nickname fill the header.
     */
    private MemberListBean mUserBean;
    /**
     * Counts elapsed seconds. It is incremented on the Timer's background thread, not the main
     * thread.
     */
    private int timeCount;
    private Timer timer;

    /**
     * The Timer task runs off the main thread, so it reaches the UI by posting what 100 here. The
     * handler takes the looper of the thread that constructs the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only a toast is shown; the call screen itself stays open after the timeout.
            if (msg.what == 100) {
                ToastUtils.showShort(mContext, getString(R.string.user_not_exit_please_call));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_one_to_one_call);
        ButterKnife.bind(this);
        // Registering here lets the event handlers below receive events. It is paired with the
        // unregister of the same mContext in onDestroy.
        EventBus.getDefault().register(mContext);
        mUserBean = (MemberListBean) getIntent().getSerializableExtra("userBean");
        TIMMessage msg = new TIMMessage();
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is JSON built by string concatenation from the stored user info. The type
        // value mainCall marks a call start, and confId is the caller's own self_conf.
        String data = "{\"type\":\"mainCall\",\"confId\":\"" + SpUtils.getUserInfo(mContext).getSelf_conf() + "\",\"nickname\":\"" + SpUtils.getUserInfo(mContext).getNickname() + "\"}";
        elem.setData(data.getBytes());
        msg.addElement(elem);
        TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
        setting.setDescr("视频通话");
        //获取安卓离线推送设置
        TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
        // Custom notify mode is set only on the Android part of the offline push settings.
        androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
        setting.setAndroidSettings(androidSettings);
        msg.setOfflinePushSettings(setting);
        // The C2C conversation is keyed by the callee's username, so the message goes to that one
        // user.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserBean.getUsername());
        // The send is asynchronous and both callbacks only log, so a failed send still leaves this
        // screen showing the call.
        con.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {//发送消息失败
                Log.i("IM_", "发送失败");
            }

            @Override
            public void onSuccess(TIMMessage msg) {//发送消息成功
                Log.i("IM_", "发送成功");
            }
        });

        // An empty avatar or "default.png" switches to a text badge built from the last two
        // characters of the nickname. For example, "Alice" (length 5) gives substring(3, 5) =
        // "ce", while a one-character nickname is shown whole.
        if (TextUtils.isEmpty(mUserBean.getAvatar()) || "default.png".equals(mUserBean.getAvatar())) {
            ivHeader.setVisibility(View.GONE);
            tvHead.setVisibility(View.VISIBLE);
            if (mUserBean.getNickname().length() >= 2) {
                tvHead.setText(mUserBean.getNickname().substring(mUserBean.getNickname().length() - 2, mUserBean.getNickname().length()));
            } else {
                tvHead.setText(mUserBean.getNickname());
            }
            tvHead.setTextColor(mContext.getResources().getColor(R.color.white));
            tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
        } else {
            ivHeader.setVisibility(View.VISIBLE);
            tvHead.setVisibility(View.GONE);
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new GlideRoundTransform());
            // The nickname is copied to a final local so the anonymous listener can use it.
            final String finalNickname = mUserBean.getNickname();
            Glide.with(mContext).load(PictrueUtils.getImageUrl(mUserBean.getAvatar())).apply(new RequestOptions().transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(30))))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            ivHeader.setVisibility(View.GONE);
                            tvHead.setVisibility(View.VISIBLE);
                            if (finalNickname.length() >= 2) {
                                tvHead.setText(finalNickname.substring(finalNickname.length() - 2, finalNickname.length()));
                            } else {
                                tvHead.setText(finalNickname);
                            }
                            tvHead.setTextColor(mContext.getResources().getColor(R.color.white));
                            tvHead.setBackground(PictrueUtils.getBgDrawable(mContext));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false leaves Glide to put the loaded drawable into
                            // ivHeader as usual.
                            return false;
                        }
                    }).apply(requestOptions).into(ivHeader);
        }
        tvHeader.setText(mUserBean.getNickname());
        timeCount = 0;
        // The first run comes after 1000 ms and then every 1000 ms, so timeCount reaches 40 about
        // 40 seconds in. The task then posts 100 and cancels the Timer, which stops further ticks.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeCount++;
                if (timeCount == 40) {
                    timeHandler.sendEmptyMessage(100);
                    timer.cancel();
                }
            }
        }, 1000, 1000);
    }

    /**
     * The back key does nothing here, so the screen is left only through the cancel button or one
     * of the events.
     */
    @Override
    public void onBackPressed() {
    }

    @OnClick({R.id.iv_cancel, R.id.iv_change})
    public void onViewClicked(View view) {
        //手动取消呼叫
        switch (view.getId()) {
            // Cancelling sends a mainCancel message to the same callee with the same Custom push
            // mode as the call message.
            case R.id.iv_cancel:
                TIMMessage msg = new TIMMessage();
                TIMCustomElem elem = new TIMCustomElem();
                String data = "{\"type\":\"mainCancel\"}";
                elem.setData(data.getBytes());
                msg.addElement(elem);

                TIMMessageOfflinePushSettings setting = new TIMMessageOfflinePushSettings();
                setting.setDescr("取消呼叫");
                //获取安卓离线推送设置
                TIMMessageOfflinePushSettings.AndroidSettings androidSettings = new TIMMessageOfflinePushSettings.AndroidSettings();
                androidSettings.setNotifyMode(TIMMessageOfflinePushSettings.NotifyMode.Custom);
                setting.setAndroidSettings(androidSettings);
                msg.setOfflinePushSettings(setting);
                TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, mUserBean.getUsername());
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
                // The finish is called right after the send is queued, without waiting for its
                // callback.
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the tick task from posting to timeHandler after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        EventBus.getDefault().unregister(mContext);
    }

    /**
     * MAIN thread mode delivers the event on the main thread, so the handler can finish the
     * activity directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancleMessage(CancleMessageEvent event) {
        AppManager.getAppManager().finishActivity();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void inMessage(InMessageEvent event) {
        // When an InMessageEvent arrives, the caller joins a conference whose room is its own
        // self_conf, the same id sent as confId in mainCall. The call screen is then finished.
        KhbManager.startConf(mContext, SpUtils.getUserInfo(mContext).getNickname(),
                SpUtils.getUserInfo(mContext).getUid(), SpUtils.getUserInfo(mContext).getSelf_conf() + "");
        AppManager.getAppManager().finishActivity();
    }
}
