/*
 * Hosts a one-to-one or group chat screen on top of the Tencent IM ChatLayout, configured from
 * fragment arguments. onCreateView reads the arguments, fills in a missing chat name from group
 * info, builds the ChatInfo, registers with EventBus and then calls initView, which wires up the
 * layout and title bar. EventBus handlers run on the main thread: they send location messages,
 * open the nearby-place search, and start or stop voice recording through KHBEngine. onPause stops
 * voice playback, and onDestroy unregisters from EventBus and leaves the chat.
 */
package com.ralnoren.khbnew.ui.message_all;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.media.handlers.webRtc.AudioFileExtension;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.message_all.activity.PoiAroundSearchActivity;
import com.ralnoren.khbnew.ui.message_all.event.JumpLocationEvent;
import com.ralnoren.khbnew.ui.message_all.event.SendLocationEvent;
import com.ralnoren.khbnew.ui.message_all.helper.ChatLayoutHelper;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.TextUtils;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;
import com.tencent.qcloud.tim.uikit.khbuse.PositionMessageData;
import com.tencent.qcloud.tim.uikit.khbuse.VoiceCallEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends BaseFragment {
    private View mBaseView;
    private ChatLayout mChatLayout;
    private TitleBarLayout mTitleBar;
    private ChatInfo mChatInfo;
    /**
     * Argument flag; a value of 1 on a tablet hides the title bar's back group.
     */
    private int left;
    private String id;
    /**
     * True when the chat was opened from a meeting. The back button then finishes the activity
     * instead of popping the fragment back stack, and the flag is passed on to ChatLayout.
     */
    private boolean isFromConf;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Expects arguments with the keys left, isGroup, id and chatName; isFromConf is optional
        // and defaults to false.
        Bundle bundle = getArguments();

        left = bundle.getInt("left");
        boolean isGroup = bundle.getBoolean("isGroup");
        id = bundle.getString("id");
        String chatName = bundle.getString("chatName");

        isFromConf = bundle.getBoolean("isFromConf", false);
        // With no chat name given, the id is treated as a group id. The synchronous queryGroupInfo
        // lookup is tried first, and getGroupInfo is asked asynchronously only when that returns
        // null.
        if (TextUtils.isEmpty(chatName)) {

            TIMGroupDetailInfo mGroupdetailInfo = TIMGroupManager.getInstance().queryGroupInfo(id);
            if (mGroupdetailInfo != null) {
                chatName = mGroupdetailInfo.getGroupName();
            } else {

                List<String> list = new ArrayList<String>();
                list.add(id);
                // The asynchronous result updates only the title bar, not mChatInfo, and relies on
                // initView having assigned mTitleBar by the time it arrives; on error the title is
                // left unchanged.
                TIMGroupManager.getInstance().getGroupInfo(list, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                        // Only the first result is used, since exactly one id was requested.
                        if (timGroupDetailInfoResults.size() > 0) {
                            TIMGroupDetailInfoResult timGroupDetailInfoResult = timGroupDetailInfoResults.get(0);
                            mTitleBar.setTitle(timGroupDetailInfoResult.getGroupName(), ITitleBarLayout.POSITION.MIDDLE);
                        }
                    }
                });
            }
        }
        mChatInfo = new ChatInfo();
        // isGroup selects a group conversation; otherwise the id names the peer of a C2C chat.
        mChatInfo.setType(isGroup ? TIMConversationType.Group : TIMConversationType.C2C);
        mChatInfo.setId(id);
        mChatInfo.setChatName(chatName);
        mBaseView = inflater.inflate(R.layout.chat_fragment, container, false);
        // Registration here is balanced by unregister in onDestroy; if the view is recreated
        // without the fragment being destroyed, the subscriber is already registered and is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return mBaseView;
    }

    private void initView() {
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);

        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();
        ChatLayoutHelper.customizeChatLayout(getActivity(), mChatLayout);
        // 传入对应的会话数据
        mChatLayout.setChatInfo(mChatInfo);

        mTitleBar = mChatLayout.getTitleBar();
        // CommonDataUrl.ISPAD picks the title styling: a blue back icon and white title on a
        // transparent bar, or a black title on a white bar.
        if (CommonDataUrl.ISPAD) {

            mTitleBar.setLeftIcon(R.drawable.icon_left_action_blue);
            mTitleBar.getCenterTitle().setTextColor(getResources().getColor(R.color.white));
            mTitleBar.getRootTitle().setBackgroundColor(getResources().getColor(R.color.transparent));
        } else {

            mTitleBar.getRootTitle().setBackgroundColor(getResources().getColor(R.color.white));
            mTitleBar.getCenterTitle().setTextColor(getResources().getColor(R.color.black));
        }
        if (left == 1 && APPUtil.isTabletDevice(mContext)) {
            mTitleBar.getLeftGroup().setVisibility(View.GONE);
        } else {
            mTitleBar.getLeftGroup().setVisibility(View.VISIBLE);
        }
        mTitleBar.setRightIconVisiable(View.GONE);
        mTitleBar.setOnLeftClickListener(view -> {
            if (isFromConf) {

                AppManager.getAppManager().finishActivity();
            } else {

                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), getContext());
            }
        });
        // Both handlers are empty, so long presses and avatar taps on messages get no action from
        // this listener.
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });
        mChatLayout.setFromConf(isFromConf);
    }

    /**
     * Receives a chosen place and sends it in this chat as a position message built from its
     * title, address, latitude and longitude.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendLocationEvent(SendLocationEvent event) {

        PositionMessageData mPositionMessageData = new PositionMessageData();
        mPositionMessageData.setTitle(event.getTitle());
        mPositionMessageData.setAddress(event.getAddress());
        mPositionMessageData.setLatitude(event.getLatitude());
        mPositionMessageData.setLongitude(event.getLongitude());

        MessageInfo info = MessageInfoUtil.buildPositionMessage(mPositionMessageData);
        mChatLayout.sendMessage(info, false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void JumpLocationEvent(JumpLocationEvent event) {
        // Opens PoiAroundSearchActivity from this fragment's context.
        startActivity(new Intent(mContext, PoiAroundSearchActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VoiceCallEvent(VoiceCallEvent event) {

        // A start event begins an AMR recording in the external storage root, named khbSaveAudio
        // plus the current time in milliseconds so each recording gets its own file. A stop event
        // ends the recording and passes the event's isSend flag to the engine.
        if (!event.isStop()) {

            KHBEngine.Companion.getInstance().startRecordAudio(Environment.getExternalStorageDirectory().getAbsolutePath() + "/", "khbSaveAudio" + System.currentTimeMillis(), AudioFileExtension.AMR, (audioFilePath, extension, duration) -> {

                // The engine's completion callback supplies the path and duration. A message is
                // sent only if the file exists on disk; otherwise a toast reports the missing
                // file.
                File file = new File(audioFilePath);
                if (file.exists()) {

                    // The duration is narrowed to int for the audio message.
                    MessageInfo info = MessageInfoUtil.buildAudioMessage(audioFilePath, (int) duration);
                    mChatLayout.sendMessage(info, false);
                } else {

                    ToastUtil.toastShortMessage(getString(R.string.im_file_not_exist));
                }

            });
        } else {

            KHBEngine.Companion.getInstance().stopRecordAudio(event.isSend());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any voice message still playing when the chat leaves the foreground.
        AudioPlayer.getInstance().stopPlayRecord();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from calling the handlers above on a destroyed
        // fragment; exitChat then leaves the conversation in ChatLayout.
        EventBus.getDefault().unregister(this);
        mChatLayout.exitChat();
    }
}
