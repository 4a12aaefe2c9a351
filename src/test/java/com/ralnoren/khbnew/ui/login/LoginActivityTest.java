/*
 * Signs in through LoginActivity by filling in the account and password and calling its click
 * handler, then checks where the app goes and what SpUtils saved. support.start and support.stop
 * wrap each test around the backend, whose accounts decide the path. An account with one company
 * goes straight to MainActivity, one with two companies goes through CompanyActivity, and a wrong
 * password shows the server's message and starts nothing.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Password login against the backend stand-in, then company choice or Main. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Shared backend helper, started before each test and stopped after it.
     */
    private final StartTestSupport support = new StartTestSupport();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    /**
     * Builds a new LoginActivity, fills in both fields and presses login, then returns the
     * activity for any further checks.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.onViewClicked(activity.findViewById(R.id.btn_login));
        return activity;
    }

    @Test
    public void oneCompanyOpensMainWithTheTokenSaved() throws Exception {
        login("13800000002", "123456");
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
        // A successful login saves a non-empty token together with the account number.
        assertFalse(SpUtils.getToken(ctx).isEmpty());
        assertEquals("13800000002", SpUtils.getAccountNumber(ctx));
    }

    @Test
    public void twoCompaniesAreChosenOnCompanyActivity() throws Exception {
        login("13800000001", "123456");
        Intent choose = StartTestSupport.nextStarted();
        assertEquals(CompanyActivity.class.getName(), choose.getComponent().getClassName());
        CompanyActivity company = Robolectric.buildActivity(CompanyActivity.class, choose).setup().get();
        RecyclerView list = company.findViewById(R.id.recycler_view);
        // The company list loads asynchronously, so the test waits for both entries.
        StartTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out at a phone screen size creates the view holders needed for the
        // click.
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        // Position 1 is the second company, and its name is expected in the saved user info.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
        assertEquals("第二分公司", SpUtils.getUserInfo(ctx).getCompany_list().getCompany_name());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        login("13800000002", "bad-password");
        // The error arrives asynchronously, so the test waits for a toast before reading it.
        StartTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // No activity was started, so the user stays on the login screen.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
