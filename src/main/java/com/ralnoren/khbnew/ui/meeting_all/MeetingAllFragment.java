/*
 * Inflates the meeting section's container layout, using the tablet layout when
 * APPUtil.isTabletDevice reports a tablet and the phone layout otherwise, then binds its views
 * with ButterKnife.
 */
package com.ralnoren.khbnew.ui.meeting_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.APPUtil;

/*我的会议*/
public class MeetingAllFragment extends BaseFragment {
    /**
     * Other screens in this package pass this frame id to FragmentManagerUtil.addFragment on
     * tablets, so their fragments open inside this container; it is read from R.id.frame when the
     * class loads.
     */
    public static int id=R.id.frame;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        //如果是平板布局
        if (APPUtil.isTabletDevice(mContext)){
            view = inflater.inflate(R.layout.fragment_meeting_all_pad, container, false);
        }else {
            view = inflater.inflate(R.layout.fragment_meeting_all, container, false);
        }
        ButterKnife.bind(this, view);
        return view;
    }
}
