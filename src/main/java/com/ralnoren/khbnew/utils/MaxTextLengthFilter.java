/*
 * Limits EditText input by a weighted length: each character counts 1, and each character in the
 * CJK ideograph range of regEx counts 1 more. Text that fits is accepted as is. A partial fit
 * keeps the longest prefix of the input that fits. When the kept text already fills the limit, a
 * toast is shown and the input is dropped.
 */
package com.ralnoren.khbnew.utils;

import android.content.Context;

import com.ralnoren.khbnew.R;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能 监听EditText 字数 如果超过限制 弹出Toast提示
 *
 */
public class MaxTextLengthFilter implements InputFilter {

    private Context mContext;//上下文
    private int MAX_EN;//最大英文/数字字符
    String regEx = "[\\u4e00-\\u9fa5]";

    /**
     * @param mContext 上下文
     * @param mEnMax   长度
     */
    public MaxTextLengthFilter(Context mContext, int mEnMax) {
        this.MAX_EN = mEnMax;
        this.mContext = mContext;
    }


    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String keptDest = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        // Weighs only the text that remains after removing the dstart..dend range being replaced.
        // For example, "ab中" weighs 2 + 2 = 4.
        int destCount = keptDest.length() + getChineseCount(keptDest);
        int sourceCount = source.toString().length() + getChineseCount(source.toString());
        if ((sourceCount + destCount) > MAX_EN) {
            if (destCount < MAX_EN) {
                int keep = 0;
                int count1 = 0;
                while (keep + destCount < MAX_EN) {
                    count1++;
                    String subSource = source.subSequence(0, count1).toString();
                    keep = subSource.length() + getChineseCount(subSource);
                    // A character that overshoots is dropped, and the loop ends, because the sum
                    // is no longer below MAX_EN. For example, with MAX_EN 10, kept weight 9 and
                    // source "中a", count1 goes 1 then 0, and "" is returned. With kept weight 6
                    // and "中中中", the prefix "中中" reaches exactly 10 and is returned.
                    if ((keep + destCount) > MAX_EN) {
                        count1 -= 1;
                    }
                }
                if (count1 == 0) {
                    return "";
                }
                return source.subSequence(0, count1).toString();
            } else {
                ToastUtils.showLong(mContext, mContext.getString(R.string.length_limit, MAX_EN));
                return "";
            }
        } else {
            return source;
        }
    }

    private int getChineseCount(String str) {
        int count = 0;
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }
        return count;
    }
}
