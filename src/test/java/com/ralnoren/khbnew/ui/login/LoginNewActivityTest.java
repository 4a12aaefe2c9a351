/*
 * Drives the login screen under Robolectric against the test servers that StartTestSupport runs:
 * SMS-code login of a new number that finishes by setting a password, QQ sign-in with phone
 * binding, and WeChat's auth reply arriving through WXEntryActivity. setUp starts the support,
 * runs the splash, discards the intent the splash starts, and builds the login activity. Tests
 * fill fields, call the click handlers directly, and check started activities through
 * StartTestSupport.nextStarted and the last code the support captured.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.fragment.LoginCodeFragment;
import com.ralnoren.khbnew.ui.login.register.RegisterThirdActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** SMS-code login (an unknown number finishes registering), QQ and WeChat sign-in, binding a phone to them. */
@RunWith(RobolectricTestRunner.class)
public class LoginNewActivityTest {
    /**
     * A new support instance for each test, started in setUp and stopped in tearDown.
     */
    private final StartTestSupport support = new StartTestSupport();
    private ActivityController<LoginNewActivity> screen;
    private LoginNewActivity activity;

    @Before
    public void setUp() throws Exception {
        support.start();
        // the splash stores the server's switches (password, code and third-party login on), then the login page opens
        Robolectric.buildActivity(ShowActivity.class).setup();
        // This takes the splash's own start off the record, so later nextStarted calls see only
        // what a test triggers.
        StartTestSupport.nextStarted();
        // The controller is kept for tearDown and the activity for the tests.
        activity = (screen = Robolectric.buildActivity(LoginNewActivity.class).setup()).get();
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy(); // leaves EventBus, so the next test's events reach only its own screen
        support.stop();
    }

    @Test
    public void codeLoginOfAnUnknownNumberSetsAPasswordAndEndsOnMain() throws Exception {
        // The click handler is called directly with the code-login view, switching the page to the
        // code fragment.
        activity.onClickView(activity.findViewById(R.id.rl_login_code));
        // The fragment is looked up again on every poll, since it may not be attached yet.
        StartTestSupport.waitFor(() -> codeFragment() != null && codeFragment().isVisible());
        View page = codeFragment().getView();
        ((EditText) page.findViewById(R.id.et_account)).setText("13900000005");
        codeFragment().onViewClicked(page.findViewById(R.id.tv_getCode));
        // lastCode becomes non-null once the test servers have issued a code for the request.
        StartTestSupport.waitFor(() -> support.lastCode != null);
        ((EditText) page.findViewById(R.id.et_password)).setText(support.lastCode);
        codeFragment().onViewClicked(page.findViewById(R.id.btn_login));
        // An unknown number is registered by the code login, and the app continues to the page for
        // setting a password.
        Intent third = StartTestSupport.nextStarted();
        assertEquals(RegisterThirdActivity.class.getName(), third.getComponent().getClassName());
        assertEquals("code_register", third.getStringExtra("type"));
        // The page is built from the started intent so it gets the "type" extra.
        RegisterThirdActivity set = Robolectric.buildActivity(RegisterThirdActivity.class, third).setup().get();
        ((EditText) set.findViewById(R.id.et_password_1)).setText("abc123");
        ((EditText) set.findViewById(R.id.et_password_2)).setText("abc123");
        set.onViewClicked(set.findViewById(R.id.btn_finish));
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
    }

    /**
     * A linear scan of the attached fragments; returns null when no code fragment is attached.
     */
    private LoginCodeFragment codeFragment() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof LoginCodeFragment) return (LoginCodeFragment) f;
        return null;
    }

    @Test
    public void qqSignInOfAnUnlinkedAccountOpensBindPhone() throws Exception {
        activity.onClickView(activity.findViewById(R.id.iv_qq));
        // The first QQ sign-in with an account not yet linked goes to phone binding, tagged with
        // platform "qq".
        Intent bind = StartTestSupport.nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq", bind.getStringExtra("platform"));
    }

    @Test
    public void qqSignInBindsAPhoneOnBindPhoneAndThenSignsStraightIn() throws Exception {
        activity.onClickView(activity.findViewById(R.id.iv_qq));
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, StartTestSupport.nextStarted()).setup().get();
        // The bind page reuses the code-login fragment, hosted in its frame layout.
        LoginCodeFragment code = (LoginCodeFragment) bind.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        View page = code.getView();
        ((EditText) page.findViewById(R.id.et_account)).setText("13800000002");
        code.onViewClicked(page.findViewById(R.id.tv_getCode));
        // the send's own toast has shown (its countdown has started) before the wrong code's toast is awaited
        StartTestSupport.waitFor(() -> support.lastCode != null && !page.findViewById(R.id.tv_getCode).isClickable());
        ((EditText) page.findViewById(R.id.et_password)).setText(support.lastCode + "0");
        code.onViewClicked(page.findViewById(R.id.btn_login));
        StartTestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) page.findViewById(R.id.et_password)).setText(support.lastCode);
        code.onViewClicked(page.findViewById(R.id.btn_login));
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
        // The bound number is saved in the stored user info.
        assertEquals("13800000002", SpUtils.getUserInfo(activity).getMobile());
        // the same QQ account is now bound: it signs straight in
        activity.onClickView(activity.findViewById(R.id.iv_qq));
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void weChatCodeComesBackThroughWXEntryAndOpensBindPhone() throws Exception {
        // A WeChat SDK auth response carrying a code and a state, turned into a bundle as the SDK
        // would send it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wxcode1";
        resp.state = "app_wechat";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // the intent WeChat sends back to <app id>.wxapi.WXEntryActivity
        String pkg = "com.tencent.mm";
        // The response bundle plus the SDK message fields; the checksum extra is built from the
        // same empty content, SDK version and package that the other extras carry.
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_content", "")
                .putExtra("_mmessage_checksum", a.a("", Build.SDK_INT, pkg))
                .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH);
        // Building the entry activity with this intent makes it handle the auth response.
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
        Intent bind = StartTestSupport.nextStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("wechat", bind.getStringExtra("platform"));
        // The openid the test servers derive from the code is "wx-" followed by the code.
        assertEquals("wx-wxcode1", bind.getStringExtra("openid"));
    }
}
