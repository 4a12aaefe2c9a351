/*
 * Makes the status bar transparent with content drawn beneath it on API 21 and up. It also pushes
 * an optional toolbar down by the status bar height. Older versions are left unchanged.
 */
package com.ralnoren.khbnew.utils;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏
 */
public class StatusBarUtil {
    /** 内容延伸到透明状态栏下，Toolbar 下移一个状态栏高度 */
    public static void setTransparentForWindow(Activity activity, Toolbar toolbar) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (toolbar != null) {
                // The height comes from the platform status_bar_height dimension. If that
                // dimension is not found, the padding stays as it is.
                int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
                // The height is added to the current top padding, so calling this twice on one
                // toolbar pads it twice.
                toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + height, toolbar.getPaddingRight(), toolbar.getPaddingBottom());
            }
        }
    }
}
