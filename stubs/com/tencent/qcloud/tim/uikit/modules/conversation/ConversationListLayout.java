// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): the list of conversations (title, last message, unread count).
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.List;

public class ConversationListLayout extends RecyclerView {
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void OnItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    public ConversationListLayout(Context context) { this(context, null); }

    public ConversationListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnItemClickListener(OnItemClickListener l) { onItemClickListener = l; }

    public void setOnItemLongClickListener(OnItemLongClickListener l) { onItemLongClickListener = l; }

    void setData(List<ConversationInfo> data) {
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Context c = parent.getContext();
                int pad = (int) (12 * c.getResources().getDisplayMetrics().density);
                LinearLayout row = new LinearLayout(c);
                row.setPadding(pad, pad, pad, pad);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                LinearLayout texts = new LinearLayout(c);
                texts.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(c), last = new TextView(c), unread = new TextView(c);
                title.setTextColor(Color.BLACK);
                title.setTextSize(16);
                last.setTextColor(Color.DKGRAY);
                unread.setTextColor(Color.WHITE);
                unread.setBackgroundColor(Color.RED);
                texts.addView(title);
                texts.addView(last);
                row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                row.addView(unread);
                return new ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                ConversationInfo info = data.get(position);
                LinearLayout row = (LinearLayout) holder.itemView;
                LinearLayout texts = (LinearLayout) row.getChildAt(0);
                ((TextView) texts.getChildAt(0)).setText((info.isTop() ? "[置顶] " : "") + info.getTitle());
                ((TextView) texts.getChildAt(1)).setText(info.getLastMessage() == null ? "" : info.getLastMessage().getExtra());
                TextView unread = (TextView) row.getChildAt(1);
                unread.setText(String.valueOf(info.getUnRead()));
                unread.setVisibility(info.getUnRead() > 0 ? VISIBLE : GONE);
                row.setBackgroundColor(info.isTop() ? 0xFFEFEFEF : Color.WHITE);
                row.setOnClickListener(v -> {
                    if (onItemClickListener != null) onItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                });
                row.setOnLongClickListener(v -> {
                    if (onItemLongClickListener != null) onItemLongClickListener.OnItemLongClick(v, holder.getAdapterPosition(), info);
                    return true;
                });
            }

            @Override
            public int getItemCount() { return data.size(); }
        });
    }
}
