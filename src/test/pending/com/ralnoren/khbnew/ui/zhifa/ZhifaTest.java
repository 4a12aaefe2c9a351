package com.ralnoren.khbnew.ui.zhifa;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.fenronix.khbuilib.ui.KHBActivity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.base.KHBApplication;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.ui.login.JoinConfActivity;
import com.ralnoren.khbnew.ui.login.LoginActivity;
import com.ralnoren.khbnew.ui.login.SetServerActivity;
import com.ralnoren.khbnew.ui.login.ShowActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The ZHIFA build (ISZHIFA): guide → login → main; main's tiles; guide and meeting list into the meeting screen. */
@RunWith(RobolectricTestRunner.class)
public class ZhifaTest {
    private final StartTestSupport support = new StartTestSupport();

    @Before
    public void setUp() throws Exception {
        org.litepal.LitePal.initialize(RuntimeEnvironment.getApplication());
        KHBApplication.ISZHIFA = true;
        support.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override public void onError(int code, String desc) { }

            @Override public void onSuccess() { }
        });
        KHBApplication.ISZHIFA = false;
        support.stop();
    }

    private static String next(Activity from, int button) throws Exception {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        from.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = StartTestSupport.nextStarted();
        return NextActivity.class.getName().equals(next.getComponent().getClassName()) ? next.getStringExtra("tag") : next.getComponent().getClassName();
    }

    private ZhifaMainActivity signedIn() throws Exception {
        LoginUserBean bean = ApiManager.getInstance().login("13800000002", "123456").toBlocking().single();
        CompanyActivity.saveLogin(Robolectric.buildActivity(Activity.class).create().get(), bean.getData().getUser_info(), bean.getData().getCompany_info(), bean.getData().getToken());
        Intent main = StartTestSupport.nextStarted();
        assertEquals(ZhifaMainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(ZhifaMainActivity.class, main).setup().get();
    }

    private static KHBConfConfig meetingStarted() throws Exception {
        Intent[] found = new Intent[1];
        StartTestSupport.waitFor(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (KHBActivity.class.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0].getParcelableExtra("KHB_CONF_CONFIG");
    }

    @Test
    public void splashWithoutTokenOpensTheGuideWhoseLoginOpensZhifaMain() throws Exception {
        Robolectric.buildActivity(ShowActivity.class).setup();
        Intent guide = StartTestSupport.nextStarted();
        assertEquals(ZhifaGuideActivity.class.getName(), guide.getComponent().getClassName());
        ZhifaGuideActivity g = Robolectric.buildActivity(ZhifaGuideActivity.class, guide).setup().get();
        assertEquals(SetServerActivity.class.getName(), next(g, R.id.tv_set_server));
        assertEquals(LoginActivity.class.getName(), next(g, R.id.btn_login));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        assertEquals(ZhifaMainActivity.class.getName(), next(login, R.id.btn_login));
    }

    @Test
    public void guideJoinsAMeetingByNumberAsAGuest() throws Exception {
        ZhifaGuideActivity g = Robolectric.buildActivity(ZhifaGuideActivity.class).setup().get();
        assertEquals(JoinConfActivity.class.getName(), next(g, R.id.btn_room_on_line));
        assertEquals(JoinConfActivity.class.getName(), next(g, R.id.btn_join_conf));
        JoinConfActivity join = Robolectric.buildActivity(JoinConfActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) join.findViewById(R.id.et_input_content)).setText("888 888 888");
        Thread.sleep(1000); // KhbManager ignores a second start within a second
        join.findViewById(R.id.btn_join_conf).performClick();
        assertEquals("888888888", meetingStarted().getRoomID());
    }

    @Test
    public void mainRefreshesTheProfileSignsIntoImAndItsTilesOpenTheirScreens() throws Exception {
        ZhifaMainActivity main = signedIn();
        StartTestSupport.waitFor(() -> TIMManager.getInstance().getLoginUser() != null);
        assertEquals(ZhifaConfListActivity.class.getName(), next(main, R.id.ll_zhifa));
        assertEquals("MapLocationFragment", next(main, R.id.ll_map));
        assertEquals("UserInfoDetailsFragment", next(main, R.id.ll_set));
        assertEquals(ConversationActivity.class.getName(), next(main, R.id.ll_xiaofang));
    }

    @Test
    public void conferenceListShowsMyMeetingsAndATapStartsOne() throws Exception {
        signedIn();
        String token = com.ralnoren.khbnew.utils.SpUtils.getToken(RuntimeEnvironment.getApplication());
        String cid = ApiManager.getInstance().create(token, "执法调度", "", "2026-12-21 09:00:00", "2026-12-21 10:00:00", "", "", "n",
                "1", "1", "1", "1", "freeCamera", "").toBlocking().single().getData().getCid();
        ZhifaConfListActivity list = Robolectric.buildActivity(ZhifaConfListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.list_conf);
        StartTestSupport.waitFor(() -> rv.getAdapter().getItemCount() >= 1);
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        assertEquals("执法调度", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conf_name)).getText().toString());
        Thread.sleep(1000); // KhbManager ignores a second start within a second
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(cid, meetingStarted().getRoomID());
    }
}
