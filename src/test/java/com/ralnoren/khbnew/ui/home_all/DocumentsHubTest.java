/*
 * Drives the documents screens through HomeBackend. Each screen is opened by tag with
 * HomeBackend.open, rows are tapped after a forced layout, and the Intent each tap starts is fed
 * into the next open, so one test walks from hub to space to item list. The minutes test first
 * posts a transcript record through the API with the signed-in token, so the minutes list has one
 * entry to open.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.home_all.bean.SpaceclassBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The documents hub lists its tiles and the server's spaces; a space lists its buttons and items; minutes open as a transcript. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsHubTest {
    private HomeBackend backend;
    /**
     * Kept for API calls made directly from the test.
     */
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

    /** Lays the list out and taps its row (rows only exist once laid out). */
    private static Intent tapRow(FragmentActivity activity, int position) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A fixed 1000 by 3000 pixel layout gives the RecyclerView a size to bind rows into;
        // without it, findViewHolderForAdapterPosition finds no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the work the click posted run before the started Intent is read.
        HomeBackend.idle();
        return HomeBackend.nextStarted();
    }

    private static BaseQuickAdapter<?, ?> adapter(FragmentActivity activity) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
    }

    @Test
    public void aCloudSpaceOpensFromTheHubAndListsItsItems() throws Exception {
        FragmentActivity hub = HomeBackend.open("HomeDocFragment", new Intent());
        // Four entries in all once the server's spaces have loaded.
        HomeBackend.waitFor(() -> adapter(hub).getData().size() == 4);
        // Adapter position 2 is expected to be the cloud space whose type the test checks next.
        Intent space = tapRow(hub, 2);
        assertEquals("HomeSpaceFragment", space.getStringExtra("tag"));
        assertEquals("software", ((SpaceclassBean.DataBean) space.getSerializableExtra("data")).getSpace_type());

        // The space's bean travels in the Intent's data extra, so reopening this Intent hands it
        // to the space screen.
        FragmentActivity spacePage = HomeBackend.open("HomeSpaceFragment", space);
        Intent items = tapRow(spacePage, 0);
        assertEquals("SpaceListFragment", items.getStringExtra("tag"));
        FragmentActivity list = HomeBackend.open("SpaceListFragment", items);
        HomeBackend.waitFor(() -> adapter(list).getData().size() == 1);
    }

    @Test
    public void minutesAreListedAndOpenAsATranscript() throws Exception {
        // Posts a single record for room 100000001, so both the minutes list and the transcript
        // hold exactly one entry.
        backend.api.shorthandRecord(token, "100000001", "10001", "张三", "大家好", "zh", "", "", 1797260000000L).toBlocking().single();
        FragmentActivity minutes = HomeBackend.open("ShorthandFragment", new Intent());
        HomeBackend.waitFor(() -> adapter(minutes).getData().size() == 1);
        // The minutes list has header rows, so the first record sits at the header count.
        Intent doc = tapRow(minutes, adapter(minutes).getHeaderLayoutCount());
        assertEquals("ShorthandDocFragment", doc.getStringExtra("tag"));
        // The record's conference ID is carried through to the transcript screen.
        assertEquals("100000001", doc.getStringExtra("conf_id"));

        FragmentActivity transcript = HomeBackend.open("ShorthandDocFragment", doc);
        HomeBackend.waitFor(() -> adapter(transcript).getData().size() == 1);
    }
}
