/*
 * Starts the launcher ShowActivity in three stored-server states and follows the intent it starts.
 * With no default and no stored URL, it must send the user to SetServerActivity with backGuide
 * set. With the test server running and no token, it must fetch the cloud version and switches and
 * then open GuideActivity. A private cloud setting given when the server starts makes the guide's
 * login button lead to LoginActivity. Only tests that call support.start have a server, and
 * tearDown stops the support in every case.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.content.Intent;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher routes by stored server and token (the app is started as the host starts it). */
@RunWith(RobolectricTestRunner.class)
public class ShowActivityTest {
    private final StartTestSupport support = new StartTestSupport();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void noServerOpensSetServerThenBackToGuide() throws Exception {
        // default_url is static and shared, so it is saved here and restored in finally even when
        // an assert fails.
        String defaultUrl = CommonDataUrl.default_url;
        CommonDataUrl.default_url = "";
        try {
            CommonDataUrl.setMainUrl("");
            // Both the runtime URL and the stored one are emptied, so the launcher finds no server
            // anywhere.
            SpUtils.saveMainUrl(ctx, "");
            Robolectric.buildActivity(ShowActivity.class).setup();
            Intent next = StartTestSupport.nextStarted();
            assertEquals(SetServerActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getBooleanExtra("backGuide", false));
        } finally {
            CommonDataUrl.default_url = defaultUrl;
        }
    }

    @Test
    public void serverWithoutTokenFetchesSwitchesAndOpensGuide() throws Exception {
        support.start();
        Robolectric.buildActivity(ShowActivity.class).setup();
        Intent next = StartTestSupport.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("public", SpUtils.getcloudversion(ctx));
        // The switches fetched from the server must enable password login.
        assertTrue(SpUtils.getSwitches(ctx).isPassword_login());
    }

    @Test
    public void privateCloudServerLeadsFromGuideToThePasswordLogin() throws Exception {
        // The property is cleared in finally right after start, so it cannot carry into later
        // tests.
        System.setProperty("backend.cloud", "private"); // the stand-in's start setting
        try {
            support.start();
        } finally {
            System.clearProperty("backend.cloud");
        }
        Robolectric.buildActivity(ShowActivity.class).setup();
        Intent next = StartTestSupport.nextStarted();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.onViewClicked(guide.findViewById(R.id.btn_login));
        assertEquals(LoginActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
    }
}
