/*
 * A picker for one of five repeat options, drawn as five rows with a check mark on the chosen one.
 * The "option" argument and the posted ConfAgainEvent both use a zero-based index from 0 to 4,
 * while setFlag takes the one-based row number and stores the zero-based value in currentOption.
 * Complete posts the current index and pops back. Cancel pops back without posting, so the caller
 * keeps its old value.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.home_all.event.ConfAgainEvent;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

import org.greenrobot.eventbus.EventBus;

public class ConfAgainFragment extends BaseFragment {

    private static final String TAG = "ConfAgainFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.flag_1)
    ImageView flag1;
    @BindView(R.id.flag_2)
    ImageView flag2;
    @BindView(R.id.flag_3)
    ImageView flag3;
    @BindView(R.id.flag_4)
    ImageView flag4;
    @BindView(R.id.flag_5)
    ImageView flag5;
    /**
     * Zero-based index of the checked row, 0 to 4. It stays 0 when no case in setFlag matches.
     */
    private int currentOption;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment__conf_again, container, false);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }


    private void initData() {
        headerView.setHeader(getString(R.string.repeat_)).setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.complete_)).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {
                // Posted before popping, so the receiver gets the value while this screen is still
                // on the stack.
                EventBus.getDefault().post(new ConfAgainEvent(currentOption));
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }
        });

        // Requires an arguments bundle. A missing key gives 0, which checks the first row. For
        // example, option 2 becomes setFlag(3), which shows flag3 and sets currentOption to 2.
        int option = getArguments().getInt("option", 0);
        // An option outside 0 to 4 matches no case in setFlag, so no row is checked and
        // currentOption stays at its previous value.
        setFlag(option + 1);
    }

    @OnClick({R.id.ll_time_1, R.id.ll_time_2, R.id.ll_time_3, R.id.ll_time_4, R.id.ll_time_5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_time_1:
                setFlag(1);
                break;
            case R.id.ll_time_2:
                setFlag(2);
                break;
            case R.id.ll_time_3:
                setFlag(3);
                break;
            case R.id.ll_time_4:
                setFlag(4);
                break;
            case R.id.ll_time_5:
                setFlag(5);
                break;
        }
    }

    /**
     * Each case shows exactly one of the five flag images and hides the rest, so only one row
     * appears checked. The index stored is option minus one.
     */
    private void setFlag(int option) {
        switch (option) {
            case 1:
                currentOption = 0;
                flag1.setVisibility(View.VISIBLE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.GONE);
                break;
            case 2:
                currentOption = 1;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.VISIBLE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.GONE);
                break;
            case 3:
                currentOption = 2;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.VISIBLE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.GONE);

                break;
            case 4:
                currentOption = 3;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.VISIBLE);
                flag5.setVisibility(View.GONE);
                break;
            case 5:
                currentOption = 4;
                flag1.setVisibility(View.GONE);
                flag2.setVisibility(View.GONE);
                flag3.setVisibility(View.GONE);
                flag4.setVisibility(View.GONE);
                flag5.setVisibility(View.VISIBLE);
                break;
        }

    }
}
