/*
 * Hosts LoginCodeFragment to bind a phone number. It forwards its own intent extras to the
 * fragment as arguments, so the phone and code flow runs inside the fragment while this activity
 * only supplies the header and back action.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.login.fragment.LoginCodeFragment;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * QQ/微信首次登录未绑定手机号：输入手机号和短信验证码，连同 intent 带来的 platform/openid 经 loginThird 绑定并登录。
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.header_view)
    HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        // The header shows a left image, and clicking it delegates closing to AppManager. The
        // right button does nothing.
        headerView.setHeader(getString(R.string.bind_phone)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                AppManager.getAppManager().finishActivity();
            }

            @Override
            public void onRightClick() {
            }
        });
        LoginCodeFragment loginCode = new LoginCodeFragment();
        // The whole extras Bundle is handed over as is. If the intent has no extras, getExtras
        // returns null and the fragment gets no arguments.
        loginCode.setArguments(getIntent().getExtras()); // platform、openid
        // replace swaps out whatever is already in frame_layout, so only one LoginCodeFragment is
        // shown at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout, loginCode).commit();
    }
}
