/*
 * Lets the user edit a display name. The current name from the fragment arguments is shown as the
 * edit box hint. The header's right button sends the trimmed text to the presenter, which reports
 * back through the setUserInfoView callback. On success the fragment pops itself off the back
 * stack and stores the new value under the "nickname" key with SpUtils; on failure it only shows
 * the error message. The left button pops the back stack without saving.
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
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.SetUserInfoView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

public class UserInfoNameFragment extends BaseFragment {
    private static final String TAG = "UserInfoNameFragment";
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_name)
    EditText etName;

    private UserInfoPresenter userInfoPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_user_info_name, container, false);
        ButterKnife.bind(this, view);
        // setUserInfoView is a field initializer, so it is already set when the fragment is
        // constructed, before onCreateView runs and passes it here.
        userInfoPresenter = new UserInfoPresenter(mContext, setUserInfoView);
        String name = getArguments().getString("name");
        // A missing "name" argument leaves the hint as the layout defines it. The old name is only
        // a hint, not text in the box, so saving needs the user to type a name.
        if (name != null) {
            etName.setHint(name);
        }
        initView();
        return view;
    }

    private void initView() {
        headerView.setHeader(getString(R.string.screen_name))
                .setLeftText(getString(R.string.cancel_))
                .setRightText(getString(R.string.save_))
                .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                    @Override
                    public void onLeftClick() {
                        FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                    }

                    @Override
                    public void onRightClick() {
                        String name = etName.getText().toString().trim();
                        // The check runs after trim, so input of only spaces counts as empty: it
                        // shows a toast and sends nothing.
                        if (name.length() == 0) {
                            ToastUtils.showShort(mContext, getString(R.string.name_not_null));
                        } else {
                            // Only the third argument carries the name; the last four fields are
                            // sent as empty strings.
                            userInfoPresenter.profile(SpUtils.getToken(mContext), "1", name, "", "",
                                    "", "");
                        }
                    }
                });
    }

    SetUserInfoView setUserInfoView = new SetUserInfoView() {

        @Override
        public void onSetUserInfoSuccess(String msg) {
            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
            // Reads etName again rather than keeping the sent value, so the stored nickname is
            // whatever the box holds when the reply arrives.
            SpUtils.saveUserInfo(mContext, "nickname", etName.getText().toString().trim());
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };
}
