/*
 * Hosts MessageAllFragment in a plain FragmentActivity and checks the conversation list it builds
 * from messages other users send through ImPeer. texts flattens each row's visible TextViews into
 * one line of name, last message and unread count joined by bars, and every assert compares
 * against that string. Taps are checked through the intent they start, and long presses through
 * the popup list that menu fetches. The find-switch test also signs a seeded account in so the
 * server's message categories can load.
 */
package com.ralnoren.khbnew.ui.message_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** The messages tab lists the conversations others started, with the last message and unread count; a tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    private ImPeer im;

    @Before
    public void setUp() throws Exception {
        im = new ImPeer();
        im.login("alice");
    }

    @After
    public void tearDown() {
        im.stop();
    }

    @Test
    public void listsOneToOneAndGroupMessagesWithUnreadCounts() throws Exception {
        // alice joins group 8001 first, so the group messages sent below are hers as well.
        im.post("im_group_join", "group", "8001", "user", "alice");
        im.send("bob", "alice", false, ImPeer.text("hi alice"));
        im.send("bob", "8001", true, ImPeer.text("meeting at 3"));
        im.send("bob", "8001", true, ImPeer.text("room is open"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageAllFragment()).commitNow();
        waitFor(() -> activity.findViewById(R.id.conversation_layout) != null);
        RecyclerView list = ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getConversationList();
        // Expects two conversations: the group with its last message and two unread, and the
        // one-to-one chat with one unread. Each row reads as name|last message|count.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2 
                && texts(list).contains("8001|room is open|2") && texts(list).contains("bob|hi alice|1"));

        String shown = texts(list);

        // Row order is not fixed here, so bob's row is picked from the first line of texts.
        View bobRow = list.getChildAt(shown.startsWith("bob") ? 0 : 1);
        bobRow.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(NextActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("ChatFragment", chat.getStringExtra("tag"));
        assertEquals("bob", chat.getStringExtra("id"));
        assertFalse(chat.getBooleanExtra("isGroup", true));
    }

    @Test
    public void longPressPinsThenDeletesAConversation() throws Exception {
        im.send("bob", "alice", false, ImPeer.text("first"));
        im.send("carol", "alice", false, ImPeer.text("second"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageAllFragment()).commitNow();
        waitFor(() -> activity.findViewById(R.id.conversation_layout) != null);
        RecyclerView list = ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getConversationList();
        waitFor(() -> list.getChildCount() == 2);
        // The conversation with the later message must be listed first.
        assertTrue(texts(list).startsWith("carol"));

        // Long-pressing the second row, bob's, opens the popup. Item 0 pins the conversation,
        // which moves it to the top with the pinned prefix.
        list.getChildAt(1).performLongClick();
        menu().performItemClick(null, 0, 0); // pin bob
        waitFor(() -> texts(list).startsWith("[置顶] bob"));

        list.getChildAt(0).performLongClick();
        // On a pinned row the first entry changes to unpin, and deletion stays at position 1.
        assertEquals("取消置顶", ((PopMenuAction) menu().getAdapter().getItem(0)).getActionName());
        menu().performItemClick(null, 1, 1); // delete bob
        waitFor(() -> list.getChildCount() == 1 && texts(list).startsWith("carol"));
    }

    /**
     * The list in the most recent popup window, whose adapter holds the PopMenuAction entries.
     */
    private static android.widget.ListView menu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_menu_list);
    }

    @Test
    public void findSwitchShowsTheServersMessageCategories() throws Exception {
        im.signIn("13800000001");
        // Only the find switch is stored, and it turns on the category list.
        SpUtils.saveSwitches(RuntimeEnvironment.getApplication(), Collections.singletonMap("find", true));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageAllFragment()).commitNow();
        waitFor(() -> activity.findViewById(R.id.conversation_layout) != null);
        RecyclerView categories = ((ConversationLayout) activity.findViewById(R.id.conversation_layout)).getRecyclerView();
        // The server's two categories are expected as two rows, each with one visible text.
        waitFor(() -> categories.getChildCount() == 2);

        assertEquals("产品动态\n使用帮助\n", texts(categories));
        categories.getChildAt(1).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals("MessageFragment", open.getStringExtra("tag"));
        // The second category must open MessageFragment with message id 2.
        assertEquals(2, open.getIntExtra("message_id", 0));
    }

    /** Each row's texts joined by "|", rows by newline. */
    private static String texts(ViewGroup list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) sb.append(collect(list.getChildAt(i), new StringBuilder())).append('\n');
        // Drops the bar after each row's last text, so a row collected as bob|hi alice|1| becomes
        // bob|hi alice|1.
        return sb.toString().replace("|\n", "\n");
    }

    private static StringBuilder collect(View v, StringBuilder sb) {
        // Walks the views depth-first and appends visible TextViews in layout order. A hidden
        // TextView is skipped, but the children of a hidden group are still visited.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        return sb;
    }
}
