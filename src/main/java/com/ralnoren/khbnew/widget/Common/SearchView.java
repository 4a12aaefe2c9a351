/*
 * Wraps a search box with a clear icon and a close label, and reports edits and close taps through
 * optional listeners. init inflates the layout, caches its three views and wires them up. The
 * clear icon empties the text, and the close label hides the soft keyboard and then calls
 * OnCancleListener. A text watcher shows or hides the clear icon and passes each change to
 * OnTextChangeListener. Both listeners are read when the events fire, so they may be set at any
 * time after construction.
 */
package com.ralnoren.khbnew.widget.Common;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.utils.TextUtils;

public class SearchView extends FrameLayout {

    private ImageView mIvClear;
    private TextView mTvClose;
    private OnTextChangeListener mOnTextChangeListener;
    private EditText mEtSearch;

    public EditText getEtSearch() {
        return mEtSearch;
    }

    /**
     * Only swaps the stored reference. The listeners from init stay on the inflated views, but the
     * clear handler then empties whichever EditText this field holds.
     */
    public void setEtSearch(EditText mEtSearch) {
        this.mEtSearch = mEtSearch;
    }

    public ImageView getIvClear() {
        return mIvClear;
    }

    public void setIvClear(ImageView mIvClear) {
        this.mIvClear = mIvClear;
    }

    public TextView getTvClose() {
        return mTvClose;
    }

    public void setTvClose(TextView mTvClose) {
        this.mTvClose = mTvClose;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        mOnTextChangeListener = listener;
    }

    public void setOnCancleListener(OnCancleListener onCancleListener) {
        this.onCancleListener = onCancleListener;
    }

    private OnCancleListener onCancleListener;

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_layout_edittext_search, null);
        mEtSearch = (EditText) view.findViewById(R.id.et_search);
        mIvClear = (ImageView) view.findViewById(R.id.iv_clear);
        mTvClose = (TextView) view.findViewById(R.id.tv_close);
        addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mIvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires afterTextChanged, which hides the clear icon and sends
                // the empty text to the listener.
                mEtSearch.setText("");
            }
        });
        mTvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Requires the view's context to be an Activity; any other context makes this cast
                // throw.
                View decorView = ((Activity) getContext()).getWindow().peekDecorView();
                // peekDecorView returns null before the window has a decor view; in that case the
                // keyboard step is skipped, but the cancel listener still runs.
                if (decorView != null) {
                    imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
                }
                if (onCancleListener != null) {
                    onCancleListener.onCancle();
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing one letter shows the icon, and deleting it hides the icon again.
                if (!TextUtils.isEmpty(s.toString())) {
                    mIvClear.setVisibility(View.VISIBLE);
                } else {
                    mIvClear.setVisibility(View.GONE);
                }
                doTextChange(s);
            }
        });
    }

    /**
     * Passes the live Editable, so the listener sees the current contents rather than a copy.
     */
    private void doTextChange(Editable editable) {
        if (mOnTextChangeListener != null) {
            mOnTextChangeListener.onTextChange(editable);
        }
    }

    public interface OnCancleListener {
        void onCancle();
    }

    public interface OnTextChangeListener {
        void onTextChange(Editable s);
    }
}
