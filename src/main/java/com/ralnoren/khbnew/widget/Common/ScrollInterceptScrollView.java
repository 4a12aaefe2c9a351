/*
 * A ScrollView that takes a gesture away from its children once the finger has moved vertically
 * past the system touch slop. This settles scroll conflicts with nested touchable views. It
 * records the raw down position and compares each move against it. Other actions and small moves
 * fall through to ScrollView's own interception.
 */
package com.ralnoren.khbnew.widget.Common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

/**
 * ClassName: ScrollInterceptScrollView
 * Description: 用于解决项目中ScrollView 的滑动冲突
 */
public class ScrollInterceptScrollView extends ScrollView {

    private int downX;
    private int downY;
    private int mTouchSlop;

    public ScrollInterceptScrollView(Context context) {
        this(context, null);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //得到TouchSlop
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollInterceptScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    /**
     * @param ev :ScrollView对滑动事件进行拦截
     * @return 如果当前纵向滑动超过TouchSlop, 在ScrollView拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used, so the reference point does not shift as the
                // content scrolls.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //如果Y轴的偏移量大于TouchSlop，拦截
                int movedDealY = Math.abs((int) ev.getRawY() - downY);
                // Example: with slop 16, a down at y 100 and a move to y 120 give 20 > 16, so true
                // is returned and the rest of the gesture goes to this view's onTouchEvent.
                // Horizontal movement is not checked.
                if (movedDealY > mTouchSlop) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
