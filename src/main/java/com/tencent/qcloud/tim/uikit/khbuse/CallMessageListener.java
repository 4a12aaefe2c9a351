/*
 * Reads one-to-one video call signals from incoming IM messages: each unread message from someone
 * else whose first element is custom data is parsed as UTF-8 JSON, and its type field either opens
 * the receive activity or posts an EventBus event to subscribers.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

/**
 * 一对一视频通话的自定义消息：mainCall 打开接听界面，mainCancel / calledCall / calledCancel 转成事件
 */
public class CallMessageListener implements TIMMessageListener {

    @Override
    public boolean onNewMessages(List<TIMMessage> msgs) {
        for (TIMMessage msg : msgs) {
            // 自己发的和登录时取到的历史消息不再响铃
            if (msg.isSelf() || msg.isRead() || msg.getElementCount() == 0 || !(msg.getElement(0) instanceof TIMCustomElem)) {
                continue;
            }
            try {
                // Only the first element is examined; malformed JSON or bytes throw into the catch
                // below, which logs and moves to the next message.
                JSONObject data = new JSONObject(new String(((TIMCustomElem) msg.getElement(0)).getData(), "UTF-8"));
                // optString gives an empty string when type is missing, and unknown types match no
                // case, so such messages are ignored.
                switch (data.optString("type")) {
                    case "mainCall":
                        TUIKit.setIsCall(true);
                        TUIKit.setIsPresence(true);
                        Intent intent = new Intent();
                        intent.setComponent(new ComponentName(TUIKit.getAppContext(), "com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity"));
                        intent.putExtra("sender", msg.getSender());
                        intent.putExtra("confId", data.optString("confId"));
                        intent.putExtra("nickname", data.optString("nickname"));
                        // Required because the activity is started from the application context
                        // rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        TUIKit.getAppContext().startActivity(intent);
                        break;
                    case "mainCancel":
                        // Clears the call flag set by mainCall, but leaves the presence flag as it
                        // was.
                        TUIKit.setIsCall(false);
                        EventBus.getDefault().post(new CancleCallMessageEvent());
                        break;
                    case "calledCall":
                        EventBus.getDefault().post(new InMessageEvent());
                        break;
                    case "calledCancel":
                        EventBus.getDefault().post(new CancleMessageEvent());
                        break;
                }
            } catch (Exception e) {
                Log.w("CallMessageListener", "not a call message: " + e);
            }
        }
        return false;
    }
}
