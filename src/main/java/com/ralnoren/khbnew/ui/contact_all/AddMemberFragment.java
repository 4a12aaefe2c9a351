/*
 * Shows the add-member screen with two entries, phone contacts and manual input, and opens the
 * chosen screen in a way that depends on the device. On tablets the target fragment is added into
 * the ContactAllFragment pane. On phones it is started inside NextActivity, which receives only
 * the class's simple name.
 */
package com.ralnoren.khbnew.ui.contact_all;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.APPUtil;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/*添加成员：从手机通讯录添加 / 手动输入添加*/
public class AddMemberFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_member, container, false);
        HeaderView headerView = view.findViewById(R.id.header_view);
        headerView.setLeftImage(true);
        headerView.setHeader(getString(R.string.add_memeber)).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {
            }
        });
        view.findViewById(R.id.ll_add_contact).setOnClickListener(v -> open(AddContactFragment.class));
        view.findViewById(R.id.ll_add_input).setOnClickListener(v -> open(AddInputFragment.class));
        return view;
    }

    private void open(Class<? extends BaseFragment> cls) {
        // On a tablet, cls goes into the container ContactAllFragment.id with an empty Bundle, so
        // the target gets no arguments. On a phone, AddInputFragment.class, for example, sends the
        // tag "AddInputFragment" and nothing else.
        if (APPUtil.isTabletDevice(mContext)) {
            FragmentManagerUtil.addFragment(getActivity().getSupportFragmentManager(), cls, ContactAllFragment.id, new Bundle());
        } else {
            Intent intent = new Intent(mContext, NextActivity.class);
            intent.putExtra("tag", cls.getSimpleName());
            startActivity(intent);
        }
    }
}
