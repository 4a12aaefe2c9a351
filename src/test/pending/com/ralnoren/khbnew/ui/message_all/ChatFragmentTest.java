package com.ralnoren.khbnew.ui.message_all;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NextActivity;
import com.ralnoren.khbnew.ui.message_all.activity.PoiAroundSearchActivity;
import com.ralnoren.khbnew.ui.message_all.event.SendLocationEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A chat sends text to the other user and to a meeting's group; a location goes out from the picker and its card opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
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

    private ChatLayout open(String id, boolean group) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NextActivity.class)
                .putExtra("tag", "ChatFragment").putExtra("left", 1).putExtra("isGroup", group).putExtra("id", id);
        return Robolectric.buildActivity(NextActivity.class, intent).setup().get().findViewById(R.id.chat_layout);
    }

    private void type(ChatLayout chat, String text) {
        chat.getInputLayout().getInputText().setText(text);
        chat.getInputLayout().getSendButton().performClick();
    }

    @Test
    public void sendsTextOneToOneAndToTheMeetingGroup() throws Exception {
        type(open("bob", false), "hello bob");
        waitFor(() -> inbox("bob").contains("hello bob"));

        im.post("im_group_join", "group", "8001", "user", "bob");
        ChatLayout group = open("8001", true);
        waitFor(() -> "8001".equals(group.getTitleBar().getCenterTitle().getText().toString()));
        type(group, "hello room");
        waitFor(() -> inbox("bob").contains("hello room") && group.getMessageLayout().getChildCount() == 1);
    }

    @Test
    public void locationIsPickedSentAndItsCardOpens() throws Exception {
        ChatLayout chat = open("bob", false);
        View more = ((android.view.ViewGroup) chat.getInputLayout().getChildAt(1)).getChildAt(0);
        more.performClick();
        assertEquals(PoiAroundSearchActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().post(new SendLocationEvent("Cafe", "1 Main St", 39.9, 116.4));
        waitFor(() -> inbox("bob").contains("Cafe,1 Main St") && chat.getMessageLayout().getChildCount() == 1);
        View card = chat.getMessageLayout().getChildAt(0).findViewById(R.id.itemView);
        assertEquals("Cafe", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("1 Main St", ((TextView) card.findViewById(R.id.tv_address)).getText().toString());
        card.performClick();
        assertEquals("请先安装地图APP", ShadowToast.getTextOfLatestToast());
    }

    private String inbox(String user) {
        try {
            return im.post("im_poll", "user", user, "after", "0");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
