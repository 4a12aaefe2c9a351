/*
 * Opens the start page, waits for the personal room id to load, presses start, and reads the
 * engine configuration captured by HomeBackend.meetingStarted. It then checks that the room, the
 * local server address and a LitePal row for the user all name room 100000001.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.fenronix.khbuilib.engine.KHBConfConfig;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfIdBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** My personal room is shown and "start" takes it through KhbManager and the engine to the meeting screen. */
@RunWith(RobolectricTestRunner.class)
public class StartConfFragmentTest {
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
    public void startMyRoomOpensTheMeetingScreenInThatRoom() throws Exception {
        FragmentActivity activity = HomeBackend.open("StartConfFragment", new Intent());
        TextView confId = activity.findViewById(R.id.tv_conf_id);
        HomeBackend.waitFor(() -> confId.getText().length() > 0);

        // Start is pressed only after the id is shown, because the id comes from the backend.
        activity.findViewById(R.id.tv_start).performClick();
        KHBConfConfig config = HomeBackend.meetingStarted();

        assertEquals("100000001", config.getRoomID());
        assertEquals("http://127.0.0.1:4443", config.getServer());
        // Starting also records the room in the local ConfIdBean table, where it is found by the
        // user id handed to the engine.
        assertEquals("100000001", DataSupport.where("userId = ?", config.getUserId()).find(ConfIdBean.class).get(0).getConfId());
    }
}
