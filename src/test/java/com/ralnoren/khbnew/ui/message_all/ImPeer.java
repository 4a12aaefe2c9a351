/*
 * Gives the IM tests a running BackendServer on a free port, and its constructor points the app's
 * static main URL and API at that server, so it must be built before any screen. login starts
 * TUIKit and signs the app in, waiting on the main looper for the callback. post sends
 * form-encoded requests to the server's api path and returns the reply's data field; send, signIn
 * and the tests' inbox reads all go through it. waitFor is the shared polling loop, and stop logs
 * out of IM and shuts the server down.
 */
package com.ralnoren.khbnew.ui.message_all;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnoren.khbnew.api.ApiManager;
import com.ralnoren.khbnew.utils.SpUtils;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.khbuse.CommonDataUrl;

import khbstub.backend.BackendServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

/**
 * Tests' IM set-up: the backend stand-in on a free port, this app signed in to IM as "alice", and the other user's
 * device ("bob"), which talks to the relay directly.
 */
public class ImPeer {
    public final BackendServer server;

    public ImPeer() throws Exception {
        // Port 0 lets the server pick a free port, which is then read back through url().
        server = BackendServer.start(0, "http://127.0.0.1:4443");
        CommonDataUrl.setMainUrl(server.url());
        ApiManager.initApi(server.url());
    }

    /** Signs a seeded account in on the backend and keeps its token as the app does. */
    public void signIn(String mobile) throws Exception {
        String token = new JSONObject(post("login", "mobile", mobile, "password", "123456")).getString("token");
        // Saved into the user info under the token key.
        SpUtils.saveUserInfo(RuntimeEnvironment.getApplication(), "token", token);
    }

    /** Signs this app in to IM (TUIKit) as user. */
    public void login(String user) throws Exception {
        TUIKit.init(RuntimeEnvironment.getApplication(), 0, TUIKitConfigs.getConfigs());
        // A one-element array lets the callback set a flag that the waitFor lambda reads. On an
        // error the flag stays false and the wait fails after about 5 s.
        boolean[] in = {false};
        TUIKit.login(user, "sig", new IUIKitCallBack() {
            public void onSuccess(Object data) { in[0] = true; }

            public void onError(String module, int errCode, String errMsg) { }
        });
        waitFor(() -> in[0]);
    }

    public void stop() {
        // IM logout is done before the server stops.
        TIMManager.getInstance().logout(null);
        server.stop();
    }

    /** The other device sends one message (elem = the message's JSON). */
    public void send(String from, String to, boolean group, String elem) throws Exception {
        // The group flag is sent as 1 or 0.
        post("im_send", "from", from, "to", to, "group", group ? "1" : "0", "elem", elem);
    }

    public static String text(String text) throws Exception {
        // JSONObject.quote escapes the text, so quotes or backslashes in it still give valid JSON.
        return "{\"elems\":[{\"type\":\"text\",\"text\":" + JSONObject.quote(text) + "}]}";
    }

    /** The relay's reply data, as JSON text. */
    public String post(String op, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds name and value pairs. Values are URL-encoded and pairs are joined by &, as in
        // user=bob&after=0. An odd-length form throws an index error.
        for (int i = 0; i < form.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        // api/ and the op name are appended straight after server.url().
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/" + op).openConnection();
        // Setting doOutput makes the request carry the body written below.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            // Copies the reply in 4096-byte chunks until the stream ends.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        }
        // Only the data field is returned. A missing field gives the text null, and an object or
        // array gives its JSON text.
        return String.valueOf(new JSONObject(buf.toString("UTF-8")).opt("data"));
    }

    /** Runs the main looper until cond holds (at most 5 s). */
    public static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Runs up to 100 rounds, each a 50 ms sleep followed by a main-looper idle, for about 5 s.
        // The final assert fails the test if the condition still does not hold.
        for (int i = 0; i < 100 && !cond.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.getAsBoolean());
    }
}
