/*
 * Signs the IM SDK in as the signed-in user and loads a room's details from the server. It then
 * opens the contact picker with that room, selects the contact with the second seeded mobile and
 * confirms. Finally it polls the server's api/im_poll endpoint as that contact until a message
 * holding the room's join link arrives. The IM login must finish before the picker sends, so the
 * test waits for it first.
 */
package com.ralnoren.khbnew.ui.home_all;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.home_all.bean.ConfDetailBean;
import com.ralnoren.khbnew.ui.meeting_all.adapter.CorContactAdapter;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;

/** A company contact picked on the invite page gets the meeting's link as an IM message. */
@RunWith(RobolectricTestRunner.class)
public class InviteByImTest {
    private HomeBackend backend;
    /**
     * Kept from signIn for the index and info calls made in the test.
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

    private String poll(String user) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.url() + "api/im_poll").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Form body naming the user whose messages are read, with after set to 0.
            out.write(("user=" + user + "&after=0").getBytes("UTF-8"));
        }
        // The \A delimiter makes next() return the whole body as one token. On an empty body it
        // throws, which the polling lambda below counts as no message yet.
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void pickedContactReceivesTheInvitation() throws Exception {
        // One-element array so the anonymous callback can set a flag the wait can read.
        boolean[] in = new boolean[1];
        // The IM login id is the username that the index call returns for this token.
        TIMManager.getInstance().login(backend.api.index(token).toBlocking().single().getData().getUsername(), "", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                in[0] = true;
            }
        });
        // onError does nothing, so a failed IM login shows up as a "timed out" failure here.
        HomeBackend.waitFor(() -> in[0]);
        ConfDetailBean.ConfdetailBean room = backend.api.info(token, "100000001").toBlocking().single().getData();
        FragmentActivity activity = HomeBackend.open("SelCorContactFragment", new Intent().putExtra("data", room));
        CorContactAdapter adapter = (CorContactAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter();
        // Waits for the server's contact list to load into the adapter before searching it.
        HomeBackend.waitFor(() -> adapter.getData().size() > 1);
        int pick = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            // The last matching row wins. With no match pick stays -1, and the get below throws.
            if ("13800000002".equals(adapter.getData().get(i).getMobile())) pick = i;
        }
        MemberListBean peer = adapter.getData().get(pick);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // measure(0, 0) measures with UNSPECIFIED specs. The layout then makes the rows bind, so a
        // holder exists at pick.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(pick).itemView.performClick();
        // The invitation is sent only on confirm; tapping the row alone just marks the contact.
        activity.findViewById(R.id.tv_sure).performClick();

        HomeBackend.waitFor(() -> {
            try {
                // Matches the join link built from the room's cid. Any poll failure counts as not
                // yet, so the wait keeps trying.
                return poll(peer.getUsername()).contains("joinmeeting?m=" + room.getCid());
            } catch (Exception e) {
                return false;
            }
        });
    }
}
