/*
 * A confirm-only dialog built on the dialog_conf layout. The one-argument constructor falls back
 * to the no_network_core text. onCreate hides tv_cancle and turns tv_call into an OK button that
 * just dismisses.
 */
package com.ralnoren.khbnew.widget.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * 入会失败提示：不带信息时提示网络不可用
 */
public class InConfDialog extends Dialog {
    private final String msg;

    public InConfDialog(Context context) {
        this(context, context.getString(R.string.no_network_core));
    }

    public InConfDialog(Context context, String msg) {
        super(context, R.style.dialogstyle);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conf);
        // Touching outside closes the dialog, just as the single button does.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_contact)).setText(msg);
        // Only one button remains, so the dialog has no separate cancel path beyond an outside
        // touch.
        findViewById(R.id.tv_cancle).setVisibility(View.GONE);
        TextView sure = findViewById(R.id.tv_call);
        sure.setText(R.string.certain_);
        sure.setOnClickListener(v -> dismiss());
    }
}
