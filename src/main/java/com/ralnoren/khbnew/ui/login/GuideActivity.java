/*
 * Entry screen for users who are not signed in. It shows a three-page image pager, asks for
 * meeting permissions on API 23 and above, and routes its three buttons to joining a meeting,
 * logging in or settings. Pressing back closes every activity through AppManager instead of
 * returning to an earlier screen.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.ui.login.adapter.GuidePageAdapter;
import com.ralnoren.khbnew.utils.AppManager;
import com.ralnoren.khbnew.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * description:引导页（未登录首页）：加入会议、登录、设置
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        List<ImageView> imageViews = new ArrayList<>();
        // One FIT_XY ImageView is built per drawable, in array order, so the pager pages follow
        // the order of this array.
        for (int res : new int[]{R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3}) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(res);
            imageViews.add(imageView);
        }
        // GuidePageAdapter receives the finished views, so pages are not created lazily here.
        vpGuide.setAdapter(new GuidePageAdapter(imageViews));
        // 进入即申请会议所需权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Both callbacks are empty, so the outcome of the permission request does not change
            // this screen.
            setConfPermissionsListener(new ConfPermissionsListener() {
                @Override
                public void onConfPermissionsSuccess() {
                }

                @Override
                public void onConfPermissionsError() {
                }
            });
            // The listener is set before the request, so it is already in place when the result
            // arrives.
            requestConfPermissions();
        }
    }

    @OnClick({R.id.btn_join_conf, R.id.btn_login, R.id.tv_setting})
    public void onViewClicked(View view) {
        // Each case starts a new activity and leaves this screen on the stack underneath it.
        switch (view.getId()) {
            case R.id.btn_join_conf:
                startActivity(new Intent(mContext, JoinConfActivity.class));
                break;
            // The choice is an exact string match with "public". Any other value, including null,
            // opens LoginActivity.
            case R.id.btn_login:
                // 公有云用新登录页（密码/验证码/第三方），私有云用账号密码登录
                startActivity(new Intent(mContext, "public".equals(SpUtils.getcloudversion(mContext)) ? LoginNewActivity.class : LoginActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(mContext, SettingActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called. Back closes all activities through AppManager rather
        // than only this one.
        AppManager.getAppManager().finishAllActivity();
    }
}
