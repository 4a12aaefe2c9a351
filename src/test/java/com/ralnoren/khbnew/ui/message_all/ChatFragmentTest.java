/*
 * Opens ChatFragment inside NextActivity as the signed-in IM user and checks what reaches the
 * other user's inbox on the relay run by ImPeer. open builds the screen from the tag, left,
 * isGroup and id extras and records each controller in opened, so tearDown can destroy every
 * screen before ImPeer stops. type and talk drive the input bar as a user would, while inbox and
 * bobGotASoundIn poll the relay for what arrived. Every check goes through waitFor, because
 * delivery runs through the main looper. Group chats need the other user to join the group on the
 * relay first.
 */
package com.ralnoren.khbnew.ui.message_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.activity.PoiAroundSearchActivity;
import com.ralnoren.khbnew.ui.message_all.event.SendLocationEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A chat sends text to the other user and to a meeting's group; a location goes out from the picker and its card opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /**
     * Created fresh for each test and logged in as alice in setUp.
     */
    private ImPeer im;
    /**
     * Every chat screen opened during a test, in opening order;
     * aChatReturnedToFromTheBackStackStillSends reads the first entry back.
     */
    private final java.util.List<ActivityController<NextActivity>> opened = new java.util.ArrayList<>();

    @Before
    public void setUp() throws Exception {
        im = new ImPeer();
        im.login("alice");
    }

    @After
    public void tearDown() {
        // chats left open would still take the next test's EventBus events (a location to send)
        for (ActivityController<NextActivity> screen : opened) screen.destroy();
        // Stopped last, after all the screens are destroyed.
        im.stop();
    }

    private ChatLayout open(String id, boolean group) {
        // tag picks ChatFragment inside NextActivity. id is the peer user or group id, and isGroup
        // says which of the two it is.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class)
                .putExtra("tag", "ChatFragment").putExtra("left", 1).putExtra("isGroup", group).putExtra("id", id);
        ActivityController<NextActivity> screen = Robolectric.buildActivity(NextActivity.class, intent).setup();
        opened.add(screen);
        return screen.get().findViewById(R.id.chat_layout);
    }

    private void type(ChatLayout chat, String text) {
        chat.getInputLayout().getInputText().setText(text);
        chat.getInputLayout().getSendButton().performClick();
    }

    @Test
    public void sendsTextOneToOneAndToTheMeetingGroup() throws Exception {
        type(open("bob", false), "hello bob");
        waitFor(() -> inbox("bob").contains("hello bob"));

        // The other user joins group 8001 on the relay, so the group message sent below is
        // delivered to their inbox as well.
        im.post("im_group_join", "group", "8001", "user", "bob");
        ChatLayout group = open("8001", true);
        // The title shows the group id once the chat has loaded.
        waitFor(() -> "8001".equals(group.getTitleBar().getCenterTitle().getText().toString()));
        type(group, "hello room");
        // Both the relay copy and exactly one row in the local message list are required.
        waitFor(() -> inbox("bob").contains("hello room") && group.getMessageLayout().getChildCount() == 1);
    }

    @Test
    public void aMeetingsGroupChatIsTitledAfterTheMeeting() throws Exception {
        // A seeded account logs in on the backend to get the token that add_group_member needs.
        String token = new JSONObject(im.post("login", "mobile", "13800000003", "password", "123456")).getString("token");
        im.post("add_group_member", "token", token, "roomId", "100000003", "username", "khb10003"); // as entering the room does
        ChatLayout group = open("100000003", true);
        // The title must become the meeting's name from the backend instead of the room id.
        waitFor(() -> "王五的会议室".equals(group.getTitleBar().getCenterTitle().getText().toString()));
    }

    /** Holds the talk button and lets go. */
    private void talk(ChatLayout chat) {
        // The talk button is the first child of the input bar's first child.
        View voice = ((android.view.ViewGroup) chat.getInputLayout().getChildAt(0)).getChildAt(0);
        // A down followed at once by an up, both at time zero and coordinate zero, makes one press
        // and release.
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        voice.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void sendsAVoiceClipOneToOneAndToTheMeetingGroup() throws Exception {
        ChatLayout chat = open("bob", false);
        talk(chat);
        // Both a sound element in the peer's inbox and one row in this chat must appear.
        waitFor(() -> bobGotASoundIn("bob") && chat.getMessageLayout().getChildCount() == 1);

        im.post("im_group_join", "group", "8001", "user", "bob");
        ChatLayout group = open("8001", true);
        talk(group);
        waitFor(() -> bobGotASoundIn("8001") && group.getMessageLayout().getChildCount() == 1);
    }

    /**
     * Parses the inbox as a JSON array and looks for a message to the given id whose elem, itself
     * a JSON string, starts with an element of type sound. Any parse error is rethrown as an
     * AssertionError so the test fails.
     */
    private boolean bobGotASoundIn(String to) {
        try {
            JSONArray in = new JSONArray(inbox("bob"));
            for (int i = 0; i < in.length(); i++) {
                JSONObject m = in.getJSONObject(i);
                if (to.equals(m.getString("to")) && new JSONObject(m.getString("elem")).getJSONArray("elems").getJSONObject(0).getString("type").equals("sound")) return true;
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void locationIsPickedSentAndItsCardOpens() throws Exception {
        ChatLayout chat = open("bob", false);
        // The more button is the first child of the input bar's second child, and clicking it must
        // open PoiAroundSearchActivity.
        View more = ((android.view.ViewGroup) chat.getInputLayout().getChildAt(1)).getChildAt(0);
        more.performClick();
        assertEquals(PoiAroundSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The picker's result is delivered by posting SendLocationEvent on the default EventBus
        // directly.
        EventBus.getDefault().post(new SendLocationEvent("Cafe", "1 Main St", 39.9, 116.4));
        // The relay copy carries the name and address joined by a comma, and the card shows them
        // on two separate lines.
        waitFor(() -> inbox("bob").contains("Cafe,1 Main St") && chat.getMessageLayout().getChildCount() == 1);
        View card = chat.getMessageLayout().getChildAt(0).findViewById(R.id.itemView);
        assertEquals("Cafe", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1 Main St", ((TextView) card.findViewById(R.id.tv_address)).getText().toString());
        card.performClick();
        // Tapping the card with no map app installed must show this toast.
        assertEquals("请先安装地图APP", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReceivedLocationWithoutACommaShowsItAsTheName() throws Exception {
        ChatLayout chat = open("bob", false);
        // A location whose desc has no comma arrives from the peer, and the card must put all of
        // that text in the name.
        im.send("bob", "alice", false, "{\"elems\":[{\"type\":\"location\",\"lat\":39.9,\"lng\":116.4,\"desc\":\"Cafe\"}]}");
        waitFor(() -> chat.getMessageLayout().getChildCount() == 1);
        View card = chat.getMessageLayout().getChildAt(0).findViewById(R.id.itemView);
        assertEquals("Cafe", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aChatReturnedToFromTheBackStackStillSends() throws Exception {
        open("bob", false);
        android.support.v4.app.FragmentManager fm = opened.get(0).get().getSupportFragmentManager();
        // Another fragment replaces the chat and is then popped, so the chat comes back from the
        // back stack and its layout is looked up again before typing.
        fm.beginTransaction().replace(R.id.frame_next, new android.support.v4.app.Fragment()).addToBackStack(null).commit();
        fm.executePendingTransactions();
        fm.popBackStackImmediate();
        type(opened.get(0).get().findViewById(R.id.chat_layout), "back again");
        waitFor(() -> inbox("bob").contains("back again"));
    }

    /**
     * Returns everything the relay holds for the user from position 0 on, as JSON text. Failures
     * become AssertionError so the call can sit inside waitFor lambdas, which cannot throw checked
     * exceptions.
     */
    private String inbox(String user) {
        try {
            return im.post("im_poll", "user", user, "after", "0");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
