package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfListBean;
import com.ralnoren.khbnew.ui.meeting_all.adapter.SimpleConfListAdapter;
import com.ralnoren.khbnew.utils.TextUtils;
import com.ralnoren.khbnew.widget.Item.NormalItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** B6 → B8 → B7 → B9: schedule a meeting, its details open, it is listed; editing keeps its length; deleting drops it from the list. */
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

    private ConfDetailBean.ConfdetailBean info(String cid) {
        return backend.api.info(token, cid).toBlocking().single().getData();
    }

    private boolean listed(SimpleConfListAdapter adapter, String cid) {
        for (ConfListBean.ConfidBean c : adapter.getData()) if (cid.equals(c.getCid())) return true;
        return false;
    }

    @Test
    public void scheduledMeetingOpensItsDetailsAndIsListed() throws Exception {
        FragmentActivity edit = HomeBackend.open("EditNormalConfFragment", new Intent().putExtra("flag", "create"));
        ((EditText) edit.findViewById(R.id.et_input_content)).setText("周例会");
        ((EditText) edit.findViewById(R.id.et_password)).setText("1234");
        HomeBackend.headerRight(edit);

        Intent[] details = new Intent[1];
        HomeBackend.waitFor(() -> (details[0] = HomeBackend.nextStarted()) != null);
        assertEquals("ConfListDetailsFragment", details[0].getStringExtra("tag"));
        String cid = details[0].getStringExtra("cid");
        ConfDetailBean.ConfdetailBean made = info(cid);
        assertEquals("周例会", made.getName());
        assertEquals("1234", made.getNormalPassword());
        assertEquals(90 * 60000L, TextUtils.compareTime(made.getStartTime(), made.getStopTime()));

        FragmentActivity list = HomeBackend.open("MeetingFragment", new Intent());
        RecyclerView rv = list.findViewById(R.id.list_conf);
        SimpleConfListAdapter adapter = (SimpleConfListAdapter) rv.getAdapter();
        HomeBackend.waitFor(() -> listed(adapter, cid));
    }

    @Test
    public void editingKeepsTheLengthAndDeletingDropsItFromTheList() throws Exception {
        String cid = backend.api.create(token, "周会", "", "2026-12-21 09:00:00", "2026-12-21 09:45:00", "", "abcd", "w",
                "1", "1", "1", "1", "freeCamera", "").toBlocking().single().getData().getCid();
        FragmentActivity list = HomeBackend.open("MeetingFragment", new Intent());
        SimpleConfListAdapter adapter = (SimpleConfListAdapter) ((RecyclerView) list.findViewById(R.id.list_conf)).getAdapter();
        HomeBackend.waitFor(() -> listed(adapter, cid));

        FragmentActivity edit = HomeBackend.open("EditNormalConfFragment",
                new Intent().putExtra("flag", "details").putExtra("confdetailBean", info(cid)));
        ((EditText) edit.findViewById(R.id.et_input_content)).setText("月会");
        HomeBackend.headerRight(edit);
        HomeBackend.waitFor(() -> "月会".equals(info(cid).getName()));
        assertEquals(45 * 60000L, TextUtils.compareTime(info(cid).getStartTime(), info(cid).getStopTime()));

        FragmentActivity details = HomeBackend.open("ConfListDetailsFragment", new Intent().putExtra("type", "list").putExtra("cid", cid));
        NormalItemView title = details.findViewById(R.id.ni_title);
        HomeBackend.waitFor(() -> "月会".contentEquals(title.getTvSubName().getText()));
        details.findViewById(R.id.btn_delete_conf).performClick();
        HomeBackend.chooseInDialog(details.getString(R.string.delete_conf));

        HomeBackend.waitFor(() -> !listed(adapter, cid));
        assertFalse(backend.api.info(token, cid).toBlocking().single().isSuccess());
    }
}
