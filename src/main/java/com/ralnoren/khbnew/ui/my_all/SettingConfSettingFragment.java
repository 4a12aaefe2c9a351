/*
 * Edits one on/off conference setting, stored as the BianMa setting, behind a Save button. The
 * toggle starts from the saved value. Save writes the toggle's state and confirms with a toast,
 * and on phones Save or back also finishes the activity.
 */
package com.ralnoren.khbnew.ui.my_all;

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
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

public class SettingConfSettingFragment extends BaseFragment {
    private static final String TAG = "SettingConfSettingFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.open_bianma)
    ChooseNormalItemView openBianma;

    public SettingConfSettingFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_setting_conf_setting, container, false);
        ButterKnife.bind(this, view);
        initHeaderView();

        return view;
    }

    private void initHeaderView() {
        if (!APPUtil.isTabletDevice(mContext)) {
            // The back arrow is shown only on phones, and onLeftClick likewise does nothing on
            // tablets.
            headerView.setLeftImage(true);
        }
        // The toggle starts from the stored value, so reopening the screen shows what was last
        // saved.
        openBianma.getmTbtn().setChecked(SpUtils.getBianMaSetting(mContext));
        // The right button is labelled Save. A change counts only when it is tapped; leaving by
        // the back arrow drops an unsaved toggle change.
        headerView.setHeader(getString(R.string.conf_set)).setRightText(getString(R.string.save_)).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                if (!APPUtil.isTabletDevice(mContext)) {
                    AppManager.getAppManager().finishActivity();
                }
            }

            @Override
            public void onRightClick() {
                // Writes the toggle's current state, even when it matches the stored value.
                SpUtils.setBianMaSetting(mContext, openBianma.getmTbtn().isChecked());
                ToastUtils.showShort(mContext, mContext.getString(R.string.set_success));
                if (!APPUtil.isTabletDevice(mContext)) {
                    AppManager.getAppManager().finishActivity();
                }
            }
        });
    }
}
