// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): a pop-up at a point.
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    public static PopupWindow popupWindow(View windowView, View parent, int x, int y) {
        PopupWindow popup = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (parent == null && windowView.getContext() instanceof Activity) {
            parent = ((Activity) windowView.getContext()).getWindow().getDecorView();
        }
        popup.showAtLocation(parent != null ? parent : windowView, Gravity.NO_GRAVITY, x, y);
        return popup;
    }
}
