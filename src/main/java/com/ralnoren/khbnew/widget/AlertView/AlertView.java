/*
 * Builds its dialog entirely in code from the Builder's settings. The constructor stacks a
 * vertical panel in a fixed order: title, message, one button per destructive entry, then the
 * cancel button. The Style only changes window size and placement. Every button closes the dialog
 * first and then reports its position to the listener. build() reads the builder's context
 * immediately, so setContext must be called before build().
 */
package com.ralnoren.khbnew.widget.AlertView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.utils.TextUtils;

/**
 * 底部选项菜单（ActionSheet）或居中提示框（Alert）。点按钮回调 position：按 setDestructive 的顺序从 0 起，取消为 -1
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    public interface OnItemClickListener {
        void onItemClick(Object o, int position);
    }

    /**
     * The same Builder instance is kept, and the listener is read from it at click time, so
     * calling setOnItemClickListener on the builder after build() still changes what clicks
     * report.
     */
    private final Builder builder;
    private final Dialog dialog;

    private AlertView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context, R.style.dialogstyle);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(R.drawable.bg_dialog_core);
        int pad = dp(context, 16);
        // Sections with a null or empty title, message or cancel text are simply left out, so an
        // Alert can consist of buttons only.
        if (!TextUtils.isEmpty(builder.title)) {
            TextView title = text(context, builder.title, R.color.largeTextColor, 17);
            // The title's bottom padding is dropped whenever a message is set, leaving the
            // message's own half-pad top spacing between the two.
            title.setPadding(pad, pad, pad, builder.message == null ? pad : 0);
            panel.addView(title);
        }
        if (!TextUtils.isEmpty(builder.message)) {
            TextView message = text(context, builder.message, R.color.centerTextColor, 14);
            // Only the exact string "left" aligns to start; null or any other value centers.
            // Calling equals on the literal keeps a null gravity from throwing.
            message.setGravity("left".equals(builder.messageGravity) ? Gravity.START : Gravity.CENTER);
            message.setPadding(pad, pad / 2, pad, pad);
            panel.addView(message);
        }
        if (builder.destructive != null) {
            // A button's position equals its array index: setDestructive("A", "B") reports 0 for A
            // and 1 for B, while cancel always reports -1.
            for (int i = 0; i < builder.destructive.length; i++) {
                panel.addView(button(context, builder.destructive[i], R.color.mainColor, i));
            }
        }
        if (!TextUtils.isEmpty(builder.cancel)) {
            panel.addView(button(context, builder.cancel, R.color.centerTextColor, -1));
        }
        dialog.setContentView(panel);
        Window window = dialog.getWindow();
        if (window != null) {
            // A fully transparent window background leaves only the panel's bg_dialog_core
            // drawable visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // ActionSheet spans the full screen width at the bottom. Alert is a fixed 290dp wide
            // and centered. The height always wraps the panel.
            window.setLayout(builder.style == Style.ActionSheet ? ViewGroup.LayoutParams.MATCH_PARENT : dp(context, 290),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(builder.style == Style.ActionSheet ? Gravity.BOTTOM : Gravity.CENTER);
        }
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; 16dp at density
     * 2.75 is 44.0, giving 44px.
     */
    private static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shared text factory used for the title, the message and the buttons; color is a color
     * resource id and the size is in sp.
     */
    private static TextView text(Context context, String s, int color, int sp) {
        TextView tv = new TextView(context);
        tv.setText(s);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(context.getResources().getColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return tv;
    }

    /**
     * Each button is full width and 50dp tall. A click dismisses the dialog before notifying the
     * listener and passes this AlertView as the first argument; with no listener set, the click
     * only closes the dialog.
     */
    private View button(Context context, String s, int color, final int position) {
        TextView tv = text(context, s, color, 16);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 50)));
        tv.setOnClickListener(v -> {
            dialog.dismiss();
            if (builder.onItemClickListener != null) {
                builder.onItemClickListener.onItemClick(AlertView.this, position);
            }
        });
        return tv;
    }

    /**
     * Back-key cancelling and outside-touch cancelling are always switched together here.
     */
    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private Context context;
        /**
         * With no setStyle call, the centered Alert layout is used.
         */
        private Style style = Style.Alert;
        private String title;
        private String message;
        private String messageGravity;
        private String cancel;
        private String[] destructive;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setStyle(Style style) {
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Leaves any gravity set earlier by the two-argument overload unchanged.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** gravity "left" 左对齐，否则居中 */
        public Builder setMessage(String message, String gravity) {
            this.message = message;
            this.messageGravity = gravity;
            return this;
        }

        public Builder setCancelText(String cancel) {
            this.cancel = cancel;
            return this;
        }

        /**
         * Varargs store the caller's array itself, so changing that array before build() changes
         * the buttons.
         */
        public Builder setDestructive(String... destructive) {
            this.destructive = destructive;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
