// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): title bar with a back group, a centred title and a right icon.
package com.tencent.qcloud.tim.uikit.component;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;

public class TitleBarLayout extends LinearLayout implements ITitleBarLayout {
    private final LinearLayout leftGroup;
    private final ImageView leftIcon, rightIcon;
    private final TextView leftTitle, centerTitle;

    public TitleBarLayout(Context context) { this(context, null); }

    public TitleBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int h = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(h);
        setBackgroundColor(Color.WHITE);
        leftGroup = new LinearLayout(context);
        leftGroup.setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftTitle = new TextView(context);
        leftTitle.setText("返回");
        leftGroup.addView(leftIcon);
        leftGroup.addView(leftTitle);
        addView(leftGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, h));
        centerTitle = new TextView(context);
        centerTitle.setGravity(Gravity.CENTER);
        centerTitle.setTextSize(17);
        centerTitle.setTextColor(Color.BLACK);
        addView(centerTitle, new LayoutParams(0, h, 1));
        rightIcon = new ImageView(context);
        addView(rightIcon, new LayoutParams(h, h));
    }

    public View getRootTitle() { return this; }

    public TextView getCenterTitle() { return centerTitle; }

    public LinearLayout getLeftGroup() { return leftGroup; }

    public void setLeftIcon(int resId) { leftIcon.setImageResource(resId); }

    public void setOnLeftClickListener(View.OnClickListener l) { leftGroup.setOnClickListener(l); }

    public void setRightIconVisiable(int visibility) { rightIcon.setVisibility(visibility); }

    @Override
    public void setTitle(String title, POSITION position) {
        if (position == POSITION.LEFT) leftTitle.setText(title);
        else if (position == POSITION.MIDDLE) centerTitle.setText(title);
    }
}
