/*
 * Builds MainActivity with the server's switches saved by HomeBackend. It checks that the three
 * home tiles are visible, that the start and schedule tiles open the right NextActivity screens,
 * and that the meetings tab shows the signed-in user's room. Each tap is followed by idle and
 * nextStarted, which takes one intent at a time, so each read sees only the screen its own tap
 * started.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.MainActivity;
import com.ralnoren.khbnew.ui.NextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's home tab shows the WeiHai tiles the switches allow and opens them; the meetings tab shows my room. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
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
    public void homeTilesOpenTheirScreensAndTheMeetingsTabShowsMyRoom() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        HomeBackend.idle();
        // isShown is true only when the tile and all its parents are visible, so a tile the
        // switches hide fails here.
        assertTrue(main.findViewById(R.id.ll_start_meeting).isShown());
        assertTrue(main.findViewById(R.id.ll_join_meeting).isShown());
        assertTrue(main.findViewById(R.id.ll_apply_meeting).isShown());

        main.findViewById(R.id.ll_start_meeting).performClick();
        HomeBackend.idle();
        Intent start = HomeBackend.nextStarted();
        assertEquals(NextActivity.class.getName(), start.getComponent().getClassName());
        assertEquals("StartConfFragment", start.getStringExtra("tag"));
        main.findViewById(R.id.ll_apply_meeting).performClick();
        HomeBackend.idle();
        Intent schedule = HomeBackend.nextStarted();
        assertEquals("EditNormalConfFragment", schedule.getStringExtra("tag"));
        // The schedule tile opens the edit screen in its create mode.
        assertEquals("create", schedule.getStringExtra("flag"));

        main.findViewById(R.id.tv_tab_meeting).performClick();
        HomeBackend.idle();
        TextView room = main.findViewById(R.id.tv_conf_id);
        // Spaces are stripped, so a grouped display such as "100 000 001" still matches; the room
        // text is filled by a server reply, hence the wait.
        HomeBackend.waitFor(() -> room.getText().toString().replace(" ", "").contains("100000001"));
    }
}
