/*
 * Opens one secondary screen chosen by the intent's "tag" extra, which must equal one of the
 * fragment class names in getFragment. The whole extras bundle becomes the fragment's arguments,
 * so callers put both the tag and the screen's own keys in one intent. A missing or unknown tag
 * closes the activity at once. The fragment is added to frame_next, under its tag, only on a fresh
 * start.
 */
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
        // For example, tag "CommonWebFragment" with url and header extras opens a web page whose
        // arguments hold those keys plus the tag itself.
        String tag = getIntent().getStringExtra("tag");
        // Null is checked first because a switch on a null String throws NullPointerException.
        BaseFragment fragment = tag == null ? null : getFragment(tag);
        if (fragment == null) {
            // For a missing or unknown tag the activity finishes and returns without adding any
            // fragment.
            finish();
            return;
        }
        Bundle bundle = getIntent().getExtras();
        fragment.setArguments(bundle == null ? new Bundle() : bundle);
        // On recreation the fragment manager restores the earlier fragment into frame_next, so
        // adding again would stack a second copy; the instance made above is then simply not used.
        if (savedInstanceState == null) {
            // The tag is also the fragment manager tag, so findFragmentByTag with the same class
            // name finds this fragment.
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_next, fragment, tag).commit();
        }
    }

    /**
     * 每个区域一段；一个 tag 的 case 随它的 fragment 进入构建
     */
    private BaseFragment getFragment(String tag) {
        // Matching is exact and case-sensitive on the simple class name. A new screen needs a case
        // here, or its tag falls to default and the activity closes. Classes outside the
        // contact_all wildcard import are written with their full package.
        switch (tag) {
            // ---- 首页 / 会议 (home_all, meeting_all, NotifyOwnerFragment) ----
            case "AddConfDocFragment":
                return new com.ralnoren.khbnew.ui.home_all.AddConfDocFragment();
            case "ConfAgainFragment":
                return new com.ralnoren.khbnew.ui.home_all.ConfAgainFragment();
            case "ConfControllerFragment":
                return new com.ralnoren.khbnew.ui.home_all.ConfControllerFragment();
            case "ConfIntroduceFragment":
                return new com.ralnoren.khbnew.ui.home_all.ConfIntroduceFragment();
            case "ConfListDetailsFragment":
                return new com.ralnoren.khbnew.ui.home_all.ConfListDetailsFragment();
            case "ConfModeFragment":
                return new com.ralnoren.khbnew.ui.home_all.ConfModeFragment();
            case "EditNormalConfFragment":
                return new com.ralnoren.khbnew.ui.home_all.EditNormalConfFragment();
            case "EditPrivateConfInfoConfNameFragment":
                return new com.ralnoren.khbnew.ui.home_all.EditPrivateConfInfoConfNameFragment();
            case "EditPrivateConfInfoFragment":
                return new com.ralnoren.khbnew.ui.home_all.EditPrivateConfInfoFragment();
            case "ErWeiMaFragment":
                return new com.ralnoren.khbnew.ui.home_all.ErWeiMaFragment();
            case "HomeDocFragment":
                return new com.ralnoren.khbnew.ui.home_all.HomeDocFragment();
            case "HomeFindFragment":
                return new com.ralnoren.khbnew.ui.home_all.HomeFindFragment();
            case "HomeLookFragment":
                return new com.ralnoren.khbnew.ui.home_all.HomeLookFragment();
            case "HomeMoreFragment":
                return new com.ralnoren.khbnew.ui.home_all.HomeMoreFragment();
            case "HomeSpaceFragment":
                return new com.ralnoren.khbnew.ui.home_all.HomeSpaceFragment();
            case "JoinConfFragment":
                return new com.ralnoren.khbnew.ui.home_all.JoinConfFragment();
            case "MapLocationFragment":
                return new com.ralnoren.khbnew.ui.home_all.MapLocationFragment();
            case "OrderOverviewFragment":
                return new com.ralnoren.khbnew.ui.home_all.OrderOverviewFragment();
            case "PlanNewFragment":
                return new com.ralnoren.khbnew.ui.home_all.PlanNewFragment();
            case "ShareErweimaFragment":
                return new com.ralnoren.khbnew.ui.home_all.ShareErweimaFragment();
            case "ShorthandDocFragment":
                return new com.ralnoren.khbnew.ui.home_all.ShorthandDocFragment();
            case "ShorthandFragment":
                return new com.ralnoren.khbnew.ui.home_all.ShorthandFragment();
            case "SpaceListFragment":
                return new com.ralnoren.khbnew.ui.home_all.SpaceListFragment();
            case "StartConfFragment":
                return new com.ralnoren.khbnew.ui.home_all.StartConfFragment();
            case "VideoServiceFragment":
                return new com.ralnoren.khbnew.ui.home_all.VideoServiceFragment();
            case "MeetingFragment":
                return new com.ralnoren.khbnew.ui.meeting_all.MeetingFragment();
            case "SelCorContactFragment":
                return new com.ralnoren.khbnew.ui.meeting_all.SelCorContactFragment();
            case "NotifyOwnerFragment":
                // Named without a package, so it resolves through this package or the contact_all
                // wildcard import.
                return new NotifyOwnerFragment();

            // ---- 通讯录 (contact_all) ----
            case "ContactFragment":
                // The contact_all cases use the wildcard import, so no package prefix is needed.
                return new ContactFragment();
            case "OrganizationFragment":
                return new OrganizationFragment();
            case "MyFriendFragment":
                return new MyFriendFragment();
            case "LocalContactListFragment":
                return new LocalContactListFragment();
            case "AddMemberFragment":
                return new AddMemberFragment();
            case "AddContactFragment":
                return new AddContactFragment();
            case "ContactUserListDetailsFragment":
                return new ContactUserListDetailsFragment();
            case "SearchBarFragment":
                return new SearchBarFragment();
            case "AddInputFragment":
                return new AddInputFragment();
            case "SelDevelopFragment":
                return new SelDevelopFragment();

            // ---- 消息 (message_all, CommonWebFragment) ----
            case "ChatFragment":
                return new com.ralnoren.khbnew.ui.message_all.ChatFragment();
            case "ConversationFragment":
                return new com.ralnoren.khbnew.ui.message_all.ConversationFragment();
            case "MessageFragment":
                return new com.ralnoren.khbnew.ui.message_all.MessageFragment();
            case "CommonWebFragment":
                // CommonWebFragment is in this package, so it needs no prefix.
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

            case "MyFragment":
                return new com.ralnoren.khbnew.ui.my_all.MyFragment();
            case "UserInfoDetailsFragment":
                return new com.ralnoren.khbnew.ui.my_all.UserInfoDetailsFragment();
            case "SelectCompanyFragment":
                return new com.ralnoren.khbnew.ui.my_all.SelectCompanyFragment();
            case "SetMultiLanguageFragment":
                return new com.ralnoren.khbnew.ui.my_all.SetMultiLanguageFragment();
            case "ConfDocFragment":
                return new com.ralnoren.khbnew.ui.my_all.ConfDocFragment();

            // ---- 平板 / ZHIFA (pad, zhifa) ----

            default:
                // Any unmatched tag returns null, and onCreate turns that into finish().
                return null;
        }
    }
}
