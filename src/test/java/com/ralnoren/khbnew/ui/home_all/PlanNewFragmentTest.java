/*
 * Checks that the plans fragment, opened with isLeft set to true, fills its recycler view from the
 * signed-in backend. It then checks that the list fills again after another fragment is pushed
 * onto frame_next and popped back off. Each fragment transaction is followed by HomeBackend.idle,
 * so queued work has run before the next check.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.base.BaseFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** The plans page (a target of the entry gate) lists plans in its own tab pane, and comes back from the back stack. */
@RunWith(RobolectricTestRunner.class)
public class PlanNewFragmentTest {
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
    public void plansAreListedAgainAfterReturningFromAnotherPage() throws Exception {
        FragmentActivity activity = HomeBackend.open("PlanNewFragment", new Intent().putExtra("isLeft", true));
        HomeBackend.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);

        // A plain BaseFragment replaces the contents of frame_next and is put on the back stack,
        // so the pop below brings the plans pane back through the fragment manager.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.frame_next, new BaseFragment())
                .addToBackStack(null).commit();
        HomeBackend.idle();
        activity.getSupportFragmentManager().popBackStack();
        HomeBackend.idle();
        // The recycler view is looked up again because it may be recreated after the pop, and the
        // null check keeps the poll from throwing in the meantime.
        HomeBackend.waitFor(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        assertTrue(activity.findViewById(R.id.frame_layout).isShown());
    }
}
