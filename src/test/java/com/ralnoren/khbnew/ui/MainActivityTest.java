/*
 * Starts MainActivity under Robolectric for a freshly registered company owner and checks three
 * things it does on entry. StartTestSupport runs the backend, keeps the last verification code
 * sent, and hands back intents the app started through nextStarted. Its waitFor waits on a
 * condition. newOwner registers an account through ApiManager, stores it with
 * CompanyActivity.saveLogin, and returns the intent that saving started.
 */
package com.ralnoren.khbnew.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.bean.LoginUserBean;
import com.ralnoren.khbnew.ui.contact_all.ContactAllFragment;
import com.ralnoren.khbnew.ui.login.CollectUserInfoActivity;
import com.ralnoren.khbnew.ui.login.CompanyActivity;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Entering Main (a new owner names himself, a starter's tab, the update check). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final StartTestSupport support = new StartTestSupport();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        // The version property set by the update test is cleared so it cannot reach later tests
        // running in the same process.
        System.clearProperty("khb.app.version");
        support.stop();
    }

    /** A new account (no nickname, owner of its own company), saved as sign-in saves it; returns the Main intent. */
    private Intent newOwner() throws Exception {
        // A code is requested first so that support.lastCode holds the code register needs.
        ApiManager.getInstance().send("13900000009", "register").toBlocking().single();
        LoginUserBean bean = ApiManager.getInstance().register("3", "13900000009", support.lastCode, "abc123", "2").toBlocking().single();
        // saveLogin only needs a created Activity, so a plain one is built rather than
        // CompanyActivity.
        CompanyActivity.saveLogin(Robolectric.buildActivity(Activity.class).create().get(), bean.getData().getUser_info(), bean.getData().getCompany_info(), bean.getData().getToken());
        return StartTestSupport.nextStarted();
    }

    @Test
    public void anOwnerWithoutNicknameIsAskedForOne() throws Exception {
        Robolectric.buildActivity(MainActivity.class, newOwner()).setup();
        // For an owner without a nickname, the next intent Main starts must be
        // CollectUserInfoActivity; that intent is then used to build the screen.
        Intent collect = StartTestSupport.nextStarted();
        assertEquals(CollectUserInfoActivity.class.getName(), collect.getComponent().getClassName());
        CollectUserInfoActivity activity = Robolectric.buildActivity(CollectUserInfoActivity.class, collect).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("赵六");
        // Clicking through onViewClicked with the sure button submits the typed name. The activity
        // finishing marks the point after which the nickname is read from SpUtils.
        activity.onViewClicked(activity.findViewById(R.id.btn_sure));
        StartTestSupport.waitFor(activity::isFinishing);
        assertEquals("赵六", SpUtils.getUserInfo(ctx).getNickname());
    }

    @Test
    public void tagIdContactOpensTheContactsTab() throws Exception {
        // The tagId extra "contact" is added to the Main intent before setup, and the fragment in
        // fl_main must then be the contacts tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, newOwner().putExtra("tagId", "contact")).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main) instanceof ContactAllFragment);
    }

    @Test
    public void theUpdateCheckAnswersFromTheServer() throws Exception {
        // Set before Main is built so the value is in place for its update check; the test passes
        // as soon as a dialog is showing within waitFor.
        System.setProperty("khb.app.version", "99");
        Robolectric.buildActivity(MainActivity.class, newOwner()).setup();
        StartTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
