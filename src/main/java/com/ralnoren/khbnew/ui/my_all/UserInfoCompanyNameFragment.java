/*
 * Screen for changing the company name. The current stored name appears as the input hint. The
 * header's right button checks the trimmed input and sends it through UserInfoPresenter, which
 * reports back through the SetUserInfoView callbacks. On success the new name is saved locally and
 * the fragment is popped. On error a toast is shown and the screen stays open.
 */
package com.ralnoren.khbnew.ui.my_all;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.utils.FragmentManagerUtil;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.SetUserInfoView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * 功能：修改公司名称
 */
public class UserInfoCompanyNameFragment extends BaseFragment implements SetUserInfoView {


    private static final String TAG = "UserInfoCompanyNameFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Holds the exact name sent to the presenter, so the success callback stores that value even
     * if the field is edited afterwards.
     */
    private String mCompanyName = "";
    private UserInfoPresenter mUpdateCompanyNamePersenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_info_company_name, container, false);
        ButterKnife.bind(this, view);
        // The fragment passes itself as the view, so the presenter's results arrive in
        // onSetUserInfoSuccess or onError.
        mUpdateCompanyNamePersenter = new UserInfoPresenter(mContext, this);
        initHeaderView();
        return view;
    }

    private void initHeaderView() {
        // A hint is not text, so pressing the change button without typing yields an empty string
        // and is rejected below.
        etName.setHint(SpUtils.getUserInfo(mContext).getCompany_list().getCompany_name());
        headerView.setHeader(getString(R.string.company_name)).setRightText(getString(R.string.change_)).setLeftText(getString(R.string.cancel_)).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            }

            @Override
            public void onRightClick() {
                // Surrounding spaces are trimmed, so "  abc  " becomes "abc" and input made only
                // of spaces becomes empty.
                mCompanyName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(mCompanyName)) {
                    ToastUtils.showShort(mContext, getString(R.string.department_name_not_null));
                } else {
                    // Passes the token, the fixed value "2", and the new name in the fourth
                    // position, with every other slot left empty.
                    mUpdateCompanyNamePersenter.profile(SpUtils.getToken(mContext), "2", "", mCompanyName, "", "", "");
                }
            }
        });


    }

    @Override
    public void onSetUserInfoSuccess(String s) {
        // The name is saved under "company_name" using the value captured at click time; the
        // server string s is not used.
        SpUtils.saveUserInfo(mContext, "company_name", mCompanyName);
        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
    }

    @Override
    public void onError(String s) {
        // The server's message is shown and nothing is saved, so the user can correct the name and
        // retry.
        ToastUtils.showErrorStatus(mContext,s);
    }
}
