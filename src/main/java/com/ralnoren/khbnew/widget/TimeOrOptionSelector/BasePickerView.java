/*
 * Common shell for the picker widgets. The constructor inflates the layout, wires the title bar
 * and puts the content at the bottom of a full-screen masked FrameLayout. show() either places the
 * content in a lazily created Dialog, reused afterwards, or adds the mask layer to the Activity's
 * content view. The default submit button calls the subclass's returnData before dismiss; showing
 * tracks the state for isShowing.
 */
package com.ralnoren.khbnew.widget.TimeOrOptionSelector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * 选择器的公共部分：顶栏（取消、标题、确定）与滚轮区，显示在页面底部（或为对话框）
 */
abstract class BasePickerView {
    /** 自定义布局：布局加载后交给调用方设置按钮 */
    public interface CustomListener {
        /**
         * Receives the inflated content view before any size settings are applied; when set, the
         * default text and click wiring is skipped.
         */
        void customLayout(View v);
    }

    protected final Context context;
    protected final View contentView;
    /**
     * Full-screen mask holding contentView; it is used only when the picker is not a dialog.
     */
    private final FrameLayout rootView;
    private final boolean isDialog;
    /**
     * Created on the first show() in dialog mode and kept for later shows.
     */
    private Dialog dialog;
    private boolean showing;

    /**
     * Even with a custom listener, the layout must contain tvTitle, btnCancel and btnSubmit
     * whenever titleSize or subCalSize is positive, since their sizes are set by id.
     */
    BasePickerView(Context context, int layoutRes, CustomListener customListener, boolean isDialog, boolean outSideCancelable,
                   String title, String cancelText, String submitText, int titleSize, int subCalSize) {
        this.context = context;
        this.isDialog = isDialog;
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        TextView tvTitle = contentView.findViewById(R.id.tvTitle);
        Button btnCancel = contentView.findViewById(R.id.btnCancel);
        Button btnSubmit = contentView.findViewById(R.id.btnSubmit);
        // A custom layout replaces the default click handlers, so its own buttons must call
        // returnData and dismiss themselves.
        if (customListener != null) {
            customListener.customLayout(contentView);
        } else {
            // Null texts keep whatever the layout already shows.
            if (title != null) tvTitle.setText(title);
            if (cancelText != null) btnCancel.setText(cancelText);
            if (submitText != null) btnSubmit.setText(submitText);
            btnCancel.setOnClickListener(v -> dismiss());
            btnSubmit.setOnClickListener(v -> {
                returnData();
                dismiss();
            });
        }
        // A size of 0 or below keeps the layout's own text sizes.
        if (titleSize > 0) tvTitle.setTextSize(titleSize);
        if (subCalSize > 0) {
            btnCancel.setTextSize(subCalSize);
            btnSubmit.setTextSize(subCalSize);
        }
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(context.getResources().getColor(R.color.dialogMask));
        rootView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // A clickable content panel consumes its taps, so only taps on the mask reach the
        // outside-cancel listener.
        contentView.setClickable(true);
        if (outSideCancelable) {
            rootView.setOnClickListener(v -> dismiss());
        }
    }

    /** 按当前滚轮位置回调选中结果 */
    public abstract void returnData();

    public void show() {
        // In dialog mode, contentView is always already inside rootView, so detach() removes it
        // before the dialog takes it. Otherwise the mask is attached only once and only for an
        // Activity context; for any other context nothing is attached, yet showing still becomes
        // true.
        if (isDialog) {
            if (dialog == null) {
                dialog = new Dialog(context, R.style.dialogstyle);
                dialog.setContentView(contentView.getParent() == null ? contentView : detach(contentView));
                if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.show();
        } else if (!showing && context instanceof Activity) {
            ((ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content)).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // showing becomes true even when show() attached nothing, so isShowing reports the call,
        // not what is on screen.
        showing = true;
    }

    private static View detach(View view) {
        ((ViewGroup) view.getParent()).removeView(view);
        return view;
    }

    /**
     * Dialog mode dismisses the dialog; otherwise the mask layer is detached from its parent if it
     * has one, so calling dismiss twice does nothing more.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
