/*
 * Shows four on/off switches for message notification settings and keeps them in sync with the
 * values stored through SpUtils. onCreateView binds the views, sets up the header, then calls
 * refreshView. refreshView loads the saved MesNotifyBean into the switches and attaches one shared
 * listener. Any later toggle writes the state of all four switches back in a single save.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.my_all.bean.MesNotifyBean;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

/**
 * 功能：消息提醒
 */
public class SettingMesNotifyFragment extends BaseFragment {


    private static final String TAG = "SettingMesNotifyFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.cniv_msg_notify)
    ChooseNormalItemView cnivMsgNotify;
    @BindView(R.id.cniv_shake)
    ChooseNormalItemView cnivShake;
    @BindView(R.id.cniv_voice)
    ChooseNormalItemView cnivVoice;
    @BindView(R.id.cniv_show_contact)
    ChooseNormalItemView cnivShowContact;
    /**
     * A single listener is shared by all four switches. It ignores which button fired and rereads
     * every switch.
     */
    private CompoundButton.OnCheckedChangeListener checkedlistener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_mes_notify, container, false);
        ButterKnife.bind(this, view);
        initHeaderView();
        refreshView();
        return view;
    }

    private void refreshView() {
        // The saved states are applied before any listener is attached. Because of that, these
        // setChecked calls do not trigger a save of the values just loaded.
        MesNotifyBean mesNotify = SpUtils.getMesNotify(mContext);
        cnivMsgNotify.getmTbtn().setChecked(mesNotify.isMesNotify());
        cnivShake.getmTbtn().setChecked(mesNotify.isShake());
        cnivVoice.getmTbtn().setChecked(mesNotify.isVoice());
        cnivShowContact.getmTbtn().setChecked(mesNotify.isShowContact());

        // Each save is a full snapshot in the order msg notify, shake, voice, show contact. For
        // example, turning shake off with the other three on saves (true, false, true, true).
        checkedlistener = (buttonView, isChecked) -> {
            SpUtils.saveMesNotify(mContext, cnivMsgNotify.getmTbtn().isChecked(), cnivShake.getmTbtn().isChecked(), cnivVoice.getmTbtn().isChecked(), cnivShowContact.getmTbtn().isChecked());
        };
        cnivMsgNotify.getmTbtn().setOnCheckedChangeListener(checkedlistener);
        cnivVoice.getmTbtn().setOnCheckedChangeListener(checkedlistener);
        cnivShake.getmTbtn().setOnCheckedChangeListener(checkedlistener);
        cnivShowContact.getmTbtn().setOnCheckedChangeListener(checkedlistener);
    }


    private void initHeaderView() {
        // On tablets no back image or click listener is set, so this header offers no way to leave
        // the screen.
        if (!APPUtil.isTabletDevice(mContext)) {
            headerView.setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                @Override
                public void onLeftClick() {
                    // Closing is delegated to AppManager rather than popping a fragment.
                    AppManager.getAppManager().finishActivity();
                }

                @Override
                public void onRightClick() {

                }
            });
        }
        // The title is set on every device type, whether or not the back button was added.
        headerView.setHeader(getString(R.string.msg_notifi));
    }


}
