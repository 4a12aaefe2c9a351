/*
 * Uses ImPeer to sign a user in and log into IM, then has a second user send messages while no
 * activity is open. The test then inspects what the app posted to NotificationManager. One test
 * follows a group notification's content intent into NotificationStartConfActivity. Another checks
 * that the notification ends up pointing at the later group. The last turns the message switches
 * off and on through SpUtils.saveMesNotify.
 */
package com.ralnoren.khbnew.base;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.NotificationStartConfActivity;
import com.ralnoren.khbnew.ui.message_all.ImPeer;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMOfflinePushSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A meeting group's message that arrives in the background is the app's notification; opening it enters that meeting. The switches. */
@RunWith(RobolectricTestRunner.class)
public class KHBNotificationTest {
    private ImPeer im;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        im = new ImPeer();
        // Signs in with a phone number, then logs into IM under the user id that every send below
        // addresses directly or through its groups.
        im.signIn("13800000001");
        im.login("alice");
        // Offline push is switched on before any message is sent. The notification checks in every
        // test run with it enabled.
        TIMOfflinePushSettings settings = new TIMOfflinePushSettings();
        settings.setEnabled(true);
        TIMManager.getInstance().setOfflinePushSettings(settings);
    }

    @After
    public void tearDown() {
        im.stop();
    }

    @Test
    public void groupPushOpensTheMeetingStart() throws Exception {
        // The user joins group 8001 first, so the group message below goes to a group it belongs
        // to.
        im.post("im_group_join", "group", "8001", "user", "alice");
        // The true flag makes this a group send. The descr text, not the sound element, is
        // expected as the notification's content text.
        im.send("bob", "8001", true, "{\"elems\":[{\"type\":\"sound\",\"duration\":2}],\"descr\":\"[李四发送了一条语音消息]\"}");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);

        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("[李四发送了一条语音消息]", shadowOf(n).getContentText().toString());
        // The notification's saved intent names the activity to open and carries the group id
        // under duijiang_roomId, which is how opening it finds the meeting.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationStartConfActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("8001", open.getStringExtra("duijiang_roomId"));

        // The permissions are granted before the activity starts, so it finds them already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(NotificationStartConfActivity.class, open).setup();
        // The toast text from R.string.start_enter_conf shows the activity got as far as entering
        // the meeting.
        waitFor(() -> app.getString(R.string.start_enter_conf).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLaterMeetingsPushOpensThatMeeting() throws Exception {
        im.post("im_group_join", "group", "8001", "user", "alice");
        im.post("im_group_join", "group", "8002", "user", "alice");
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        im.send("bob", "8001", true, ImPeer.text("开会了"));
        // One notification is expected for the first group's message before the second group is
        // messaged.
        waitFor(() -> shadowOf(nm).size() == 1);
        im.send("bob", "8002", true, ImPeer.text("开会了"));
        // Once the later message arrives, the notification at index 0 must point at group 8002.
        waitFor(() -> "8002".equals(shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent().getStringExtra("duijiang_roomId")));
    }

    @Test
    public void withNotificationsOffNothingIsPostedAndWithSoundOffItIsSilent() throws Exception {
        List<TIMMessage> arrived = new CopyOnWriteArrayList<>();
        // arrived records delivered messages. The zero-notification check therefore runs only
        // after the message has arrived. The list is copy-on-write because the listener and the
        // test read and write it from different threads.
        TIMManager.getInstance().addMessageListener(msgs -> {
            arrived.addAll(msgs);
            return false;
        });
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set against the later call, the first flag is the notification switch and the third is
        // the sound switch. Here (false, true, true, true) must post nothing for a direct message.
        SpUtils.saveMesNotify(app, false, true, true, true);
        im.send("bob", "alice", false, ImPeer.text("在吗"));
        waitFor(() -> arrived.size() == 1);
        assertEquals(0, shadowOf(nm).size());

        // (true, true, false, true) turns notifications back on with sound off, so the next
        // message is posted silently.
        SpUtils.saveMesNotify(app, true, true, false, true);
        im.send("bob", "alice", false, ImPeer.text("开会了"));
        waitFor(() -> shadowOf(nm).size() == 1);
        // The notification's channel is looked up by the id it carries, and that channel must have
        // no sound set.
        assertNull(nm.getNotificationChannel(shadowOf(nm).getAllNotifications().get(0).getChannelId()).getSound());
    }
}
