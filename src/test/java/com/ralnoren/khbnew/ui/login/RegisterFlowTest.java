/*
 * Drives the three registration screens under Robolectric, typing into each screen's fields and
 * following each started intent into the next screen. phoneAndCode covers steps one and two and
 * hands its step-three intent to setPassword, which must finish on MainActivity. The tests then
 * read back what SpUtils stored. The same helpers take either the register or the forget flag, so
 * one path covers both sign-up and password reset. Every test needs setUp to have started the
 * shared support and tearDown to stop it, because nextStarted and lastCode come from that support.
 */
package com.ralnoren.khbnew.ui.login;

import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.StartTestSupport;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.login.register.RegisterFristActivity;
import com.ralnoren.khbnew.ui.login.register.RegisterSecondActivity;
import com.ralnoren.khbnew.ui.login.register.RegisterThirdActivity;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Register in three steps; reset a forgotten password and log in with it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterFlowTest {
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

    /** Steps 1 and 2 (phone, SMS code); returns the intent of step 3. */
    private Intent phoneAndCode(String flag, String phone, String code) throws Exception {
        RegisterFristActivity first = Robolectric.buildActivity(RegisterFristActivity.class,
                new Intent().putExtra("FLAG", flag)).setup().get();
        ((EditText) first.findViewById(R.id.et_phone)).setText(phone);
        ((CheckBox) first.findViewById(R.id.cb_register)).setChecked(true);
        // The checkbox is ticked before the click, and the click must start step two, which
        // nextStarted returns.
        first.findViewById(R.id.btn_next).performClick();
        Intent second = StartTestSupport.nextStarted();
        assertEquals(RegisterSecondActivity.class.getName(), second.getComponent().getClassName());
        // Cleared before step two is built, so the wait below passes only on a code issued during
        // this call and not on one left over from an earlier request.
        support.lastCode = null;
        RegisterSecondActivity activity = Robolectric.buildActivity(RegisterSecondActivity.class, second).setup().get();
        // Waits until the code sent for this phone is captured. With code null that captured code
        // is typed; otherwise the given code is typed instead.
        StartTestSupport.waitFor(() -> support.lastCode != null);
        ((EditText) activity.findViewById(R.id.et_num)).setText(code == null ? support.lastCode : code);
        activity.onViewClicked(activity.findViewById(R.id.btn_next));
        // A supplied code is taken to be wrong. The test waits for the code_err_send_again notice
        // and returns null, because no third screen is started.
        if (code != null) {
            StartTestSupport.waitFor(() -> ((TextView) activity.findViewById(R.id.tv_notify)).getText()
                    .toString().equals(activity.getString(R.string.code_err_send_again)));
            return null;
        }
        Intent third = StartTestSupport.nextStarted();
        assertEquals(RegisterThirdActivity.class.getName(), third.getComponent().getClassName());
        return third;
    }

    private void setPassword(Intent third, String password) throws Exception {
        // Both password fields get the same text so they match, and finishing must land on
        // MainActivity.
        RegisterThirdActivity activity = Robolectric.buildActivity(RegisterThirdActivity.class, third).setup().get();
        ((EditText) activity.findViewById(R.id.et_password_1)).setText(password);
        ((EditText) activity.findViewById(R.id.et_password_2)).setText(password);
        activity.onViewClicked(activity.findViewById(R.id.btn_finish));
        assertEquals(MainActivity.class.getName(), StartTestSupport.nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerInThreeStepsEndsOnMain() throws Exception {
        // The full register path uses the server's own code. Afterwards the stored user's mobile
        // must equal the registered phone and a non-empty token must be stored.
        setPassword(phoneAndCode("register", "13900000001", null), "abc123");
        assertEquals("13900000001", SpUtils.getUserInfo(ctx).getMobile());
        assertFalse(SpUtils.getToken(ctx).isEmpty());
    }

    @Test
    public void wrongCodeShowsTheErrorAndStays() throws Exception {
        // The wrong code makes phoneAndCode return null, and no further activity may be waiting in
        // the start queue.
        assertNull(phoneAndCode("register", "13900000002", "000000x"));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void forgottenPasswordIsResetThenLogsIn() throws Exception {
        // The forget flag runs the same three screens. Here the stored account number is checked
        // rather than the user info.
        setPassword(phoneAndCode("forget", "13800000003", null), "654321");
        assertEquals("13800000003", SpUtils.getAccountNumber(ctx));
        assertFalse(SpUtils.getToken(ctx).isEmpty());
    }
}
