/*
 * Inflates the container layout for the personal area and binds it, choosing a tablet layout when
 * the device is a tablet; its static id names the frame that MyFragment swaps detail screens into
 * on tablets.
 */
package com.ralnoren.khbnew.ui.my_all;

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

public class MyAllFragment extends BaseFragment {
    /**
     * MyFragment passes this id to replaceFragment as the container for detail screens on tablets.
     */
    public static int id = R.id.frame;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
         // Only the tablet layout is expected to hold the frame used for side-by-side detail
         // screens.
         if (APPUtil.isTabletDevice(mContext)) {         
             view= inflater.inflate(R.layout.fragment_my_all_pad, container, false);        
         }else {           
             view= inflater.inflate(R.layout.fragment_my_all, container, false);        
         }
        ButterKnife.bind(this, view);
        return view;
    }


}
