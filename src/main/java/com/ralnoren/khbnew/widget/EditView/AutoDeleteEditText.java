/*
 * Wraps a single-line EditText and a 24dp clear icon in a horizontal row. An internal TextWatcher
 * shows the icon only while there is text and the field is enabled; tapping the icon empties the
 * field. Callers reach the inner field through getmEdit, or listen through addTextChangedListener,
 * which adapts an AutoTextWatcher to the platform TextWatcher.
 */
package com.ralnoren.khbnew.widget.EditView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 带一键清除的输入框：有内容时右侧显示清除按钮
 */
public class AutoDeleteEditText extends LinearLayout {
    private final EditText mEdit;
    private final ImageView mIvDelete;

    public interface AutoTextWatcher {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    public AutoDeleteEditText(Context context) {
        this(context, null);
    }

    public AutoDeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mEdit = new EditText(context);
        mEdit.setSingleLine(true);
        mEdit.setBackground(null);
        // A width of 0 with weight 1 makes the field take all the space left after the fixed-size
        // icon.
        addView(mEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mIvDelete = new ImageView(context);
        mIvDelete.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mIvDelete.setVisibility(GONE);
        // Setting empty text runs afterTextChanged, which hides the icon again.
        mIvDelete.setOnClickListener(v -> mEdit.setText(""));
        // 24dp converted by hand, for example 72px at density 3.
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        addView(mIvDelete, new LayoutParams(size, size));
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon appears only for non-empty text in an enabled field. Because this runs
                // only on text changes, changing the enabled state alone does not update the icon
                // until the next edit.
                mIvDelete.setVisibility(s.length() > 0 && mEdit.isEnabled() ? VISIBLE : GONE);
            }
        });
    }

    public EditText getmEdit() {
        return mEdit;
    }

    /**
     * Each call registers one more wrapped watcher on the inner field; none is ever removed, and a
     * null watcher would throw on the first text change.
     */
    public void addTextChangedListener(final AutoTextWatcher watcher) {
        mEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                watcher.afterTextChanged(s);
            }
        });
    }
}
