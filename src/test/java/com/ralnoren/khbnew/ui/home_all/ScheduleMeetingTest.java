/*
 * Drives the normal-meeting editor end to end against HomeBackend, creating, editing and deleting
 * meetings through the screens. Each outcome is checked by fetching the meeting from backend.api
 * with the signed-in token and by watching the meeting list's adapter. The details page that opens
 * after a save is caught with HomeBackend.nextStarted, and its cid extra links what the screen did
 * to what the server holds. Asynchronous steps are awaited with waitFor polls, and idle runs
 * wherever a click or transaction must settle before the next step.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.utils.SpUtils;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.meeting_all.adapter.SimpleConfListAdapter;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Item.NormalItemView;
import com.ralnoren.khbnew.widget.TimeOrOptionSelector.lib.WheelView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** With mode and documents, and without a default mode from the server: schedule a meeting, its details open, it is listed; a zero duration is refused and a picked start is whole minutes; editing keeps its length; deleting drops it from the list. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleMeetingTest {
    private HomeBackend backend;
    private String token;

    @Before
    public void setUp() throws Exception {
        backend = new HomeBackend();
        token = backend.signIn("13800000001");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Blocks on the server's info call for a cid and returns its data; every assertion about what
     * was really saved goes through here.
     */
    private ConfDetailBean.ConfdetailBean info(String cid) {
        return backend.api.info(token, cid).toBlocking().single().getData();
    }

    /**
     * Scans the adapter's current data for a matching cid and returns false on an empty list, so
     * it serves both to wait for a meeting to appear and to wait for it to disappear.
     */
    private boolean listed(SimpleConfListAdapter adapter, String cid) {
        for (ConfListBean.ConfidBean c : adapter.getData()) if (cid.equals(c.getCid())) return true;
        return false;
    }

    @Test
    public void scheduledMeetingOpensItsDetailsAndIsListed() throws Exception {
        // This is saved before the editor opens, so the page starts with the setting already in
        // place.
        SpUtils.saveUserNameType(HomeBackend.app(), Collections.singletonMap("defaultConfMode", null)); // a server naming no default mode
        FragmentActivity edit = HomeBackend.open("EditNormalConfFragment", new Intent().putExtra("flag", "create"));
        ((EditText) edit.findViewById(R.id.et_input_content)).setText("周例会");
        ((EditText) edit.findViewById(R.id.et_password)).setText("1234");
        HomeBackend.headerRight(edit);

        // A one-element array lets the lambda below store the captured intent, since a lambda may
        // only use effectively final locals.
        Intent[] details = new Intent[1];
        HomeBackend.waitFor(() -> (details[0] = HomeBackend.nextStarted()) != null);
        // After a save, the app opens the details page through an intent tagged
        // ConfListDetailsFragment that carries the new meeting's cid.
        assertEquals("ConfListDetailsFragment", details[0].getStringExtra("tag"));
        String cid = details[0].getStringExtra("cid");
        ConfDetailBean.ConfdetailBean made = info(cid);
        assertEquals("周例会", made.getName());
        assertEquals("1234", made.getNormalPassword());
        // No duration was set on the page, so the default 90 minutes is expected: 90 × 60000 = 5
        // 400 000 ms between start and stop.
        assertEquals(90 * 60000L, TextUtils.compareTime(made.getStartTime(), made.getStopTime()));

        FragmentActivity list = HomeBackend.open("MeetingFragment", new Intent());
        RecyclerView rv = list.findViewById(R.id.list_conf);
        SimpleConfListAdapter adapter = (SimpleConfListAdapter) rv.getAdapter();
        // The list loads asynchronously, so the test polls until the new cid appears in the
        // adapter.
        HomeBackend.waitFor(() -> listed(adapter, cid));
    }

    @Test
    public void refusedZeroDurationKeepsTheDefaultAndThePickedStartIsWholeMinutes() throws Exception {
        FragmentActivity edit = HomeBackend.open("EditNormalConfFragment", new Intent().putExtra("flag", "create"));
        TextView length = edit.findViewById(R.id.tv_conf_time);
        // A new meeting starts with the length text 1小时30分钟 and with the repeat row showing the
        // never_ string.
        assertEquals("1小时30分钟", length.getText().toString());
        assertEquals(edit.getString(R.string.never_), ((TextView) edit.findViewById(R.id.tv_item_again)).getText().toString());

        edit.findViewById(R.id.ll_time_long).performClick(); // the wheels start at 0 h 0 min
        // Submitting 0 h 0 min is refused with the set_time_error toast, and the shown length
        // stays at the 90-minute default.
        edit.findViewById(R.id.btnSubmit).performClick();
        assertEquals(edit.getString(R.string.set_time_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1小时30分钟", length.getText().toString());

        HomeBackend.idle(); // ButterKnife takes the next click once the looper has run
        edit.findViewById(R.id.rl_start_time).performClick();
        ((WheelView) edit.findViewById(R.id.year)).setCurrentItem(1); // a year on, at this minute
        ((WheelView) edit.findViewById(R.id.second)).setCurrentItem(14); // the hidden seconds wheel
        // Confirms the picked start; although the seconds wheel was moved, the saved start must
        // still end in :00, which shows that seconds are dropped.
        edit.findViewById(R.id.btnSubmit).performClick();
        // Saves the meeting, which keeps the 90-minute default length measured from the new start.
        HomeBackend.headerRight(edit);

        Intent[] details = new Intent[1];
        HomeBackend.waitFor(() -> (details[0] = HomeBackend.nextStarted()) != null);
        ConfDetailBean.ConfdetailBean made = info(details[0].getStringExtra("cid"));
        // The start time doubles as the failure message, so a wrong value shows up in the report.
        assertTrue(made.getStartTime(), made.getStartTime().endsWith(":00"));
        assertEquals(90 * 60000L, TextUtils.compareTime(made.getStartTime(), made.getStopTime()));
    }

    @Test
    public void editingKeepsTheLengthAndDeletingDropsItFromTheList() throws Exception {
        // The meeting is created directly through the api with a 45-minute window, so the editor
        // opens on existing data rather than on defaults.
        String cid = backend.api.create(token, "周会", "", "2026-12-21 09:00:00", "2026-12-21 09:45:00", "", "abcd", "w",
                "1", "1", "1", "1", "freeCamera", "").toBlocking().single().getData().getCid();
        FragmentActivity list = HomeBackend.open("MeetingFragment", new Intent());
        SimpleConfListAdapter adapter = (SimpleConfListAdapter) ((RecyclerView) list.findViewById(R.id.list_conf)).getAdapter();
        HomeBackend.waitFor(() -> listed(adapter, cid));

        // The details flag together with the fetched bean opens the editor in edit mode instead of
        // create mode.
        FragmentActivity edit = HomeBackend.open("EditNormalConfFragment",
                new Intent().putExtra("flag", "details").putExtra("confdetailBean", info(cid)));
        ((EditText) edit.findViewById(R.id.et_input_content)).setText("月会");
        HomeBackend.headerRight(edit);
        HomeBackend.waitFor(() -> "月会".equals(info(cid).getName()));
        // Only the name changed, so start and stop must still be 45 minutes apart: 45 × 60000 = 2
        // 700 000 ms.
        assertEquals(45 * 60000L, TextUtils.compareTime(info(cid).getStartTime(), info(cid).getStopTime()));

        FragmentActivity details = HomeBackend.open("ConfListDetailsFragment", new Intent().putExtra("type", "list").putExtra("cid", cid));
        NormalItemView title = details.findViewById(R.id.ni_title);
        // Waits until the details page shows the new name, so the delete below acts on a fully
        // loaded page.
        HomeBackend.waitFor(() -> "月会".contentEquals(title.getTvSubName().getText()));
        details.findViewById(R.id.btn_delete_conf).performClick();
        // The delete button opens a dialog, and choosing the delete_conf entry confirms the
        // deletion.
        HomeBackend.chooseInDialog(details.getString(R.string.delete_conf));

        // The adapter from the MeetingFragment opened earlier is reused, so this also checks that
        // a deletion updates a list that is already open.
        HomeBackend.waitFor(() -> !listed(adapter, cid));
        // Once the meeting is deleted, the server's info call must report failure for that cid.
        assertFalse(backend.api.info(token, cid).toBlocking().single().isSuccess());
    }

    @Test
    public void modeAndDocumentChosenOnTheirPagesAreScheduled() throws Exception {
        // A small text document is uploaded first, so the document page has exactly one entry to
        // pick; its id becomes a string for the comparison at the end.
        String docId = backend.api.newupload(token, MultipartBody.Part.createFormData("file", "议程.txt",
                RequestBody.create(MediaType.parse("text/plain"), "1. 进度"))).toBlocking().single().getData().getDocId() + "";
        FragmentActivity edit = HomeBackend.open("EditNormalConfFragment", new Intent().putExtra("flag", "create"));

        edit.findViewById(R.id.ll_confMode).performClick();
        HomeBackend.idle();
        // The mode click starts an activity, and its intent is replayed here to build the mode
        // page.
        FragmentActivity modes = HomeBackend.open("ConfModeFragment", HomeBackend.nextStarted());
        modes.findViewById(R.id.rl_mainCamera).performClick();
        HomeBackend.idle();
        // Confirming on the mode page must hand mainCamera back to the editor, which is still
        // open.
        HomeBackend.headerRight(modes);
        HomeBackend.idle();

        edit.findViewById(R.id.rl_confdoc).performClick();
        HomeBackend.idle();
        FragmentActivity docs = HomeBackend.open("AddConfDocFragment", HomeBackend.nextStarted());
        RecyclerView list = docs.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Waits until the single uploaded document has loaded.
        HomeBackend.waitFor(() -> adapter.getData().size() == 1);
        // Robolectric gives the list no size on its own; measuring and laying it out creates view
        // holders that can then be clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // The first data row comes after any header views, so the header count is its adapter
        // position.
        list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        // tv_add confirms the choice and returns the selected document to the editor.
        docs.findViewById(R.id.tv_add).performClick();
        HomeBackend.idle();

        HomeBackend.headerRight(edit);
        Intent[] details = new Intent[1];
        HomeBackend.waitFor(() -> (details[0] = HomeBackend.nextStarted()) != null);
        ConfDetailBean.ConfdetailBean made = info(details[0].getStringExtra("cid"));
        assertEquals("mainCamera", made.getConfMode());
        // Both sides become strings by appending an empty string, so the comparison does not
        // depend on the numeric type of getDocId.
        assertEquals(docId, made.getConfdocList().get(0).getDocId() + "");
    }

}
