/*
 * A Robolectric test of the one-to-one call signals: an ImPeer logged in as alice receives custom
 * messages from bob, and the test watches what they cause. A mainCall must start the receive
 * activity, carrying the sender and conference id as extras, and set the call flag. A mainCancel
 * must post a CancleCallMessageEvent on the default EventBus and clear the flag. The test
 * registers itself on the bus so that onCancel can record that event.
 */
package com.tencent.qcloud.tim.uikit.khbuse;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.tencent.qcloud.tim.uikit.TUIKit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 1:1 call signals: another user's mainCall rings this one, his mainCancel stops it. */
@RunWith(RobolectricTestRunner.class)
public class CallMessageListenerTest {
    private ImPeer im;
    private CancleCallMessageEvent cancelled;

    @Before
    public void setUp() throws Exception {
        im = new ImPeer();
        im.login("alice");
        // Registration happens after login and is undone before the peer stops, so the subscriber
        // is live only while this test's peer runs.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        im.stop();
    }

    @Subscribe
    public void onCancel(CancleCallMessageEvent e) { cancelled = e; }

    @Test
    public void mainCallOpensTheReceiveScreenAndMainCancelClosesIt() throws Exception {
        im.send("bob", "alice", false, call("{\"type\":\"mainCall\",\"confId\":\"900\",\"nickname\":\"Bob\"}"));
        // peek leaves the intent in place, so the wait does not use it up and
        // getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity", intent.getComponent().getClassName());
        assertEquals("bob", intent.getStringExtra("sender"));
        assertEquals("900", intent.getStringExtra("confId"));
        assertTrue(TUIKit.isIsCall());

        im.send("bob", "alice", false, call("{\"type\":\"mainCancel\"}"));
        // The flag is checked only after onCancel has recorded the event, so the cancel has been
        // handled by then.
        waitFor(() -> cancelled != null);
        assertFalse(TUIKit.isIsCall());
    }

    private static String call(String data) {
        // The call payload is quoted as a JSON string and placed as the data of a single custom
        // element, so the receiver has to parse that text a second time; for {"type":"mainCancel"}
        // the data field holds that text with its quotes escaped.
        return "{\"elems\":[{\"type\":\"custom\",\"data\":" + org.json.JSONObject.quote(data) + "}]}";
    }
}
