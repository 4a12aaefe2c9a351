// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the chat input: hold-to-talk button (down starts, up
// stops and sends; in a meeting through the app's VoiceCallEvent, elsewhere through AudioPlayer's recorder), text field, send, and a
// "more" panel of actions.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.khbuse.VoiceCallEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.inputmore.InputMoreActionUnit;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import org.greenrobot.eventbus.EventBus;

public class InputLayout extends LinearLayout {
    private final EditText text;
    private final Button voice, send, more;
    private final LinearLayout actions;
    private MessageHandler messageHandler;
    private boolean fromConf;

    public interface MessageHandler {
        void sendMessage(MessageInfo msg);
    }

    public InputLayout(Context context) { this(context, null); }

    public InputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        voice = new Button(context);
        voice.setText("按住说话");
        text = new EditText(context);
        send = new Button(context);
        send.setText("发送");
        more = new Button(context);
        more.setText("+");
        bar.addView(voice);
        bar.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        bar.addView(more);
        addView(bar);
        actions = new LinearLayout(context);
        actions.setVisibility(GONE);
        addView(actions);
        send.setOnClickListener(v -> {
            String s = text.getText().toString();
            if (s.trim().isEmpty() || messageHandler == null) return;
            messageHandler.sendMessage(MessageInfoUtil.buildTextMessage(s));
            text.setText("");
        });
        more.setOnClickListener(v -> actions.setVisibility(actions.getVisibility() == VISIBLE ? GONE : VISIBLE));
        voice.setOnTouchListener((v, e) -> {
            boolean up = e.getAction() == MotionEvent.ACTION_UP;
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (fromConf) EventBus.getDefault().post(new VoiceCallEvent(false, false));
                else AudioPlayer.getInstance().startRecord();
            } else if (up || e.getAction() == MotionEvent.ACTION_CANCEL) {
                if (fromConf) EventBus.getDefault().post(new VoiceCallEvent(true, up));
                else AudioPlayer.getInstance().stopRecord(up && messageHandler != null
                        ? (path, ms) -> messageHandler.sendMessage(MessageInfoUtil.buildAudioMessage(path, ms)) : null);
                v.performClick();
            }
            return true;
        });
    }

    public void setMessageHandler(MessageHandler handler) { messageHandler = handler; }

    public void setFromConf(boolean fromConf) { this.fromConf = fromConf; }

    public EditText getInputText() { return text; }

    public Button getSendButton() { return send; }

    public void addAction(InputMoreActionUnit action) {
        TextView v = new TextView(getContext());
        if (action.getTitleId() != 0) v.setText(action.getTitleId());
        v.setCompoundDrawablesWithIntrinsicBounds(0, action.getIconResId(), 0, 0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setOnClickListener(view -> {
            actions.setVisibility(GONE);
            if (action.getOnClickListener() != null) action.getOnClickListener().onClick(view);
        });
        actions.addView(v);
    }
}
