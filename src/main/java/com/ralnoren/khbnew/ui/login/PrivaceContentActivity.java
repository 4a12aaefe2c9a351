/*
 * Shows the privacy policy page. The layout is inflated and ButterKnife fills headerView and
 * tvContent. The header then gets its title and a back arrow, and the policy string resource is
 * turned from HTML markup into styled text for the content view.
 */
package com.ralnoren.khbnew.ui.login;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.widget.Common.HeaderView;

/**
 * 隐私政策
 */
public class PrivaceContentActivity extends BaseActivity {
    @BindView(R.id.header_view)
    HeaderView headerView;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_server_content);
        // Must come after setContentView, because binding looks the views up in the inflated
        // layout; before this call both fields are null.
        ButterKnife.bind(this);
        headerView.setHeader(getString(R.string.privacy_policy)).setLeftImage(true).setOnBtnClickListener(new HeaderView.OnBtnClickListener() {
            @Override
            public void onLeftClick() {
                AppManager.getAppManager().finishActivity();
            }

            // The right header button has no action on this page.
            @Override
            public void onRightClick() {
            }
        });
        tvContent.setText(Html.fromHtml(getString(R.string.privacy_policy_content)));
    }
}
