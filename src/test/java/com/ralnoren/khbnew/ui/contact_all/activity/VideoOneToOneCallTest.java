/*
 * Exercises the one-to-one video call over an ImPeer relay whose server also backs the REST API,
 * so sign-in and IM share one endpoint. In each test the app plays one side, as
 * VideoOneToOneCallActivity for the caller or VideoOneToOneReceiveActivity for the callee, while
 * the test sends the other side's custom messages with im.send and reads inboxes through im_poll.
 * A call that goes through is proven by a KHBActivity start and the room ID left in KHBEngine's
 * config, which tearDown clears so the next test starts without one. The timeout tests push the
 * screens' private tick counter to one below its limit by reflection instead of waiting out the
 * real seconds.
 */
package com.ralnoren.khbnew.ui.contact_all.activity;

import static com.ralnoren.khbnew.ui.message_all.ImPeer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.fenronix.khbuilib.engine.KHBEngine;
import com.fenronix.khbuilib.ui.KHBActivity;
import com.ralnoren.khbnew.R;
import com.ralnoren.khbnew.ui.contact_all.ContactsBackend;
import com.ralnoren.khbnew.ui.contact_all.bean.MemberListBean;
import com.ralnoren.khbnew.ui.message_all.ImPeer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * 张三 (khb10001, room 100000001) video-calls 李四 (khb10002) over the IM relay. Each test runs one side in the app,
 * the other side talks to the relay directly. Both sides end in the caller's room; a decline closes the caller's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoOneToOneCallTest {
    /** 张三's ring for 李四, as the relay carries it. */
    private static final String MAIN_CALL = "{\"elems\":[{\"type\":\"custom\",\"data\":\"{\\\"type\\\":\\\"mainCall\\\",\\\"confId\\\":\\\"100000001\\\",\\\"nickname\\\":\\\"张三\\\"}\"}]}";
    /**
     * The relay and the server it runs, stopped in tearDown.
     */
    private ImPeer im;
    private ContactsBackend backend;

    @Before
    public void setUp() throws Exception {
        im = new ImPeer();
        // Reuses the relay's server, so ApiManager and the IM client reach the same process.
        backend = new ContactsBackend(im.server);
        com.ralnoren.khbnew.ui.home_all.HomeBackend.allowNextStart(); // the tests share one process: an earlier test's join is not a double tap
        // Every test begins with the camera, audio and storage permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Clears the room so that meetingRoom() in a later test can't read a config left over from
        // this one.
        KHBEngine.Companion.getInstance().setConfig(null);
        im.stop();
    }

    /**
     * Only the username and nickname are filled in; the call screen gets nothing more about the
     * callee.
     */
    private static MemberListBean lisi() {
        MemberListBean bean = new MemberListBean();
        bean.setUsername("khb10002");
        bean.setNickname("李四");
        return bean;
    }

    /** Waits for the meeting screen and returns the room it was started for. */
    private static String meetingRoom() throws Exception {
        // Intents for other screens are popped and skipped, while the meeting Intent is only
        // peeked, so it stays in the queue.
        waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null && !KHBActivity.class.getName().equals(next.getComponent().getClassName())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next != null && KHBActivity.class.getName().equals(next.getComponent().getClassName());
        });
        // The room is read from KHBEngine rather than from the Intent, so it shows what the engine
        // was configured with.
        return KHBEngine.Companion.getInstance().getConfig().getRoomID();
    }

    private String inbox(String user) throws Exception {
        // after 0 asks for the whole inbox, so every poll includes the earlier messages as well.
        return im.post("im_poll", "user", user, "after", "0");
    }

    @Test
    public void theCallerRingsAndEntersHisRoomWhenAnswered() throws Exception {
        backend.login("13800000001");
        // The IM login has to match the signed-in user, which is khb10001 for the first account.
        im.login("khb10001");
        VideoOneToOneCallActivity call = Robolectric.buildActivity(VideoOneToOneCallActivity.class,
                new Intent().putExtra("userBean", lisi())).setup().get();
        // The ring travels asynchronously, so the callee's inbox is polled, and any error counts
        // as not arrived yet.
        waitFor(() -> {
            try { return inbox("khb10002").contains("mainCall"); } catch (Exception e) { return false; }
        });
        // The ring carries the caller's room, 100000001.
        assertTrue(inbox("khb10002").contains("100000001"));

        // A calledCall from the callee is the answer; the caller is expected to start the meeting
        // in his own room and finish the ringing screen.
        im.send("khb10002", "khb10001", false, "{\"elems\":[{\"type\":\"custom\",\"data\":\"{\\\"type\\\":\\\"calledCall\\\"}\"}]}");
        assertEquals("100000001", meetingRoom());
        assertTrue(call.isFinishing());
    }

    @Test
    public void theCalleeAnswersIntoTheCallersRoom() throws Exception {
        backend.login("13800000002");
        im.login("khb10002");
        // Sends the ring as if from khb10001; the app's reaction is a started receive screen,
        // which Robolectric only records.
        im.send("khb10001", "khb10002", false, MAIN_CALL);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The recorded Intent is built into a real activity, so the ring's extras reach it.
        VideoOneToOneReceiveActivity receive = Robolectric.buildActivity(VideoOneToOneReceiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Answering joins the caller's room and notifies the caller, which is why the test then
        // waits for calledCall in khb10001's inbox.
        receive.findViewById(R.id.iv_receive).performClick();
        assertEquals("100000001", meetingRoom());
        waitFor(() -> {
            try { return inbox("khb10001").contains("calledCall"); } catch (Exception e) { return false; }
        });
    }

    @Test
    public void aDeclineClosesTheCallersScreen() throws Exception {
        backend.login("13800000001");
        im.login("khb10001");
        VideoOneToOneCallActivity call = Robolectric.buildActivity(VideoOneToOneCallActivity.class,
                new Intent().putExtra("userBean", lisi())).setup().get();
        // A calledCancel from the callee is the decline.
        im.send("khb10002", "khb10001", false, "{\"elems\":[{\"type\":\"custom\",\"data\":\"{\\\"type\\\":\\\"calledCancel\\\"}\"}]}");
        waitFor(call::isFinishing);
    }

    /** Puts the screen's 1 s tick counter one short of its limit, so the next real tick is the timeout. */
    private static void nearTimeout(Object screen, int limit) throws Exception {
        java.lang.reflect.Field count = screen.getClass().getDeclaredField("timeCount");
        count.setAccessible(true);
        // The field is looked up on the runtime class itself, so it has to be declared there;
        // getDeclaredField throws if it sits in a superclass. With a limit of 40 it becomes 39,
        // and the next tick reaches 40.
        count.setInt(screen, limit - 1);
    }

    @Test
    public void noAnswerIn40sTellsTheCaller() throws Exception {
        backend.login("13800000001");
        im.login("khb10001");
        ActivityController<VideoOneToOneCallActivity> call = Robolectric.buildActivity(VideoOneToOneCallActivity.class,
                new Intent().putExtra("userBean", lisi())).setup();
        // 40 is the caller's limit, and the toast is the sign that the timeout fired.
        nearTimeout(call.get(), 40);
        waitFor(() -> call.get().getString(R.string.user_not_exit_please_call).equals(ShadowToast.getTextOfLatestToast()));
        // Destroyed explicitly, because nothing in the test finishes the call screen.
        call.destroy();
    }

    @Test
    public void noAnswerIn45sClosesTheCalleesScreen() throws Exception {
        backend.login("13800000002");
        im.login("khb10002");
        im.send("khb10001", "khb10002", false, MAIN_CALL);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<VideoOneToOneReceiveActivity> receive = Robolectric.buildActivity(VideoOneToOneReceiveActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        // The callee's limit is 45 ticks, longer than the caller's 40.
        nearTimeout(receive.get(), 45);
        waitFor(receive.get()::isFinishing);
        // The timeout toast is checked only after the screen has finished.
        assertEquals(receive.get().getString(R.string.connect_out_time), ShadowToast.getTextOfLatestToast());
        receive.destroy();
    }
}
