/*
 * Tests of BackendServer over real HTTP. Each test starts the server on port 0 with a room-server
 * address, posts form-encoded requests to api/<op>, and reads the JSON reply. A java.util.logging
 * handler attached to BackendServer.LOG keeps the last message, which is how the registration test
 * reads the verification code the server sends. The tests cover registration and login with
 * tokens, creating and looking up meetings, the IM relay with direct and group messages polled by
 * sequence number, and an order that stays unpaid until the test marks it paid through server.ops.
 */
package khbstub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The backend stand-in over HTTP, with form posts as the app's Retrofit client sends them. */
public class BackendServerTest {
    private BackendServer server;
    /**
     * Holds the message of the last record published to BackendServer.LOG. It starts empty so that
     * reading it before anything is logged does not hit null.
     */
    private String lastLog = "";
    private final Handler logTap = new Handler() {
        @Override public void publish(LogRecord r) { lastLog = r.getMessage(); }
        @Override public void flush() {}
        @Override public void close() {}
    };

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0, "http://127.0.0.1:4999");
        // The handler is attached after start, so only records logged after startup reach lastLog.
        BackendServer.LOG.addHandler(logTap);
    }

    @After
    public void stop() {
        BackendServer.LOG.removeHandler(logTap);
        server.stop();
    }

    @Test
    public void registeredUserLogsInAndUsesToken() throws Exception {
        // Step 1 with a number the server already knows must fail, so registration goes ahead only
        // for a new number.
        assertFalse(post("register", "step", "1", "mobile", "13800000001").get("success").getAsBoolean()); // taken number
        assertTrue(post("send", "mobile", "13911112222", "type", "register").get("success").getAsBoolean());
        // The code is taken as the last six digits of the last log message, which must be the one
        // logged by the send call just above; the message itself is the assertion text, so a
        // failure shows it.
        Matcher m = Pattern.compile("(\\d{6})$").matcher(lastLog);
        assertTrue(lastLog, m.find());
        String code = m.group(1);
        // The wrong code is chosen to differ from the real one: 000000, unless the real code is
        // 000000, in which case 111111. The reply's msg must be the fixed error text.
        assertEquals("验证码错误", post("register", "step", "2", "mobile", "13911112222", "code", "000000".equals(code) ? "111111" : "000000").get("msg").getAsString());
        assertTrue(post("register", "step", "2", "mobile", "13911112222", "code", code).get("success").getAsBoolean());
        // Step 3 repeats the code and adds the password, so the login below succeeds with secret1
        // and fails with anything else.
        assertTrue(post("register", "step", "3", "mobile", "13911112222", "code", code, "password", "secret1", "source", "2").get("success").getAsBoolean());

        assertFalse(post("login", "mobile", "13911112222", "password", "wrong!").get("success").getAsBoolean());
        String token = post("login", "mobile", "13911112222", "password", "secret1").getAsJsonObject("data").get("token").getAsString();
        assertEquals("13911112222", post("index", "token", token).getAsJsonObject("data").get("mobile").getAsString());
        // After logout, index must refuse the same token, with success false and a nonzero code.
        post("logout", "token", token);
        JsonObject after = post("index", "token", token);
        assertFalse(after.get("success").getAsBoolean());
        assertTrue(after.get("code").getAsInt() != 0);
    }

    @Test
    public void createdMeetingIsListedAndConfigNamesRoomServer() throws Exception {
        String token = login();
        // Empty strings are sent for both passwords, yet info below reports mainPassword abcd, so
        // the server fills in a host password the client never sent.
        String cid = post("create", "token", token, "name", "周会", "detail", "", "startTime", "2026-12-20 10:00:00",
                "stopTime", "2026-12-20 11:30:00", "normalPassword", "", "mainPassword", "", "repeat", "n", "mainAudio", "1",
                "mainVideo", "1", "participantVideo", "0", "participantAudio", "1", "confMode", "freeCamera", "confdoc", "")
                .getAsJsonObject("data").get("cid").getAsString();
        // The listing's data is an array whose second element holds list, and the new meeting must
        // be its first entry.
        JsonArray list = post("all", "token", token, "pageCount", "10", "page", "0").getAsJsonArray("data")
                .get(1).getAsJsonObject().getAsJsonArray("list");
        assertEquals(cid, list.get(0).getAsJsonObject().get("cid").getAsString());
        JsonObject info = post("info", "token", token, "cid", cid).getAsJsonObject("data");
        assertEquals("周会", info.get("name").getAsString());
        assertEquals("abcd", info.get("mainPassword").getAsString());
        // config answers even with an empty token, and its address is the room-server address
        // given to start; an unknown room id makes it fail.
        JsonObject config = post("config", "token", "", "roomId", cid).getAsJsonObject("data");
        assertEquals("http://127.0.0.1:4999", config.get("address").getAsString());
        assertEquals(0, config.get("participantVideo").getAsInt());
        assertFalse(post("config", "token", token, "roomId", "123456789").get("success").getAsBoolean());
    }

    @Test
    public void imRelayCarriesDirectAndGroupMessages() throws Exception {
        String token = login();
        post("add_group_member", "token", token, "roomId", "100000001", "username", "khb10002");
        post("im_group_join", "group", "100000001", "user", "khb10001");
        // One direct message to khb10002 and one group message to the room it was added to, so its
        // poll from 0 returns two entries, the direct one first.
        post("im_send", "from", "khb10001", "to", "khb10002", "group", "0", "elem", "{\"text\":\"hi\"}");
        int seq = post("im_send", "from", "khb10001", "to", "100000001", "group", "1", "elem", "{\"text\":\"all\"}")
                .getAsJsonObject("data").get("seq").getAsInt();
        JsonArray forB = post("im_poll", "user", "khb10002", "after", "0").getAsJsonArray("data");
        assertEquals(2, forB.size());
        assertEquals("{\"text\":\"hi\"}", forB.get(0).getAsJsonObject().get("elem").getAsString());
        // Polling after the group message's seq returns nothing, so seq is the newest entry for
        // this user; khb10003, never added, gets nothing at all.
        assertEquals(0, post("im_poll", "user", "khb10002", "after", "" + seq).getAsJsonArray("data").size());
        assertEquals(0, post("im_poll", "user", "khb10003", "after", "0").getAsJsonArray("data").size());
        post("im_group_quit", "group", "100000001", "user", "khb10002");
        // After khb10002 quits, only khb10001, who joined through im_group_join, is left in the
        // member list.
        assertEquals("[\"khb10001\"]", post("im_group_members", "group", "100000001").get("data").toString());
    }

    @Test
    public void orderStaysUnpaid() throws Exception {
        String token = login();
        String order = post("appPay", "token", token, "id", "2", "period", "m", "kind", "p", "num", "1", "index", "", "orderType", "1")
                .getAsJsonObject("data").get("orderNum").getAsString();
        // While the order is unpaid, payVerify fails and planrecord lists it with payStatus 2.
        // Once ops.markPaid has run, payVerify succeeds and reports money 99.00.
        assertFalse(post("payVerify", "token", token, "out_trade_no", order).get("success").getAsBoolean());
        assertEquals("2", post("planrecord", "token", token, "payStatus", "all").getAsJsonArray("data").get(0).getAsJsonObject()
                .get("payStatus").getAsString());
        server.ops.markPaid(order);
        assertEquals("99.00", post("payVerify", "token", token, "out_trade_no", order).getAsJsonObject("data").get("money").getAsString());
    }

    private String login() throws Exception {
        // Logs in as the account the server already holds (the number that step 1 of registration
        // refuses) and returns its token.
        return post("login", "mobile", "13800000001", "password", "123456").getAsJsonObject("data").get("token").getAsString();
    }

    /**
     * kv holds keys and values in turn and must have an even length. Only the values are
     * URL-encoded, so keys must be plain: ("a","1","b","x y") gives the body a=1&b=x+y.
     */
    private JsonObject post(String op, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "api/" + op).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) { o.write(body.toString().getBytes(StandardCharsets.UTF_8)); }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The reply is read in full before it is parsed. HttpURLConnection throws from
        // getInputStream on an error status, so every op the tests call must answer with a JSON
        // object even when success is false.
        try (InputStream in = c.getInputStream()) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        return new JsonParser().parse(new String(out.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
