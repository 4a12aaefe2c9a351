/*
 * Opens MapLocationFragment and checks the map view is shown. It then builds the location card
 * straight from CustomInfoWindowAdapter with the saved user info and taps its start button,
 * expecting a meeting in the user's own room.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.amap.api.maps2d.model.Marker;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.adapter.CustomInfoWindowAdapter;
import com.ralnoren.khbnew.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The map page opens, and the card of my location starts my room. */
@RunWith(RobolectricTestRunner.class)
public class MapLocationFragmentTest {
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
    public void myLocationCardStartsMyRoom() throws Exception {
        FragmentActivity activity = HomeBackend.open("MapLocationFragment", new Intent());
        assertTrue(activity.findViewById(R.id.map_view).isShown());

        // The call works with a null marker, so the card's room number comes from the user info
        // passed in.
        View card = new CustomInfoWindowAdapter(activity, SpUtils.getUserInfo(activity)).getInfoWindow((Marker) null);
        assertEquals("100000001", ((android.widget.TextView) card.findViewById(R.id.tv_conf_id)).getText().toString());
        card.findViewById(R.id.tv_start_conf).performClick();
        // meetingStarted waits for the meeting screen and returns its config, whose room must be
        // the one on the card.
        assertEquals("100000001", HomeBackend.meetingStarted().getRoomID());
    }
}
