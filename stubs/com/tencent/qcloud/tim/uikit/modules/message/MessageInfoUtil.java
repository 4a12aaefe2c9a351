// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): building messages.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMLocationElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.qcloud.tim.uikit.khbuse.PositionMessageData;

public class MessageInfoUtil {
    public static MessageInfo buildTextMessage(String text) {
        TIMTextElem e = new TIMTextElem();
        e.setText(text);
        return TIMMessage2MessageInfo(with(e));
    }

    /** duration in milliseconds. */
    public static MessageInfo buildAudioMessage(String recordPath, int duration) {
        TIMSoundElem e = new TIMSoundElem();
        e.setPath(recordPath);
        e.setDuration(duration / 1000);
        return TIMMessage2MessageInfo(with(e));
    }

    /** A location goes as a location element with desc "title,address", shown as a custom message. */
    public static MessageInfo buildPositionMessage(PositionMessageData data) {
        TIMLocationElem e = new TIMLocationElem();
        e.setLatitude(data.getLatitude());
        e.setLongitude(data.getLongitude());
        e.setDesc(data.getTitle() + "," + data.getAddress());
        return TIMMessage2MessageInfo(with(e));
    }

    private static TIMMessage with(TIMElem e) {
        TIMMessage m = new TIMMessage();
        m.addElement(e);
        return m;
    }

    /** null for what the chat does not show (empty messages, call signals in custom elements). */
    public static MessageInfo TIMMessage2MessageInfo(TIMMessage m) {
        if (m.getElementCount() == 0) return null;
        TIMElem e = m.getElement(0);
        if (e instanceof TIMTextElem) return new MessageInfo(m, MessageInfo.MSG_TYPE_TEXT, ((TIMTextElem) e).getText());
        if (e instanceof TIMSoundElem) return new MessageInfo(m, MessageInfo.MSG_TYPE_AUDIO, "[语音] " + ((TIMSoundElem) e).getDuration() + "\"");
        if (e instanceof TIMLocationElem) return new MessageInfo(m, MessageInfo.MSG_TYPE_CUSTOM, "[位置] " + ((TIMLocationElem) e).getDesc());
        return null;
    }
}
