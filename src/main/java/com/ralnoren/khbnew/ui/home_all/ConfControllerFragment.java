/*
 * A screen that shows only a header with a back arrow, which pops this fragment off the back
 * stack. The right header button is given an empty handler.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class ConfControllerFragment extends BaseFragment {
    @BindView(R.id.header_view)
    HeaderView headerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conf_controller, container, false);
        // The bind must come before initView, which uses headerView.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                // The same back-stack pop that the other screens use for their back arrow.
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);

            }

            @Override
            public void onRightClick() {

            }
        });
    }


}
