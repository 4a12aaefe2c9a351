/*
 * Presses join on the online-trial page and checks which room is sent to the engine, then queries
 * LitePal to show that the trial room was not stored among the joined rooms.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.ConfIdBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The online trial joins the fixed room 888888888, which is kept out of the recent rooms. */
@RunWith(RobolectricTestRunner.class)
public class VideoServiceFragmentTest {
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
    public void onlineTrialJoinsTheFixedRoom() throws Exception {
        FragmentActivity activity = HomeBackend.open("VideoServiceFragment", new Intent());
        activity.findViewById(R.id.btn_join_conf).performClick();

        assertEquals("888888888", HomeBackend.meetingStarted().getRoomID());
        // An empty result for confId 888888888 shows that the trial join skipped the local save
        // that a normal start makes.
        assertTrue(DataSupport.where("confId = ?", "888888888").find(ConfIdBean.class).isEmpty());
    }
}
