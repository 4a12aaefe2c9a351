/*
 * Shows an icon paired with a text label, using one of four layouts chosen by an integer
 * attribute, and fills the image, text and text color from attributes. The layout is fixed at
 * construction. Afterwards only the label text and the image resource can change, through the two
 * setters.
 */
package com.ralnoren.khbnew.widget.Common;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;

public class ImageTextView extends LinearLayout {

    private int mImage = 0;
    private int mTvColor;
    /**
     * The default label is used only by the one-argument constructor; the attribute path
     * overwrites it, with null when the attribute is absent.
     */
    private String mName = getContext().getString(R.string.not_know);
    private ImageView mIvTitle;
    private TextView mTvTitle;
    private int mImageType = 1;


    public ImageTextView(Context context) {
        super(context);
        // Without attributes the text color falls back to centerTextColor and mImageType stays 1,
        // the 76 circle layout.
        mTvColor = getResources().getColor(R.color.centerTextColor);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
        initView(context);
    }

    public ImageTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.image_text_view);
        // Index 1 is the image resource, and 0 when unset.
        mImage = array.getResourceId(1, 0);
        mTvColor = array.getColor(0,
                getResources().getColor(R.color.centerTextColor));
        mName = array.getString(2);
        // Defaults to 1, the 76 circle layout. Values outside 1..3 take the wrap layout.
        mImageType = array.getInteger(3, 1);
        array.recycle();
    }

    /**
     * 初始化View
     *
     * @param context
     */
    private void initView(Context context) {
        View view = null;
        // Example: type 2 inflates the 48 layout, while type 4 falls to default and uses the wrap
        // layout. Each layout must contain tv_title and iv_title, or the calls below get null.
        switch (mImageType) {
            case 1:
                // With attachToRoot false the layout root itself is returned, with layout params
                // made for this parent; addView attaches it after the fields are filled.
                view = LayoutInflater.from(context).inflate(R.layout.widget_layout_image_text_76_circle, this, false);
                break;
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.widget_layout_image_text_48, this, false);
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.widget_layout_image_text_48_circle, this, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.widget_layout_image_text_wrap, this, false);
                break;
        }
        mTvTitle = view.findViewById(R.id.tv_title);
        mIvTitle = view.findViewById(R.id.iv_title);
        mTvTitle.setText(mName);
        mIvTitle.setImageResource(mImage);
        mTvTitle.setTextColor(mTvColor);
        addView(view);
    }

    /**
     * Only updates the visible label; mName keeps its constructor value.
     */
    public void setmName(String name) {
        mTvTitle.setText(name);
    }

    public void setmImage(int id) {
        mIvTitle.setImageResource(id);
    }

}
