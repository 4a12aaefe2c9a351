/*
 * Shows a row with a title, a subtitle and an optional right arrow image inside a FrameLayout.
 * Constructors read the styled attributes into fields, then inflate the layout and apply them.
 * Afterwards the setters change only the text, and setEnable toggles the enabled state.
 */
package com.ralnoren.khbnew.widget.Item;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

/**
 * 公用 item 多用于：title 与副标题
 */
public class NormalItemView extends FrameLayout {

    private String tvName;
    private String tvSubName;
    private TextView mTvName;
    private TextView mTvSubName;
    private ImageView mImage;
    //是否显示右侧箭头
    private boolean mImageEnable;
    //字体颜色
    private int mTextColor;


    public NormalItemView(@NonNull Context context) {
        super(context);
        initAttrs(context, null);
        initView(context);
    }

    public NormalItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public NormalItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // Index 0 controls the arrow, 1 is the title, 2 is the subtitle and 3 is the title color,
        // following the order of the normalItem styleable.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.normalItem);
        tvName = ta.getString(1);
        tvSubName = ta.getString(2);
        // The arrow is hidden unless the attribute sets it to true.
        mImageEnable = ta.getBoolean(0, false);
        mTextColor = ta.getColor(3, getResources().getColor(R.color.largeTextColor));
        ta.recycle();


    }

    private void initView(Context context) {
        // Inflated without a parent and added to this frame once it is filled in.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_normal_item, null);
        mImage = (ImageView) view.findViewById(R.id.image);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvSubName = (TextView) view.findViewById(R.id.tv_subName);

        mTvName.setText(tvName);
        mTvName.setTextColor(mTextColor);
        mTvSubName.setText(tvSubName);

        // GONE rather than INVISIBLE, so a hidden arrow takes up no space in the row.
        if (mImageEnable) {
            mImage.setVisibility(VISIBLE);
        } else {
            mImage.setVisibility(GONE);
        }
        this.addView(view);
    }


    /**
     * Only the frame and the title change state. The subtitle keeps whatever enabled state it
     * already had.
     */
    public void setEnable(boolean enable) {
        setEnabled(enable);

        mTvName.setEnabled(enable);
    }

    public void setTvName(String name) {
        mTvName.setText(name);
    }

    public void setTvSubName(String subName) {
        mTvSubName.setText(subName);
    }

    /**
     * Gives callers the subtitle view directly, for changes beyond text such as color or
     * visibility.
     */
    public TextView getTvSubName() {
        return mTvSubName;
    }
}
