/*
 * Adds nothing to ConfDialog. It passes the given content straight through, so all buttons and
 * behaviour come from ConfDialog.
 */
package com.ralnoren.khbnew.ui.home_all.dialog;

import android.content.Context;

import com.ralnoren.khbnew.utils.ConfDialog;

/**
 * 关闭按时计费套餐/服务的确认框
 */
public class ClosePlanDialog extends ConfDialog {

    public ClosePlanDialog(Context context, String content) {
        super(context, content);
    }
}
