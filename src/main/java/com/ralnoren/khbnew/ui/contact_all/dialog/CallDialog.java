/*
 * A confirmation dialog with a message line and two text buttons that hand taps to optional caller
 * callbacks. Callers store the message, button labels and listeners through the setters, and
 * onCreate applies them only when the dialog first builds its views, usually on the first show().
 * Text set after that point is never copied into the views. Listeners are read at tap time, so
 * they can be swapped at any moment. Neither button dismisses the dialog by itself, so callers do
 * that in their callbacks.
 */
package com.ralnoren.khbnew.ui.contact_all.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

public class CallDialog extends Dialog {

    private TextView messageTv;
    private String messageStr;
    private TextView yes;
    private TextView no;

    private String yesStr, noStr;
    private onNoOnclickListener noOnclickListener;
    private onYesOnclickListener yesOnclickListener;

    public CallDialog(Context context) {

        super(context, R.style.dialogstyle);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_call);

        // Only taps outside the window are blocked from cancelling; setCancelable is not called
        // here.
        setCanceledOnTouchOutside(false);
        // initView must run first because initData and initEvent dereference the TextViews it
        // looks up.
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {

        yes.setOnClickListener(v -> {

            // With no listener set, a tap does nothing, and the dialog stays open.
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

    private void initData() {
        // A null string leaves the text from the dialog_call layout in place.
        if (messageStr != null) {
            messageTv.setText(messageStr);

        }

        if (yesStr != null) {
            yes.setText(yesStr);
        }

        if (noStr != null) {
            no.setText(noStr);
        }

    }

    private void initView() {
        yes = (TextView) findViewById(R.id.tv_call);
        no = (TextView) findViewById(R.id.tv_cancle);
        messageTv = (TextView) findViewById(R.id.tv_call_phone);

    }


    /**
     * Stored only; it reaches the view in initData, so call this before the dialog is first shown.
     */
    public void setMessage(String message) {
        messageStr = message;

    }

    public interface onYesOnclickListener {


        void onYesClick();
    }

    public interface onNoOnclickListener {


        void onNoClick();
    }

    /**
     * A null label keeps the previous or layout label, but the listener is replaced even when it
     * is null.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener yesOnclickListener) {
        if (str != null) {
            yesStr = str;
        }
        this.yesOnclickListener = yesOnclickListener;
    }

    public void setNoOnclickListener(String str, onNoOnclickListener noOnclickListener) {
        if (str != null) {
            noStr = str;
        }
        this.noOnclickListener = noOnclickListener;
    }


}
