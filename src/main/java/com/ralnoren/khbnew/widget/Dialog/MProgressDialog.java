/*
 * Shows a modal spinner above a loading_core label, built in code. Instances come only from
 * Builder.build(). show and dismiss check isShowing first, so repeated or unbalanced calls do
 * nothing instead of re-showing or dismissing twice.
 */
package com.ralnoren.khbnew.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * 请求中的转圈提示
 */
public class MProgressDialog {
    private final Dialog dialog;

    private MProgressDialog(Context context) {
        dialog = new Dialog(context, R.style.dialogstyle);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundResource(R.drawable.bg_dialog_core);
        // 20dp converted by hand with the density; at density 3 this gives 60px of padding on
        // every side.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);
        panel.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(R.string.loading_core);
        panel.addView(text);
        dialog.setContentView(panel);
        // Outside touches are ignored; the back key is left to the Dialog's own cancelable
        // setting.
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public MProgressDialog build() {
            return new MProgressDialog(context);
        }
    }
}
