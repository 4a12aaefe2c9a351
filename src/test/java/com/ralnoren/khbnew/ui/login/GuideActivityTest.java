/*
 * Builds GuideActivity, calls its click handler for a single button, and reads which activity was
 * started next. The login button's target depends on the cloud version saved in SpUtils, so that
 * value is set before each check.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The welcome hub opens the public-cloud login (tabs, QQ, WeChat) or the private server's password login, joining and settings. */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * A fresh GuideActivity is built for every click, so a setting saved just before is picked up;
     * the method returns the class name of the component that was started.
     */
    private String opens(int button) throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.onViewClicked(guide.findViewById(button));
        return StartTestSupport.nextStarted().getComponent().getClassName();
    }

    @Test
    public void loginFollowsTheServersCloudVersion() throws Exception {
        SpUtils.savecloudversion(ctx, "public");
        // A saved cloud version of public opens the new login screen, and private opens the
        // password login.
        assertEquals(LoginNewActivity.class.getName(), opens(R.id.btn_login));
        SpUtils.savecloudversion(ctx, "private");
        assertEquals(LoginActivity.class.getName(), opens(R.id.btn_login));
    }

    @Test
    public void joinAndSettingsOpenTheirScreens() throws Exception {
        assertEquals(JoinConfActivity.class.getName(), opens(R.id.btn_join_conf));
        assertEquals(SettingActivity.class.getName(), opens(R.id.tv_setting));
    }
}
