/*
 * Shows one row made of a text label and a toggle button, wrapped in a FrameLayout. Each
 * constructor calls initAttrs first, because initView reads the fields that initAttrs fills. Once
 * built, the row changes only through setmTvName, which sets the label, and through the toggle
 * that getmTbtn returns.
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
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralnoren.khbnew.R;

/**
 * 带选择 纯标题内容  view
 */
public class ChooseNormalItemView extends FrameLayout {

    /**
     * Label text from attribute index 3. It is null when the attribute is not set.
     */
    private String mName;
    private TextView mTvName;
    private ToggleButton mTbtn;
    //状态
    private boolean mChecked = false;
    //选中状态是否可以改变
    private boolean mCheckEnable = true;
    //1.背景色
    private int mBackColor;
    //2.字体颜色
    private int mTvColor;
    //3 字体是否可用
    private boolean mTextEnable;

    public ChooseNormalItemView(@NonNull Context context) {
        super(context);
        initAttrs(context, null);
        initView(context);
    }

    public ChooseNormalItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public ChooseNormalItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {

        // The numeric indices are positions within the chooseNormalItemView styleable array, so
        // they must stay in step with its declared order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.chooseNormalItemView);
        // A missing background color falls back to the white resource, and a missing text color
        // falls back to the text_black_gray_selector resource.
        mBackColor = ta.getColor(0, getResources().getColor(R.color.white));
        mTvColor = ta.getColor(5, getResources().getColor(R.color.text_black_gray_selector));
        mName = ta.getString(3);
        // When the attribute is absent the item starts checked. The one-argument constructor has
        // no attributes, so it gets all of these defaults.
        mChecked = ta.getBoolean(2, true);
        mCheckEnable = ta.getBoolean(1, true);
        mTextEnable = ta.getBoolean(4, true);
        ta.recycle();


    }

    private void initView(Context context) {
        // Inflated with no parent and attached further down with addView.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_choose_normal_item, null);
        mTbtn = (ToggleButton) view.findViewById(R.id.tb_choose);
        // The checked and enabled values are copied once, here. After this the toggle holds its
        // own state and the fields are not updated.
        mTbtn.setChecked(mChecked);
        mTbtn.setEnabled(mCheckEnable);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mTvName.setText(mName);
        mTvName.setEnabled(mTextEnable);
        this.addView(view);

        // The background goes on the inflated layout rather than on this frame, so it covers just
        // the inflated content.
        view.setBackgroundColor(mBackColor);
        mTvName.setTextColor(mTvColor);


    }

    /**
     * Callers read or listen to the live checked state through this toggle, because mChecked keeps
     * only the initial value.
     */
    public ToggleButton getmTbtn() {
        return mTbtn;
    }

    public void setmTvName(String name) {
        mTvName.setText(name);
    }
}
