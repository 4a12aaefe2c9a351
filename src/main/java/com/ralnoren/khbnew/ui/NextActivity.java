package com.ralnoren.khbnew.ui;

import android.os.Bundle;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseActivity;
import com.ralnoren.khbnew.base.BaseFragment;
import com.ralnoren.khbnew.ui.contact_all.*;

/**
 * 二级页面容器：按 intent 的 "tag"（fragment 类名）打开对应 fragment，intent 的 extras 作为其参数。
 * 也响应 action com.ralnoren.khb.nextActivity。平板上被打开的 fragment 再向 R.id.frame 添加窗格。
 */
public class NextActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);
        String tag = getIntent().getStringExtra("tag");
        BaseFragment fragment = tag == null ? null : getFragment(tag);
        if (fragment == null) {
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_next, fragment, tag).commit();
        }
    }

    /**
     * 每个区域一段；一个 tag 的 case 随它的 fragment 进入构建
     */
    private BaseFragment getFragment(String tag) {
        switch (tag) {
            // ---- 首页 / 会议 (home_all, meeting_all, NotifyOwnerFragment) ----

            // ---- 通讯录 (contact_all) ----
            case "AddInputFragment":
                return new AddInputFragment();
            case "SelDevelopFragment":
                return new SelDevelopFragment();

            // ---- 消息 (message_all, CommonWebFragment) ----
            case "MessageFragment":
                return new com.ralnoren.khbnew.ui.message_all.MessageFragment();
            case "CommonWebFragment":
                return new CommonWebFragment();

            // ---- 我的 / 套餐 (my_all) ----
            case "AboutFragment":
                return new com.ralnoren.khbnew.ui.my_all.AboutFragment();
            case "AboutCallBackFragment":
                return new com.ralnoren.khbnew.ui.my_all.AboutCallBackFragment();
            case "ChangePasswordFragment":
                return new com.ralnoren.khbnew.ui.my_all.ChangePasswordFragment();
            case "UserInfoNameFragment":
                return new com.ralnoren.khbnew.ui.my_all.UserInfoNameFragment();
            case "UserInfoCompanyNameFragment":
                return new com.ralnoren.khbnew.ui.my_all.UserInfoCompanyNameFragment();
            case "HistoryBillFragment":
                return new com.ralnoren.khbnew.ui.my_all.HistoryBillFragment();
            case "RechargeHistoryFragment":
                return new com.ralnoren.khbnew.ui.my_all.RechargeHistoryFragment();
            case "SettingConfSettingFragment":
                return new com.ralnoren.khbnew.ui.my_all.SettingConfSettingFragment();
            case "SettingMesNotifyFragment":
                return new com.ralnoren.khbnew.ui.my_all.SettingMesNotifyFragment();
            case "MyWalletFragment":
                return new com.ralnoren.khbnew.ui.my_all.MyWalletFragment();

            // ---- 平板 / ZHIFA (pad, zhifa) ----

            default:
                return null;
        }
    }
}
