package com.fenronix.khbuilib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import com.fenronix.media.ContentChangeStatus;
import com.fenronix.media.IContent;
import com.fenronix.media.IUser;
import com.fenronix.media.app.listener.ActivityListener;
import com.fenronix.media.app.listener.OnMsgEvenDataListener;
import com.fenronix.media.handlers.KHBLib;
import com.fenronix.media.handlers.dcenter.bean.ChatEventData;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import khbstub.room.RoomServer;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Two Appv32 peers join one room of the room server stand-in: Roomv32.join, newConsumer, chat relay, leave (jobs D2, D3, D5, D7, D8, D11). */
@RunWith(RobolectricTestRunner.class)
public class Appv32RoomTest {
    private RoomServer server;

    /** What one peer's UI is told. */
    private static class Seen implements ActivityListener, OnMsgEvenDataListener {
        final List<String> joined = new CopyOnWriteArrayList<>(), left = new CopyOnWriteArrayList<>();
        final List<String> consumed = new CopyOnWriteArrayList<>(), pubMsgs = new CopyOnWriteArrayList<>();
        @Override public void onUserJoin(IUser user) { joined.add(user.getID()); }
        @Override public void onUserLeave(IUser user) { left.add(user.getID()); }
        @Override public void onAddContent(IContent content, boolean isJoin) { if (isJoin) consumed.add(content.getIKind()); }
        @Override public void onRemoveContent(IContent content) { }
        @Override public void onContentChangeStatus(ContentChangeStatus status) { }
        @Override public void onActiveSpeaker(String userId) { }
        @Override public void onPubMsg(String pubMsg) { pubMsgs.add(pubMsg); }
        @Override public void onChatEven(ChatEventData chat) { }
        @Override public void onPeerDataChange(String change) { }
        @Override public void onDeleteMsg(String msg) { }
    }

    @Before
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        KHBLib.Companion.getInstance().init(app);
        server = new RoomServer("127.0.0.1", 0).start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void twoPeersSeeEachOtherConsumeMediaChatAndLeave() throws Exception {
        Seen seenA = new Seen(), seenB = new Seen();
        Appv32 a = peer("a", "Anna", seenA);
        waitFor(() -> seenA.joined.contains("a"));
        Appv32 b = peer("b", "Bert", seenB);

        waitFor(() -> seenB.joined.contains("a") && seenA.joined.contains("b"));
        waitFor(() -> seenB.consumed.contains("audio") && seenB.consumed.contains("video"));
        waitFor(() -> seenA.consumed.contains("audio") && seenA.consumed.contains("video"));

        a.sendPubMsg("chat:1", "chat", 0, "_all_", new JSONObject().put("text", "hello"), args -> { });
        waitFor(() -> seenB.pubMsgs.size() == 1);
        JSONObject chat = new JSONObject(seenB.pubMsgs.get(0));
        assertEquals("hello", chat.getJSONObject("body").getString("text"));
        assertEquals("a", chat.getString("from"));

        a.leave();
        waitFor(() -> seenB.left.contains("a"));
        b.leave();
    }

    private Appv32 peer(String id, String nickname, Seen seen) {
        Appv32 app = new Appv32(RuntimeEnvironment.getApplication());
        app.server("http://127.0.0.1:" + server.getPort());
        app.room("room1");
        app.peerID(id);
        app.userID(id);
        app.nickname(nickname);
        app.isProduce(true, true);
        app.setOnActivityListener(seen);
        app.setOnMessageListener(seen);
        app.join();
        return app;
    }

    /** Runs the main looper (Appv32 hands some results to it) until the condition holds, 10 s at most. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
