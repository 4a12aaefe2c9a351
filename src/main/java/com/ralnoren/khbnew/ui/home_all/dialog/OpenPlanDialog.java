/*
 * Adds nothing to ConfDialog beyond building the message text from a title and a body.
 */
package com.ralnoren.khbnew.ui.home_all.dialog;

import android.content.Context;

import com.ralnoren.khbnew.utils.ConfDialog;

/**
 * 开通按时计费套餐/服务的确认框：标题与说明，确定 / 取消
 */
public class OpenPlanDialog extends ConfDialog {

    public OpenPlanDialog(Context context, String title, String content) {
        // The title and content are joined with two newlines. For example, title "A" and content
        // "B" give "A\n\nB", which leaves a blank line between them.
        super(context, title + "\n\n" + content);
    }
}
