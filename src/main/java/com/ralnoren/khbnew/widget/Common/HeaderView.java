/*
 * Builds a title bar with a centred title and a left and a right action area. Its colors come from
 * header_view attributes, and when CommonDataUrl.ISPAD is set it uses white text and icons instead
 * of the main color. The constructors read the attributes first, then inflate the bar layout and
 * bind its views with ButterKnife, so every public setter depends on that binding having run. The
 * setters return the view for chaining, and they switch each side between a text label and an icon
 * by changing visibility. Taps on the left frame or on either right view go to one
 * OnBtnClickListener, which is looked up at tap time, so it can be set after construction.
 */
package com.ralnoren.khbnew.widget.Common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

public class HeaderView extends FrameLayout {

    /**
     * Set from attribute index 1; when true, setLeftText shows the icon and ignores its text.
     */
    private boolean mLeftImageEnable;
    /**
     * Drawable from attribute index 2; null when unset, which leaves the white or blue default
     * arrow in place.
     */
    private Drawable mLeftImageSrc;
    private String mTitle;

    @BindView(R.id.left_action)
    TextView leftAction;

    @BindView(R.id.iv_left_action)
    ImageView ivLeftAction;

    @BindView(R.id.header_content)
    TextView headerContent;

    @BindView(R.id.right_action)
    TextView rightAction;

    @BindView(R.id.fl_left_action)
    FrameLayout flLeftAction;

    @BindView(R.id.iv_right_action)
    ImageView ivRightAction;

    @BindView(R.id.fl_right_action)
    FrameLayout flRightAction;

    @BindView(R.id.rt_root)
    FrameLayout rtRoot;

    private int mBackColor;
    private int mTextColor;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors call this one, so attribute reading and inflation happen once
     * however the view is created.
     */
    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrsAndView(context, attrs);
    }

    private void initAttrsAndView(Context context, AttributeSet attrs) {
        // Attributes must be read first because initHeaderView applies mTextColor, mTitle and
        // mLeftImageSrc.
        initAttrs(context, attrs);
        initHeaderView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.header_view);

        // Index 0 of header_view is the background color, with headLayoutColor as the fallback.
        mBackColor = array.getColor(0,
                getResources().getColor(R.color.headLayoutColor));

        // Pad layout uses white title text by default
        if(CommonDataUrl.ISPAD) {
            mTextColor = array.getColor(3, getResources().getColor(R.color.white));
        }else {
            mTextColor = array.getColor(3, getResources().getColor(R.color.black));
        }
        mLeftImageEnable = array.getBoolean(1, false);
        mLeftImageSrc = array.getDrawable(2);
        mTitle = array.getString(4);
        // The TypedArray goes back to the pool here, so no attribute may be read from it after
        // this call.
        array.recycle();
    }

    private void initHeaderView(Context context) {
        // The layout is inflated without a parent, so its root's own layout_* attributes are not
        // applied; addView attaches it at the end of this method.
        View headerView = LayoutInflater.from(context).inflate(R.layout.widget_layout_header_view, null);
        // Fills the @BindView fields from the inflated tree; every call below would hit a null
        // field if this ran later.
        ButterKnife.bind(this, headerView);
        headerContent.setTextColor(mTextColor);
        headerContent.setText(mTitle);
        // Pad layout uses white action colors and icons
        if(CommonDataUrl.ISPAD){
            leftAction.setTextColor(getResources().getColor(R.color.white));
            ivLeftAction.setImageResource(R.drawable.icon_left_action_white);
            rightAction.setTextColor(getResources().getColor(R.color.white));
        }else {
            leftAction.setTextColor(getResources().getColor(R.color.mainColor));
            ivLeftAction.setImageResource(R.drawable.icon_left_action_blue);
            rightAction.setTextColor(getResources().getColor(R.color.mainColor));
        }
        // A drawable given in the attributes overrides the default icon chosen just above.
        if (mLeftImageSrc != null)
            ivLeftAction.setImageDrawable(mLeftImageSrc);

        flLeftAction.setOnClickListener(v -> {
            if (onBtnClickListener != null)
                onBtnClickListener.onLeftClick();
        });

        // The right text and its surrounding frame both report onRightClick, so either one can be
        // the visible touch target.
        rightAction.setOnClickListener(v -> {
            if (onBtnClickListener != null)
                onBtnClickListener.onRightClick();
        });

        flRightAction.setOnClickListener(v -> {
            if (onBtnClickListener != null)
                onBtnClickListener.onRightClick();
        });
        addView(headerView);
        setBackgroundColor(mBackColor);
        setRightBtnEnable(true);
    }

    public HeaderView setHeader(String str) {
        headerContent.setText(str);
        return this;
    }

    public void setRightBtnEnable(boolean visible) {
        rightAction.setEnabled(visible);
    }

    /**
     * Requires a non-null str, since the label is upper-cased. When mLeftImageEnable is set, the
     * text is ignored and only the icon shows.
     */
    public HeaderView setLeftText(String str) {
        if (mLeftImageEnable) {
            leftAction.setVisibility(GONE);
            ivLeftAction.setVisibility(VISIBLE);
        } else {
            leftAction.setVisibility(VISIBLE);
            ivLeftAction.setVisibility(GONE);
            str = str.toUpperCase();
            leftAction.setText(str);
            // A label equal to the back_ string is replaced by the back icon.
            if(str.equals(getContext().getString(R.string.back_).toUpperCase())){
                leftAction.setVisibility(GONE);
                ivLeftAction.setVisibility(VISIBLE);
            }
        }

        return this;
    }

    /**
     * Passing false changes nothing; each view keeps whatever visibility it had.
     */
    public HeaderView setLeftImage(boolean isImage) {
        if (isImage) {
            leftAction.setVisibility(GONE);
            ivLeftAction.setVisibility(VISIBLE);
        }
        return this;
    }

    /**
     * Requires a non-null str; shows the label upper-cased but does not hide the right icon.
     */
    public HeaderView setRightText(String str) {
        rightAction.setVisibility(VISIBLE);
        str = str.toUpperCase();
        rightAction.setText(str);
        return this;
    }

    /**
     * With false only the icon is hidden and the text label is not shown again; call setRightText
     * to bring it back.
     */
    public HeaderView setRightImage(boolean isImage) {
        if(isImage){
            rightAction.setVisibility(GONE);
            ivRightAction.setVisibility(VISIBLE);
        }else {
            ivRightAction.setVisibility(GONE);
        }
        return this;
    }

    public HeaderView setLeftImageRes(int res){
        ivLeftAction.setImageResource(res);
        return this;
    }

    public HeaderView setRightImageRes(int res){
        ivRightAction.setImageResource(res);
        return this;
    }

    public TextView getRightAction() {
        return rightAction;
    }

    public ImageView getRightImg() {
        return ivRightAction;
    }

    /**
     * Package-private and null until set; while it is null, clicks are ignored.
     */
    OnBtnClickListener onBtnClickListener;

    public HeaderView setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
        return this;
    }

    public interface OnBtnClickListener {
        void onLeftClick();

        void onRightClick();
    }
}
