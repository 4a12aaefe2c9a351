/*
 * Drives JoinConfFragment through HomeBackend. The first test checks the length rule on the
 * number, entry into the meeting screen and the saved recent room. The second test creates a
 * password-protected meeting as the second user, joins as the first, and checks that a wrong
 * password starts nothing while the right one enters. The second join in that test needs
 * ShadowAlertDialog cleared and the start guard reset, or its wait and start would see the first
 * attempt's state.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfIdBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Join by number (too short refused), into the meeting screen, remembered in the recent rooms. */
@RunWith(RobolectricTestRunner.class)
public class JoinConfFragmentTest {
    private HomeBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        backend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void joinByNumberEntersThatRoomAndKeepsItInHistory() throws Exception {
        FragmentActivity activity = HomeBackend.open("JoinConfFragment", new Intent().putExtra("type", 0).putExtra("isEdit", false));
        EditText id = activity.findViewById(R.id.et_input_content);
        // Eight digits are refused, so the join button stays disabled.
        id.setText("10000000");
        assertFalse(activity.findViewById(R.id.btn_join_conf).isEnabled());
        // Nine digits typed with spaces enable the button, so the spaces are not counted toward
        // the length.
        id.setText("100 000 002");
        assertTrue(activity.findViewById(R.id.btn_join_conf).isEnabled());

        activity.findViewById(R.id.btn_join_conf).performClick();
        KHBConfConfig config = HomeBackend.meetingStarted();

        assertEquals("100000002", config.getRoomID());
        // The joined room is stored in LitePal under the user id from the meeting config, and that
        // record holds the number without spaces.
        assertEquals("100000002", DataSupport.where("userId = ?", config.getUserId()).find(ConfIdBean.class).get(0).getConfId());
        FragmentActivity again = HomeBackend.open("JoinConfFragment", new Intent().putExtra("type", 0).putExtra("isEdit", false));
        // On reopening, the recent-room control is visible because a saved room now exists.
        assertTrue(again.findViewById(R.id.iv_old_id).isShown());
    }

    @Test
    public void aPasswordedMeetingAsksForThePasswordBeforeEntering() throws Exception {
        // The meeting is created by the second user with password "4321", so the first user
        // joining later must be asked for it.
        String owner = backend.signIn("13800000002");
        String cid = backend.api.create(owner, "评审", "", "2026-12-21 09:00:00", "2026-12-21 10:00:00", "4321", "", "n",
                "1", "1", "1", "1", "freeCamera", "").toBlocking().single().getData().getCid();
        // Switched back so the one joining is not the owner.
        backend.signIn("13800000001");
        FragmentActivity activity = HomeBackend.open("JoinConfFragment", new Intent().putExtra("type", 0).putExtra("isEdit", false));
        ((EditText) activity.findViewById(R.id.et_input_content)).setText(cid);
        activity.findViewById(R.id.btn_join_conf).performClick();

        HomeBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        // The password prompt's input is found by type, as the first EditText in the dialog.
        EditText password = HomeBackend.first(prompt.getWindow().getDecorView(), EditText.class);
        password.setText("0000");
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the wrong-password prompt is replaced or dismissed before checking that
        // nothing started.
        HomeBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != prompt || !prompt.isShowing());
        assertEquals(null, HomeBackend.nextStarted());

        // Without this reset, the wait below would pass at once on the first prompt.
        ShadowAlertDialog.reset();
        // The second tap comes within a second of the first start attempt, so the guard is cleared
        // to let this start through.
        HomeBackend.allowNextStart();
        activity.findViewById(R.id.btn_join_conf).performClick();
        HomeBackend.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        HomeBackend.first(again.getWindow().getDecorView(), EditText.class).setText("4321");
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals(cid, HomeBackend.meetingStarted().getRoomID());
    }
}
