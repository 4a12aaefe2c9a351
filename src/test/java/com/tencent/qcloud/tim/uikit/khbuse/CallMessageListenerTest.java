package com.tencent.qcloud.tim.uikit.khbuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

import khbstub.backend.BackendServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/** The 1:1 call signals: another user's mainCall rings this one, his mainCancel stops it. */
@RunWith(RobolectricTestRunner.class)
public class CallMessageListenerTest {
    private BackendServer server;
    private CancleCallMessageEvent cancelled;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        CommonDataUrl.setMainUrl(server.url());
        TUIKit.init(RuntimeEnvironment.getApplication(), 0, TUIKitConfigs.getConfigs());
        boolean[] in = {false};
        TUIKit.login("alice", "sig", new IUIKitCallBack() {
            public void onSuccess(Object data) { in[0] = true; }

            public void onError(String module, int errCode, String errMsg) { }
        });
        waitFor(() -> in[0]);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        TIMManager.getInstance().logout(null);
        server.stop();
    }

    @Subscribe
    public void onCancel(CancleCallMessageEvent e) { cancelled = e; }

    @Test
    public void mainCallOpensTheReceiveScreenAndMainCancelClosesIt() throws Exception {
        send("bob", "alice", "{\"elems\":[{\"type\":\"custom\",\"data\":\"{\\\"type\\\":\\\"mainCall\\\",\\\"confId\\\":\\\"900\\\",\\\"nickname\\\":\\\"Bob\\\"}\"}]}");
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.ralnoren.khbnew.ui.contact_all.activity.VideoOneToOneReceiveActivity", intent.getComponent().getClassName());
        assertEquals("bob", intent.getStringExtra("sender"));
        assertEquals("900", intent.getStringExtra("confId"));
        assertTrue(TUIKit.isIsCall());

        send("bob", "alice", "{\"elems\":[{\"type\":\"custom\",\"data\":\"{\\\"type\\\":\\\"mainCancel\\\"}\"}]}");
        waitFor(() -> cancelled != null);
        assertNotNull(cancelled);
        assertTrue(!TUIKit.isIsCall());
    }

    /** The other user's client: a message straight into the relay. */
    private void send(String from, String to, String elem) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/im_send").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("from=" + from + "&to=" + to + "&group=0&elem=" + URLEncoder.encode(elem, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }
}
