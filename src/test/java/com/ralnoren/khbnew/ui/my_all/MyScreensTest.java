/*
 * Opens single "My" sub-screens by tag in NextActivity while signed in as one test account, and
 * checks each against ImPeer's server or local storage. The screens are nickname, password change,
 * feedback, purchase records per tab, meeting and notification settings, and the wallet. open
 * builds the intent from a tag plus extras given as key and value pairs, and type fills an
 * EditText by id. Actions are confirmed through each screen's right_action view. Results that
 * depend on the server are awaited with waitFor, while settings and local input checks are
 * asserted at once.
 */
package com.ralnoren.khbnew.ui.my_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.widget.Item.ChooseNormalItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The "My" sub-screens, opened by tag in NextActivity as MyFragment opens them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyScreensTest {
    /**
     * A new peer is created and signed in before each test and stopped after it.
     */
    private ImPeer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        peer = new ImPeer();
        peer.signIn("13800000001");
    }

    @After
    public void tearDown() {
        peer.stop();
    }

    /**
     * Extras are read in pairs, key first and then value. For example,
     * open("UserInfoNameFragment", "name", "张三") adds the extra name=张三. An odd count makes
     * extras[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private NextActivity open(String tag, String... extras) {
        Intent intent = new Intent(app, NextActivity.class).putExtra("tag", tag);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(NextActivity.class, intent).setup().get();
    }

    /**
     * The cast throws ClassCastException if the view with this id is not an EditText.
     */
    private static void type(NextActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void nicknameIsSavedAndServedAgain() throws Exception {
        NextActivity a = open("UserInfoNameFragment", "name", "张三");
        type(a, R.id.et_name, "新昵称");
        a.findViewById(R.id.right_action).performClick();
        // Waiting on the locally stored user info alone does not show that the server took the
        // change, so the index endpoint is queried with the stored token as well.
        waitFor(() -> "新昵称".equals(SpUtils.getUserInfo(app).getNickname()));
        assertTrue(peer.post("index", "token", SpUtils.getToken(app)).contains("新昵称"));
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        NextActivity a = open("ChangePasswordFragment");
        // This old password does not match the account. The login at the end shows the account
        // password is still 123456.
        type(a, R.id.et_old, "000000");
        type(a, R.id.et_new, "654321");
        type(a, R.id.et_new2, "654321");
        a.findViewById(R.id.right_action).performClick();
        // Any toast ends the wait, because only the success text is ruled out, not a specific
        // refusal message.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(a.getString(R.string.change_password_success).equals(ShadowToast.getTextOfLatestToast()));
        // A login with the original password still returns a token, so the refused change left the
        // account as it was.
        assertTrue(peer.post("login", "mobile", "13800000001", "password", "123456").contains("token"));
    }

    @Test
    public void emptyOldPasswordIsAskedFor() {
        NextActivity a = open("ChangePasswordFragment");
        type(a, R.id.et_new, "654321");
        type(a, R.id.et_new2, "654321");
        a.findViewById(R.id.right_action).performClick();
        // The toast is asserted without waiting, so the empty old password is refused before
        // anything is sent.
        assertEquals(a.getString(R.string.old_password_not_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsAcceptedByTheServer() throws Exception {
        NextActivity a = open("AboutCallBackFragment");
        type(a, R.id.et_send_message, "希望支持更多语言");
        a.findViewById(R.id.right_action).performClick();
        waitFor(() -> a.getString(R.string.send_feedback_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void purchaseRecordsListPerTab() throws Exception {
        String token = SpUtils.getToken(app);
        // Places an unpaid order directly through the appPay endpoint before the screen opens, so
        // the first tab lists exactly one record.
        peer.post("appPay", "token", token, "id", "2", "period", "m", "kind", "p", "num", "1", "index", "", "orderType", "1");
        NextActivity a = open("HistoryBillFragment");
        RecyclerView list = a.findViewById(R.id.recycle_list);
        // A row with tv_orderNum is an order row, which tells it apart from a row without that
        // view.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_orderNum) != null);
        // the unpaid order is not a cancelled one
        a.findViewById(R.id.ll_cancle).performClick();
        // After switching to the cancelled tab, there is still one child but it lacks tv_orderNum,
        // so it is not the unpaid order.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_orderNum) == null);
    }

    @Test
    public void meetingSettingPersists() {
        NextActivity a = open("SettingConfSettingFragment");
        ChooseNormalItemView item = a.findViewById(R.id.open_bianma);
        // The toggle is set to the opposite of the stored value, so saving changes something
        // whatever state earlier runs left behind.
        item.getmTbtn().setChecked(!SpUtils.getBianMaSetting(app));
        boolean want = item.getmTbtn().isChecked();
        a.findViewById(R.id.right_action).performClick();
        // Asserted right after the click, so the value is expected to be stored by then.
        assertEquals(want, SpUtils.getBianMaSetting(app));
    }

    @Test
    @Config(qualifiers = "large")
    public void meetingSettingSaveKeepsTheTabletHostOpen() {
        NextActivity a = open("SettingConfSettingFragment");
        a.findViewById(R.id.right_action).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void messageNotifyTogglesPersist() {
        NextActivity a = open("SettingMesNotifyFragment");
        ChooseNormalItemView shake = a.findViewById(R.id.cniv_shake);
        // Only the click is needed; nothing else is pressed, yet the stored setting must already
        // read as off.
        shake.getmTbtn().performClick();
        assertFalse(SpUtils.getMesNotify(app).isShake());
        // A second screen reads the settings back: shake is off and voice is still on, so changing
        // one toggle left the other alone.
        NextActivity again = open("SettingMesNotifyFragment");
        assertFalse(((ChooseNormalItemView) again.findViewById(R.id.cniv_shake)).getmTbtn().isChecked());
        assertTrue(((ChooseNormalItemView) again.findViewById(R.id.cniv_voice)).getmTbtn().isChecked());
    }

    @Test
    public void walletOpensItsRechargeRecords() throws Exception {
        NextActivity a = open("MyWalletFragment", "button_type", "1");
        a.findViewById(R.id.ll_recharge_history).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("RechargeHistoryFragment", next.getStringExtra("tag"));
        // Built from the recorded intent, so the records screen gets exactly the extras the wallet
        // passed.
        NextActivity records = Robolectric.buildActivity(NextActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.recycle_list);
        // Waits on the child count only, because the empty row and a record row both count as one
        // child.
        waitFor(() -> list.getChildCount() == 1); // the server holds no recharge: the empty row
    }
}
