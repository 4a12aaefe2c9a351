/*
 * Lets the user change their password. It inflates one of two layouts, chosen by whether the
 * stored cloud version is "public", and binds the old and new password fields. It wires a header
 * whose left button pops the back stack and whose right button validates the input and sends it
 * through a UserInfoPresenter. Results come back to the setPasswordView callback, which shows a
 * success toast and pops the fragment, or shows the error. Because setPasswordView is a field
 * initializer, it already exists when onCreateView hands it to the presenter.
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
 * @package 修改密码
 * @description 修改密码
 */
public class ChangePasswordFragment extends BaseFragment {
    private static final String TAG = "ChangePasswordFragment";

    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_old)
    EditText etOld;
    @BindView(R.id.et_new)
    EditText  etNew;
    @BindView(R.id.et_new2)
    EditText etNew2;

    /**
     * Created in onCreateView with setPasswordView as its callback, so results arrive in that
     * object rather than in the fragment itself.
     */
    private UserInfoPresenter registerPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // The same "public" check decides on save whether the 6–18 length rule applies, so each
        // layout is paired with its own validation path.
        if ("public".equals(SpUtils.getcloudversion(mContext))) {
            view = inflater.inflate(R.layout.fragment_setting_user_info_change_password, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_setting_user_info_change_password_private, container, false);

        }

        // Binding has to come before initView, which dereferences headerView and the EditTexts.
        ButterKnife.bind(this, view);
        registerPresenter = new UserInfoPresenter(mContext, setPasswordView);
        initView();
        return view;
    }

    private void initView() {
        headerView.setHeader(getString(R.string.change_password))
                  .setLeftText(getString(R.string.cancel_)).setRightText(getString(R.string.save_))
                  .setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
                      @Override
                      public void onLeftClick() {
                          FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
                      }

                      @Override
                      public void onRightClick() {
                          // Both new entries are trimmed, so surrounding spaces are neither
                          // counted toward the length nor sent.
                          String newPassword = etNew.getText().toString().trim();
                          String secondNewPassword = etNew2.getText().toString().trim();
                          if ("public".equals(SpUtils.getcloudversion(mContext))) {
                              // Only the "public" version checks length: a trimmed length of 5 or
                              // 19 is rejected, while 6 and 18 pass. On this path an empty new
                              // password gets the length message, not the empty one, because this
                              // check runs first.
                              if (newPassword.length()<6||newPassword.length()>18){
                                  ToastUtils.showShort(mContext, getString(R.string.password_must_max_18_min_6));
                                  return;
                              }

                          }
                          // Each check stops at its first failure with one toast, so a single tap
                          // shows at most one message.
                          if (TextUtils.isEmpty(etOld.getText().toString().trim())) {
                              ToastUtils.showShort(mContext, getString(R.string.old_password_not_null));
                              return;
                          }
                          if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(secondNewPassword)) {
                              ToastUtils.showShort(mContext, getString(R.string.new_password_not_null));
                              return;
                          }
                          // The comparison runs on trimmed text, so "abc123 " and "abc123" count
                          // as equal.
                          if (!newPassword.equals(secondNewPassword)) {
                              ToastUtils.showShort(mContext, getString(R.string.double_password_not_same));
                              return;
                          }
                          // Sends the token, a fixed "3" and two empty strings, followed by the
                          // old password and both copies of the new one; the outcome arrives in
                          // setPasswordView.
                          registerPresenter.profile(
                                  SpUtils.getToken(mContext),
                                  "3",
                                  "",
                                  "",
                                  etOld.getText().toString().trim(),
                                  newPassword,
                                  secondNewPassword);
                      }
                  });
    }

    SetUserInfoView setPasswordView = new SetUserInfoView() {
        @Override
        public void onSetUserInfoSuccess(String data) {
            ToastUtils.showShort(mContext, getString(R.string.change_password_success));
            // On success the fragment leaves the back stack the same way the cancel button does.
            FragmentManagerUtil.popBackStack(getActivity().getSupportFragmentManager(), mContext);
        }

        @Override
        public void onError(String msg) {
            ToastUtils.showErrorStatus(mContext, msg);
        }
    };
}
