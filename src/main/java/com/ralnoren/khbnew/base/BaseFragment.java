/*
 * Base for all fragments. It keeps the host context from onAttach for subclasses, and that context
 * is null before attachment.
 */
package com.ralnoren.khbnew.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有页面片段的基类；mContext 为所在的 Activity
 */
public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
