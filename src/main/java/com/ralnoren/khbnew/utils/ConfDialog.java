/*
 * Shows a two-button dialog with a line of contact text, using the dialogstyle theme. The
 * constructors only store the texts. onCreate inflates the layout, looks up the views, attaches
 * click handlers and fills in the texts, falling back to the certain_ and cancel strings for any
 * button text left empty. Button clicks go to the listeners set through setYesOnclickListener and
 * setNoOnclickListener.
 */
package com.ralnoren.khbnew.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

public class ConfDialog extends Dialog {
    private Context context;
    private TextView yes;
    private TextView no;
    private ConfDialog.onYesOnclickListener yesOnclickListener;
    private ConfDialog.onNoOnclickListener noOnclickListener;
    /**
     * Empty by default, which onCreate treats as a request to use the resource text; the same
     * holds for noText.
     */
    private String yesText = "";
    private String noText = "";
    private TextView tvContact;
    private String contact;


    public ConfDialog(@NonNull Context context, String contact) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.contact = contact;
    }

    public ConfDialog(@NonNull Context context, String contact, String yesText) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.contact = contact;
        this.yesText = yesText;
    }

    public ConfDialog(@NonNull Context context, String contact, String yesText, String noText) {
        super(context, R.style.dialogstyle);
        this.context = context;
        this.contact = contact;
        this.yesText = yesText;
        this.noText = noText;
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    public void setNoOnclickListener(onNoOnclickListener noOnclickListener) {
        this.noOnclickListener = noOnclickListener;
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public void setYesOnclickListener(onYesOnclickListener yesOnclickListener) {
        this.yesOnclickListener = yesOnclickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_conf);
        // Touching outside the dialog cancels it, and that path calls neither listener.
        setCanceledOnTouchOutside(true);
        // initView must run first: the TextView fields stay null until findViewById fills them,
        // and both initEvent and the setText calls below use them.
        initView();
        initEvent();
        tvContact.setText(contact);
        if (TextUtils.isEmpty(yesText)) {
            yes.setText(context.getResources().getString(R.string.certain_));
        } else {
            yes.setText(yesText);
        }
        if (TextUtils.isEmpty(noText)) {
            no.setText(context.getResources().getString(R.string.cancel));
        } else {
            no.setText(noText);
        }

    }

    private void initEvent() {
        // Listeners are read at click time, so they can be set before or after show, and a click
        // with no listener does nothing. Neither button dismisses the dialog, so a listener that
        // wants it closed must call dismiss itself.
        yes.setOnClickListener(view -> {
            if (yesOnclickListener != null) {
                yesOnclickListener.onYesClick();
            }
        });
        no.setOnClickListener(view ->{
            if (noOnclickListener != null) {
                noOnclickListener.onNoClick();
            }
        } );
    }

    private void initView() {
        yes = (TextView) findViewById(R.id.tv_call);
        no = (TextView) findViewById(R.id.tv_cancle);
        tvContact = (TextView) findViewById(R.id.tv_contact);
    }


}
