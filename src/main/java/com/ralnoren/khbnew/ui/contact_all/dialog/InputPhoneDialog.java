/*
 * A dialog with a title, one text field and cancel/submit buttons for entering a value such as a
 * phone number. Every constructor calls initView, so the views exist right after construction and
 * setHeader can run before show(). Cancel dismisses the dialog. Submit passes the trimmed field
 * text to the registered listener and leaves the dialog open.
 */
package com.ralnoren.khbnew.ui.contact_all.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

public class InputPhoneDialog extends Dialog {

    private OnclickListener onclickListener;
    private TextView tvTitle;


    public InputPhoneDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public InputPhoneDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public InputPhoneDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    private void initView(Context context) {
        // The layout is inflated with no parent and then set as the content, so the dialog window
        // supplies its layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_input_phone, null);
        Button btnCancle = (Button) inflate.findViewById(R.id.btn_cancle);
        Button btnSubmit = (Button) inflate.findViewById(R.id.btn_submit);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        EditText etMain = (EditText) inflate.findViewById(R.id.et_main);
        btnCancle.setOnClickListener((v) -> dismiss());
        // The listener is read at tap time, so setOnclickListener must have run before the user
        // taps submit. Trimming turns "  0123 " into "0123".
        btnSubmit.setOnClickListener((v) -> onclickListener.onclick(etMain.getText().toString().trim()));

        setContentView(inflate);
    }


    public void setOnclickListener(OnclickListener onclickListener) {
        this.onclickListener = onclickListener;
    }

    /**
     * Returns this for chaining, e.g. new InputPhoneDialog(ctx).setHeader(title).show().
     */
    public InputPhoneDialog setHeader(String title) {
        tvTitle.setText(title);
        return this;
    }

    public interface OnclickListener {
        void onclick(String s);
    }


}
