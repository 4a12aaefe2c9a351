// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the message list of a chat; a row shows the sender
// and the content (text; voice clip, played on tap; custom messages drawn by the app's listener).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class MessageLayout extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private IOnCustomMessageDrawListener customDraw;
    private List<MessageInfo> data = new ArrayList<>();

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private static class Content extends FrameLayout implements ICustomMessageViewGroup {
        Content(Context c) { super(c); }

        @Override
        public void addMessageContentView(View view) {
            removeAllViews();
            addView(view);
        }
    }

    public MessageLayout(Context context) { this(context, null); }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context c = parent.getContext();
                int pad = (int) (8 * c.getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(c);
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                TextView name = new TextView(c);
                name.setTextColor(Color.GRAY);
                row.addView(name);
                row.addView(new Content(c));
                return new ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                MessageInfo info = data.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                row.setGravity(info.isSelf() ? Gravity.END : Gravity.START);
                TextView name = (TextView) row.getChildAt(0);
                name.setText(info.getFromUser());
                // In this stub onUserIconClick fires when the sender's name is tapped, because
                // these rows draw no avatar. TUIKit fires it when the avatar is tapped.
                name.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), info);
                });
                Content content = (Content) row.getChildAt(1);
                if (info.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && customDraw != null) {
                    customDraw.onDraw(content, info);
                } else {
                    TextView text = new TextView(row.getContext());
                    text.setTextColor(Color.BLACK);
                    text.setBackgroundColor(info.isSelf() ? 0xFFB3E5FC : 0xFFEEEEEE);
                    text.setText(info.getExtra());
                    if (info.getMsgType() == MessageInfo.MSG_TYPE_AUDIO) {
                        text.setOnClickListener(v -> AudioPlayer.getInstance().startPlay(((TIMSoundElem) info.getTIMMessage().getElement(0)).getPath()));
                    }
                    content.addMessageContentView(text);
                }
                content.setOnLongClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition(), info);
                    return true;
                });
            }

            @Override
            public int getItemCount() { return data.size(); }
        });
    }

    public void setOnItemClickListener(OnItemClickListener l) { onItemClickListener = l; }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener l) { customDraw = l; }

    public void setData(List<MessageInfo> messages) {
        data = messages;
        getAdapter().notifyDataSetChanged();
        if (!data.isEmpty()) scrollToPosition(data.size() - 1);
    }
}
