/*
 * Runs one chained scenario on the conference-document screen. Tapping the add control must launch
 * an ACTION_GET_CONTENT picker. The test writes a small UTF-8 text file into the cache directory,
 * returns its file Uri as the picker's result, and waits until the adapter holds one entry.
 * Clicking that entry must start the web screen, whose WebView loads the packaged index.html with
 * the uploaded URL as its query. Finally, opening search and typing part of the file name must
 * give exactly one hit. Each step depends on the one before it, so the order matters; open and
 * laidOut are the shared helpers.
 */
package com.ralnoren.khbnew.ui.my_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.contact_all.SearchBarFragment;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.ralnoren.khbnew.ui.my_all.bean.ConfDocListBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** A document picked by the system picker is uploaded, listed, opened in the asset viewer and found by search. */
@RunWith(RobolectricTestRunner.class)
public class ConfDocTest {
    /**
     * Created and signed in before each test and stopped after it, so every test starts with an
     * empty document list on the server.
     */
    private ImPeer peer;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        peer = new ImPeer();
        peer.signIn("13800000001");
    }

    @After
    public void tearDown() {
        peer.stop();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views can be looked up
     * as soon as it is returned.
     */
    private static NextActivity open(Intent intent) {
        return Robolectric.buildActivity(NextActivity.class, intent).setup().get();
    }

    /**
     * Forces a measure and a layout at a fixed 1080 by 1920 size so the list creates views for its
     * items. Without this, findViewHolderForAdapterPosition has no holder to return.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void documentIsUploadedListedOpenedAndFound() throws Exception {
        NextActivity a = open(new Intent(app, NextActivity.class).putExtra("tag", "ConfDocFragment"));
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The adapter is captured before the upload so the wait below reads the same adapter whose
        // data the upload fills.
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        a.findViewById(R.id.tv_add_confdoc).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file name contains the search term typed at the end, so the final search only finds
        // a match because of this name.
        File doc = new File(app.getCacheDir(), "周会纪要.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("议程：季度计划".getBytes("UTF-8"));
        }
        // Delivers the result to the picker request recorded above, as if the user had picked this
        // file.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        waitFor(() -> adapter.getData().size() == 1);

        // BaseQuickAdapter counts header rows in its adapter positions, so the first document sits
        // after them. With one header, for example, it is at position 1.
        laidOut(list).findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount()).itemView.performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals("CommonWebFragment", web.getStringExtra("tag"));
        String url = ((ConfDocListBean.DataBean) adapter.getData().get(0)).getUrl();
        // The listed document's URL must lie under the server's uploads path, which shows the file
        // went through the server.
        assertTrue(url.startsWith(peer.server.url() + "uploads/"));
        WebView page = open(web).findViewById(R.id.web_view);
        // The web screen loads the asset page and places the document URL after "?", so the page
        // receives it as its query string.
        assertEquals("file:///android_asset/index.html?" + url, shadowOf(page).getLastLoadedUrl());
        // Opening the asset and closing it fails the test if index.html is not packaged; checking
        // the loaded URL alone would not catch that.
        app.getAssets().open("index.html").close();

        // The search control is looked up inside the list, so it is one of the list's own views.
        list.findViewById(R.id.ll_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        NextActivity s = open(search);
        ((SearchBarFragment) s.getSupportFragmentManager().getFragments().get(0)).getSearchBar().getEtSearch().setText("纪要");
        assertEquals(1, ((RecyclerView) s.findViewById(R.id.rv_search_list)).getAdapter().getItemCount());
    }
}
