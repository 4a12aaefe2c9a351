/*
 * The entry screen with four buttons that open joining a conference, login, joining in edit mode,
 * and server settings. On API 23 and above it asks for conference permissions at creation, with
 * callbacks that do nothing. Pressing back closes every activity through AppManager.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.login.JoinConfActivity;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.SetServerActivity;
import com.ralnoren.khbnew.utils.AppManager;

public class ZhifaGuideActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifa_guide);
        ButterKnife.bind(this);
        // Permissions are requested only on API 23 and above; neither result changes anything on
        // this screen.
        if (Build.VERSION.SDK_INT >= 23) {
            ((BaseActivity) mContext).setConfPermissionsListener(new BaseActivity.ConfPermissionsListener() {
                @Override
                public void onConfPermissionsSuccess() {

                }

                @Override
                public void onConfPermissionsError() {

                }
            });
            ((BaseActivity) mContext).requestConfPermissions();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    /**
     * All four buttons are wired to this one method, which picks the screen by view id.
     */
    @OnClick({R.id.btn_join_conf, R.id.btn_login, R.id.btn_room_on_line, R.id.tv_set_server})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_join_conf:
                startActivity(new Intent(mContext, JoinConfActivity.class));
                break;
            case R.id.btn_login:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            case R.id.btn_room_on_line:
                // Opens the same join screen as btn_join_conf, but with "isEdit" set to true.
                Intent intent = new Intent(mContext, JoinConfActivity.class);
                intent.putExtra("isEdit", true);
                startActivity(intent);
                break;
            case R.id.tv_set_server:
                startActivity(new Intent(mContext, SetServerActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, closing all activities instead of only this one.
        AppManager.getAppManager().finishAllActivity();
    }
}
