/*
 * Opens HomeLookFragment in NextActivity and checks the news list the server returns and the link
 * to the plan page. Setup goes through ImPeer, not HomeBackend, and its waitFor is the statically
 * imported one.
 */
package com.ralnoren.khbnew.ui.home_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news feed lists what the server holds and links to the plans. */
@RunWith(RobolectricTestRunner.class)
public class HomeLookFragmentTest {
    /**
     * Signed in before each test and stopped after it, like HomeBackend in the other tests.
     */
    private ImPeer im;

    @Before
    public void setUp() throws Exception {
        im = new ImPeer();
        im.signIn("13800000001");
    }

    @After
    public void tearDown() {
        im.stop();
    }

    @Test
    public void feedListsTheServersNewsAndOpensThePlans() throws Exception {
        NextActivity activity = Robolectric.buildActivity(NextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NextActivity.class).putExtra("tag", "HomeLookFragment")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits until two rows exist and the second one holds a tv_title, so the title read below
        // belongs to a news item.
        waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.tv_title) != null);
        assertEquals("如何预约会议", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        activity.findViewById(R.id.tv_open_meet_plan).performClick();
        // Read from the activity's shadow, since this activity started the plan page itself.
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals("PlanNewFragment", plans.getStringExtra("tag"));
        // The extra defaults to false here, so the test fails if the feed leaves isLeft out.
        assertTrue(plans.getBooleanExtra("isLeft", false));
    }
}
