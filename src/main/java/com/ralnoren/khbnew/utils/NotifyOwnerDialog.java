/*
 * A two-button confirm dialog that shows the given text and calls the caller's yes or no listener.
 * It reuses the dialog_conf layout and relabels both buttons in onCreate. The listeners are looked
 * up only when a button is pressed, so they can be set at any time before the click.
 */
package com.ralnoren.khbnew.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * 提醒管理员续费的确认框（去通知 / 取消）
 */
public class NotifyOwnerDialog extends Dialog {
    private final String content;
    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;

    public NotifyOwnerDialog(@NonNull Context context, String content) {
        super(context, R.style.dialogstyle);
        this.content = content;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conf);
        // Touching outside cancels the dialog, but neither button dismisses it here, so a listener
        // has to call dismiss itself.
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_contact)).setText(content);
        TextView yes = findViewById(R.id.tv_call);
        TextView no = findViewById(R.id.tv_cancle);
        // The layout's own labels are overwritten with the notify and cancel strings.
        yes.setText(R.string.go_notify);
        no.setText(R.string.cancel);
        yes.setOnClickListener(v -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(v -> {
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        });
    }
}
