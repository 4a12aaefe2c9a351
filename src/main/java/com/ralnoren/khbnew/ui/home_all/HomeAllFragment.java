/*
 * Inflates one of six home layouts: phone or tablet variants of three families. It then publishes
 * two child views of the chosen layout through static fields. The family is the ISWEIHAI one when
 * that flag is set. Otherwise it is the public one when the stored cloud version is "public", and
 * the private one in every other case. The static id holds R.id.frame, the same id used to look up
 * frameLayout.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.SpUtils;

public class HomeAllFragment extends BaseFragment {
    public  static  FrameLayout frameLayout;
    public  static  int id=R.id.frame;
    public static View view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         // This local variable shadows the static field of the same name; the static one is set
         // below through this.view.
         View view;
        // ISWEIHAI wins over the cloud version; when it is set, the stored cloud version is never
        // read.
        if (KHBApplication.ISWEIHAI) {
            if (APPUtil.isTabletDevice(mContext)) {
                view = inflater.inflate(R.layout.fragment_home_weihai_all_pad, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_home_weihai_all, container, false);
            }
        } else if ("public".equals(SpUtils.getcloudversion(mContext))) {
            if (APPUtil.isTabletDevice(mContext)) {
                view = inflater.inflate(R.layout.fragment_home_all_pad, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_home_all, container, false);
            }
            //私有云
        } else {
            if (APPUtil.isTabletDevice(mContext)) {
                view = inflater.inflate(R.layout.fragment_home_private_all_pad, container, false);
            } else {
                view = inflater.inflate(R.layout.fragment_home_private_all, container, false);
            }
        }
        ButterKnife.bind(this, view);
        // The static fields are overwritten each time this fragment creates its view, so they
        // always refer to the most recently inflated layout.
        this.view= view.findViewById(R.id.view_all);
        frameLayout= view.findViewById(R.id.frame);
        return view;
    }



}
