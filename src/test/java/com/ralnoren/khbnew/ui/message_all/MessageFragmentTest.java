/*
 * Signs a test account in on ImPeer's server and opens NextActivity on the message-list screen,
 * passing a category title and message id 1 as extras. It waits for the list to show one row that
 * has a title view, then checks that title. It then taps the row and reads the intent the activity
 * asked to start. That intent must carry the web fragment tag and a detail URL made of the
 * server's base URL plus "admin/message/detail?id=1", so the id 1 from the extras reappears in the
 * URL.
 */
package com.ralnoren.khbnew.ui.message_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A message category lists the server's articles; an article opens as a web page. */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {
    /**
     * A new peer is created and signed in before each test and stopped after it, so no server
     * state is shared between tests.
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
    public void categoryListsItsArticlesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class)
                .putExtra("tag", "MessageFragment").putExtra("title", "产品动态").putExtra("message_id", 1);
        NextActivity activity = Robolectric.buildActivity(NextActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The count alone is not enough: the row must also contain tv_title, so a single row
        // without that view does not end the wait.
        waitFor(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.tv_title) != null);

        assertEquals("新版本发布", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        // Robolectric records the intent instead of starting it, so the web screen itself is never
        // created in this test.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals("CommonWebFragment", web.getStringExtra("tag"));
        assertEquals(im.server.url() + "admin/message/detail?id=1", web.getStringExtra("url"));
    }
}
