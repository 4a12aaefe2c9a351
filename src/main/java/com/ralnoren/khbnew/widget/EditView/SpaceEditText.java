/*
 * Re-formats its own text after every edit: all spaces are removed and one space is reinserted
 * before every third character. A flag stops the rewrite from reacting to its own change.
 */
package com.ralnoren.khbnew.widget.EditView;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 会议号输入框：数字每三位自动加空格显示（888 888 888）
 */
public class SpaceEditText extends EditText {
    /**
     * True only while this watcher replaces the text; replace() fires afterTextChanged again, and
     * the flag makes that nested call return at once.
     */
    private boolean formatting;

    public SpaceEditText(Context context) {
        this(context, null);
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting) {
                    return;
                }
                // Only spaces are stripped, so any other character is grouped along with the
                // digits.
                String digits = s.toString().replace(" ", "");
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < digits.length(); i++) {
                    // A space goes before indexes 3, 6, 9 and so on: "12345678" becomes "123 456
                    // 78".
                    if (i > 0 && i % 3 == 0) {
                        sb.append(' ');
                    }
                    sb.append(digits.charAt(i));
                }
                // Text that is already formatted is left untouched, so a normal pass makes no
                // edit.
                if (!sb.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), sb);
                    formatting = false;
                }
            }
        });
    }
}
