/*
 * Edits a single name, titled as either the conference home name or the studio name, and hands the
 * result back through EventBus. The argument "type" picks the header title, and "name" is shown as
 * the field's hint. Save trims the input, then either posts a PrivateConfNameEvent and pops the
 * back stack or shows a toast when the trimmed input is empty. Cancel pops the back stack without
 * posting anything.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.event.PrivateConfNameEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.MaxTextLengthFilter;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;

public class EditPrivateConfInfoConfNameFragment extends BaseFragment {
    private static final String TAG = "EditPrivateConfInfoConfNameFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Read from the arguments: 0 selects the conf_home_name title, and any other value selects the
     * studio title.
     */
    private int type;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_user_info_conf_name, container, false);
        ButterKnife.bind(this, view);
        // getArguments() must not be null here; a bundle without "type" falls back to 0.
        type = getArguments().getInt("type", 0);
        initView();
        return view;
    }

    private void initView() {
        headerView.setHeader(type == 0 ? getString(R.string.conf_home_name) : getString(R.string.the_name_of_the_studio))
                .setLeftText(getString(R.string.cancel_))
                .setRightText(getString(R.string.save_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        // Trimming first means input of only spaces, such as "   ", is checked as
                        // "" and goes to the toast branch.
                        if (!TextUtils.isEmpty(etName.getText().toString().trim())) {
                            // The event carries the same trimmed text that passed the check, so
                            // leading and trailing spaces are never sent.
                            EventBus.getDefault().post(new PrivateConfNameEvent(etName.getText().toString().trim()));
                            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                        } else {
                            ToastUtils.showShort(mContext, getString(R.string.meeting_room_name));
                        }
                    }
                });
        // setFilters replaces any filters set in the layout, leaving only the 30-character limit.
        etName.setFilters(new InputFilter[]{new MaxTextLengthFilter(mContext, 30)});
        // The current name is set as a hint, not as text, so saving without typing leaves the
        // field empty and shows the toast.
        String name = getArguments().getString("name");
        etName.setHint(name);
    }

}
