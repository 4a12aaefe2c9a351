/*
 * Wraps a single TextView that is styled as a button. Its model attribute chooses a text color and
 * background pair, and its name attribute gives the text. Constructors read attributes before
 * initView applies them. setEnable keeps the frame and the inner view in the same enabled state.
 */
package com.ralnoren.khbnew.widget.Item;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * 默认按钮 带颜色
 */
public class NormalButton extends FrameLayout {

    private String mName;
    private String mModel;

    private TextView mButton;

    /**
     * This constructor skips initAttrs, so mModel and mName stay null. The result is no styling
     * case and no text.
     */
    @RequiresApi(api = 23)
    public NormalButton(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NormalButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public NormalButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // Index 0 is the model string and index 1 is the button text. Either one is null when it
        // is not set.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.normal_button);
        mModel = ta.getString(0);
        mName = ta.getString(1);
        ta.recycle();


    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing this as the parent gives the layout params for the frame. Because attachToRoot
        // is false, the view is added explicitly at the end.
        mButton = (TextView) layoutInflater.inflate(R.layout.widget_layout_normal_button, this, false);
        // A switch on a null String throws NullPointerException, so null is mapped to "". That
        // value, and any unknown model, leaves the text color and background from the layout.
        switch (mModel == null ? "" : mModel) {
            // RED and BLUE use color state lists, so the text color follows the view's state.
            // RED_GRAY uses one fixed color.
            case "RED":
                mButton.setTextColor(context.getResources().getColorStateList(R.color.text_white_red_selector));
                mButton.setBackground(context.getResources().getDrawable(R.drawable.btn_red_circle_back_selector));
                break;
            case "BLUE":
                mButton.setTextColor(context.getResources().getColorStateList(R.color.text_white_blue_selector));
                mButton.setBackground(context.getResources().getDrawable(R.drawable.btn_blue_circle_back_selector_10));
                break;
            case "BLUE_WHITE":
                mButton.setTextColor(context.getResources().getColor(R.color.text_blue_white_selector));
                mButton.setBackground(context.getResources().getDrawable(R.drawable.btn_white_circle_back_selector_10));
                break;
            case "BLUE_GRAY":
                mButton.setTextColor(context.getResources().getColor(R.color.text_blue_white_selector));
                mButton.setBackground(context.getResources().getDrawable(R.drawable.btn_white_circle_gray_selector_10));
                break;
            case "RED_GRAY":
                mButton.setTextColor(context.getResources().getColor(R.color.color_d34e47));
                mButton.setBackground(context.getResources().getDrawable(R.drawable.btn_white_circle_gray_selector_10));
                break;

        }
        mButton.setText(mName);
        // Every button starts out enabled, whatever the layout declares.
        setEnable(true);

        this.addView(mButton);
    }


    /**
     * Both views change together. This way state selectors on the inner TextView match whether the
     * frame accepts input.
     */
    public void setEnable(boolean enable) {
        mButton.setEnabled(enable);
        setEnabled(enable);
    }

    /**
     * Exposes the inner view so callers can change its text or attach listeners.
     */
    public TextView getmButton() {
        return mButton;
    }
}
