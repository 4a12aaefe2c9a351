/*
 * Checks the conversation list in the ZHIFA build against an in-process IM peer. setUp signs
 * ImPeer in, and tearDown stops it. The test sends one text from another user before building
 * ConversationActivity, waits until that conversation appears as a single row, clicks it, and
 * expects NextActivity with the ChatFragment tag and the sender's id.
 */
package com.ralnoren.khbnew.ui.zhifa;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayoutZhifa;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.ralnoren.khbnew.StartTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** In the ZHIFA build: the conversation screen lists a chat someone started, and a tap opens it. */
@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private ImPeer im;

    @Before
    public void setUp() throws Exception {
        // A fresh peer for each test, so no conversation is carried over from an earlier one.
        im = new ImPeer();
        im.login("alice");
    }

    @After
    public void tearDown() {
        im.stop();
    }

    @Test
    public void aChatFromTheListOpensInNextActivity() throws Exception {
        // Sent before the activity exists, so the list must load a conversation that already
        // exists rather than react to a live message.
        im.send("bob", "alice", false, ImPeer.text("火情已控制"));
        ConversationActivity activity = Robolectric.buildActivity(ConversationActivity.class).setup().get();
        RecyclerView list = ((ConversationLayoutZhifa) activity.findViewById(R.id.conversation_layout)).getConversationList();
        // Both counts are required: the data must be loaded and a row must be laid out, because
        // performClick needs a child view.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ChatFragment", chat.getStringExtra("tag"));
        // The chat is opened with the sender's id, not with the signed-in user's.
        assertEquals("bob", chat.getStringExtra("id"));
    }
}
