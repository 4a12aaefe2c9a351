/*
 * Asks for a nickname and submits it through UserInfoPresenter. The activity implements
 * SetUserInfoView, so the presenter reports back via onSetUserInfoSuccess or onError. On success
 * the name is saved locally and the screen closes.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.presenter.UserInfoPresenter;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.utils.ToastUtils;
import com.ralnoren.khbnew.view.userinfo.SetUserInfoView;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * 公司所有者首次进入且没有昵称时，填写昵称
 */
public class CollectUserInfoActivity extends BaseActivity implements SetUserInfoView {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.et_name)
    EditText etName;
    private UserInfoPresenter userInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_user_info);
        ButterKnife.bind(this);
        headerView.setHeader(getString(R.string.collect_user_info));
        // The presenter needs this activity as its SetUserInfoView so that results come back to
        // the two callbacks below.
        userInfoPresenter = new UserInfoPresenter(mContext, this);
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked(View view) {
        // The text is trimmed before the empty check, so input of only spaces counts as empty and
        // shows a toast without any request being made.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort(mContext, getString(R.string.input_content_not_null));
            return;
        }
        // The token is read from SpUtils at click time. The trimmed name is the third argument,
        // and the remaining fields are sent as empty strings.
        userInfoPresenter.profile(SpUtils.getToken(mContext), "1", name, "", "", "", "");
    }

    @Override
    public void onSetUserInfoSuccess(String msg) {
        // The name is read from the field again rather than passed in by the callback, and it is
        // stored under the nickname key before the activity finishes.
        SpUtils.saveUserInfo(mContext, "nickname", etName.getText().toString().trim());
        finish();
    }

    @Override
    public void onError(String msg) {
        // On failure the screen stays open so the user can edit and try again.
        ToastUtils.showErrorStatus(mContext, msg);
    }

}
