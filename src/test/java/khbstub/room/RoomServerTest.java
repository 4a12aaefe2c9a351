/*
 * Tests of RoomServer through real socket.io clients over websocket, with a BackendServer behind
 * it for room data such as the host password. Both servers start once for the whole class, and
 * each test instance gets a fresh room name from the static counter, so tests never share peers.
 * connect registers a listener for each event of interest that queues the event name with its
 * arguments, and next and nextRaw take from that queue in order. request and emit send with an ack
 * and wait up to five seconds for its first argument.
 */
package khbstub.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import khbstub.backend.BackendServer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Two socket.io 1.x clients (as Appv32 connects them) speak the room protocol of notes/media.md §6 with the stand-in. */
public class RoomServerTest {
    private static BackendServer backend;
    private static RoomServer server;
    private static int rooms;
    /**
     * JUnit builds a new instance for every test, so this initializer gives r1, r2 and so on; the
     * host-password test replaces the name with a room the backend already holds.
     */
    private String room = "r" + ++rooms;
    private Socket a, b;
    private final BlockingQueue<Object[]> inA = new LinkedBlockingQueue<>(), inB = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void start() throws Exception {
        backend = BackendServer.start(0, "http://127.0.0.1:4443");
        // The room server is given the backend's url; the host-password test relies on the
        // backend's data for room 100000001.
        server = new RoomServer("127.0.0.1", 0, backend.url()).start();
    }

    @AfterClass
    public static void stop() {
        server.stop();
        backend.stop();
    }

    @After
    public void close() {
        // Only the sockets this test opened are closed; a test that used one peer leaves b null.
        for (Socket s : new Socket[]{a, b}) if (s != null) s.close();
    }

    @Test
    public void twoPeersJoinProduceConsumeChatAndLeave() throws Exception {
        a = connect("a", inA);
        // The router's first codec must be opus before any transport has been made.
        JSONObject caps = request(a, "getRouterRtpCapabilities", "");
        assertEquals("audio/opus", caps.getJSONArray("codecs").getJSONObject(0).getString("mimeType"));
        String sendA = joinPeer(a, "A").getString("id");
        // A's first join finds an empty room, so peers has length 0.
        assertEquals(0, request(a, "join", new JSONObject().put("appData", new JSONObject().put("displayName", "A")))
            .getJSONArray("peers").length());
        // The producer is sent with payload type 111, while B's consumer below must carry 100
        // instead.
        String audio = request(a, "produce", new JSONObject().put("transportId", sendA).put("kind", "audio")
            .put("rtpParameters", new JSONObject().put("codecs", new JSONArray().put(new JSONObject().put("mimeType", "audio/opus")
                .put("payloadType", 111).put("clockRate", 48000).put("channels", 2))).put("rtcp", new JSONObject().put("cname", "ca"))))
            .getString("id");

        b = connect("b", inB);
        String sendB = joinPeer(b, "B").getString("id");
        // B's join lists A with the displayName A sent, and A is then told of B through a newPeer
        // notification.
        JSONObject join = request(b, "join", new JSONObject().put("appData", new JSONObject().put("displayName", "B")));
        assertEquals("A", join.getJSONArray("peers").getJSONObject(0).getJSONObject("appData").getString("displayName"));
        JSONObject newPeer = next(inA, "notification");
        assertEquals("newPeer", newPeer.getString("method"));
        assertEquals("B", newPeer.getJSONObject("data").getJSONObject("appData").getString("displayName"));

        // A's producer, made before B came, reaches B as a newConsumer request with the router's payload type
        Object[] req = nextRaw(inB, "request");
        JSONObject consumer = ((JSONObject) req[0]).getJSONObject("data");
        assertEquals("newConsumer", ((JSONObject) req[0]).getString("method"));
        assertEquals(audio, consumer.getString("producerId"));
        assertEquals("a", consumer.getString("peerId"));
        assertEquals(100, consumer.getJSONObject("rtpParameters").getJSONArray("codecs").getJSONObject(0).getInt("payloadType"));
        ((Ack) req[1]).call(new JSONObject());
        String consumerId = consumer.getString("id");
        // B pausing its consumer gets {} back. A pausing the producer then makes the server send B
        // a consumerPaused notification.
        assertEquals("{}", request(b, "pauseConsumer", new JSONObject().put("consumerId", consumerId)).toString());
        request(a, "pauseProducer", new JSONObject().put("producerId", audio));
        assertEquals("consumerPaused", next(inB, "notification").getString("method"));

        // A message to _all_ reaches B stamped with from a, and server-history returns it to B
        // even though it was sent with save 0.
        a.emit("pub-msg", new JSONObject().put("id", "chat:1").put("save", 0).put("to", "_all_").put("name", "chat")
            .put("body", new JSONObject().put("text", "hello")));
        JSONObject chat = next(inB, "pub-msg");
        assertEquals("hello", chat.getJSONObject("body").getString("text"));
        assertEquals("a", chat.getString("from"));
        b.emit("server-history");
        assertEquals("hello", next(inB, "server-history").getJSONArray("msgs").getJSONObject(0).getJSONObject("body").getString("text"));

        // set-peer-data sent to _all_ reaches B as peer-data-changed with the same target and
        // data.
        a.emit("set-peer-data", new JSONObject().put("to", "_all_").put("target", "a").put("data", new JSONObject().put("host", "a")));
        JSONObject changed = next(inB, "peer-data-changed");
        assertEquals("a", changed.getString("target"));
        assertEquals("a", changed.getJSONObject("data").getString("host"));

        // A's leave notification makes the server first close B's consumer of A's producer and
        // then send B A's peer id, in that order.
        a.emit("notification", new JSONObject().put("method", "leave").put("target", "peer").put("notification", true));
        JSONObject closed = next(inB, "notification");
        assertEquals("consumerClosed", closed.getString("method"));
        assertEquals(consumerId, closed.getJSONObject("data").getString("consumerId"));
        assertEquals("a", next(inB, "notification").getJSONObject("data").getString("peerId"));
    }

    @Test
    public void requestsOutsideTheRulesAnswerAnError() throws Exception {
        a = connect("a", inA);
        // Each of these is refused with an answer that carries error: produce before join,
        // connectWebRtcTransport for an unknown transport after join, and a second join by the
        // same peer.
        assertTrue(request(a, "produce", new JSONObject().put("transportId", "x").put("kind", "audio")).has("error"));
        request(a, "join", new JSONObject().put("appData", new JSONObject()));
        assertTrue(request(a, "connectWebRtcTransport", new JSONObject().put("transportId", "x")).has("error"));
        assertTrue(request(a, "join", new JSONObject().put("appData", new JSONObject())).has("error"));
    }

    @Test
    public void lockedRoomRefusesJoinUntilUnlockedAndRemovedPeerIsClosed() throws Exception {
        a = connect("a", inA);
        request(a, "join", new JSONObject().put("appData", new JSONObject()));
        // A lock-room message saved with save 1 locks the room. B's join gets the error text room
        // locked until del-msg removes that message by id; after that B joins and A gets newPeer.
        emit(a, "pub-msg", new JSONObject().put("id", "lock-room").put("save", 1).put("to", "_all_").put("name", "lock-room"));
        b = connect("b", inB);
        assertEquals("room locked", request(b, "join", new JSONObject().put("appData", new JSONObject())).getString("error"));
        emit(a, "del-msg", new JSONObject().put("id", "lock-room").put("to", "_all_"));
        assertTrue(request(b, "join", new JSONObject().put("appData", new JSONObject())).has("peers"));
        assertEquals("newPeer", next(inA, "notification").getString("method"));

        // remove-peer sent to _server_ targets b. B receives the message itself, then cl-closed
        // with the message text, then a closed notification, while A gets peerClosed for b.
        a.emit("pub-msg", new JSONObject().put("id", "remove-peer").put("save", 0).put("to", "_server_").put("name", "remove-peer")
            .put("body", new JSONObject().put("target", "b").put("message", "bye")));
        assertEquals("remove-peer", next(inB, "pub-msg").getString("name"));
        assertEquals("bye", next(inB, "cl-closed").getString("msg"));
        assertEquals("closed", next(inB, "notification").getString("method"));
        JSONObject left = next(inA, "notification");
        assertEquals("peerClosed", left.getString("method"));
        assertEquals("b", left.getJSONObject("data").getString("peerId"));
    }

    /** Applying for host is checked against the host password the backend holds for the room; success demotes the host. */
    @Test
    public void applyingForHostNeedsTheRoomsHostPasswordAndDemotesTheCurrentHost() throws Exception {
        // The generated room name is replaced before any socket connects, since connect puts room
        // into the query.
        room = "100000001"; // a seeded personal room of the backend, host password "abcd"
        a = connect("a", inA);
        request(a, "join", new JSONObject().put("appData", new JSONObject()));
        b = connect("b", inB);
        request(b, "join", new JSONObject().put("appData", new JSONObject().put("host", "user")));
        // A wrong password is answered with the backend's error text and changes nothing. The
        // right one is answered with {}, and B sees its own demotion to none before A's promotion
        // to user.
        assertEquals("主持人密码错误", emit(a, "set-peer-data", applyHost("1234")).getString("error"));
        assertEquals("{}", emit(a, "set-peer-data", applyHost("abcd")).toString());
        JSONObject demoted = next(inB, "peer-data-changed");
        assertEquals("b", demoted.getString("target"));
        assertEquals("none", demoted.getJSONObject("data").getString("host"));
        JSONObject host = next(inB, "peer-data-changed");
        assertEquals("a", host.getString("target"));
        assertEquals("user", host.getJSONObject("data").getString("host"));
    }

    /** What MsgSendTransferStation.applyHost sends for peer a while b is host. */
    private static JSONObject applyHost(String password) throws Exception {
        // _all_and_sender_ addresses everyone, a included; extra carries the password the server
        // checks and the host being replaced.
        return new JSONObject().put("to", "_all_and_sender_").put("target", "a").put("data", new JSONObject().put("host", "user"))
            .put("extra", new JSONObject().put("password", password).put("currentHost", "b"));
    }

    /** getRouterRtpCapabilities is asked by the caller; this makes the two transports and answers the sending one. */
    private JSONObject joinPeer(Socket s, String name) throws Exception {
        // Makes a sending and a receiving transport, which must get different ids. The sending
        // one's last fingerprint must be sha-256, and connecting it with role server must answer
        // {}.
        JSONObject send = request(s, "createWebRtcTransport", new JSONObject().put("producing", true).put("consuming", false));
        JSONObject recv = request(s, "createWebRtcTransport", new JSONObject().put("producing", false).put("consuming", true));
        assertTrue(!send.getString("id").equals(recv.getString("id")));
        JSONArray fingerprints = send.getJSONObject("dtlsParameters").getJSONArray("fingerprints");
        assertEquals("sha-256", fingerprints.getJSONObject(fingerprints.length() - 1).getString("algorithm"));
        assertEquals("{}", request(s, "connectWebRtcTransport", new JSONObject().put("transportId", send.getString("id"))
            .put("dtlsParameters", new JSONObject().put("role", "server"))).toString());
        return send;
    }

    private Socket connect(String peerId, BlockingQueue<Object[]> in) throws Exception {
        IO.Options options = new IO.Options();
        options.transports = new String[]{"websocket"};
        // peerId and roomId go in the query string, and only the websocket transport is allowed.
        Socket s = IO.socket("http://127.0.0.1:" + server.getPort() + "/?peerId=" + peerId + "&roomId=" + room, options);
        // Listeners are registered before connect so that no event is missed; each one queues the
        // event name with its raw argument array.
        for (String event : new String[]{Socket.EVENT_CONNECT, "notification", "request", "pub-msg", "peer-data-changed", "server-history", "cl-closed"}) {
            s.on(event, args -> in.add(new Object[]{event, args}));
        }
        s.connect();
        // Waits for the connect event, so requests sent by the caller go over an open socket.
        nextRaw(in, Socket.EVENT_CONNECT);
        return s;
    }

    private static JSONObject request(Socket s, String method, Object data) throws Exception {
        return emit(s, "request", new JSONObject().put("method", method).put("data", data));
    }

    /** Emits with an ack and waits for the answer. */
    private static JSONObject emit(Socket s, String event, JSONObject data) throws Exception {
        BlockingQueue<Object> reply = new LinkedBlockingQueue<>();
        // The ack's first argument is queued. If no answer, or one that is not a JSONObject,
        // arrives within five seconds, the assertion fails with a message naming the event and
        // method.
        s.emit(event, data, (Ack) args -> reply.add(args[0]));
        Object r = reply.poll(5, TimeUnit.SECONDS);
        assertTrue(event + " " + data.opt("method") + " answered", r instanceof JSONObject);
        return (JSONObject) r;
    }

    private static JSONObject next(BlockingQueue<Object[]> in, String event) throws Exception {
        // Returns the first argument of the matching event as a JSONObject.
        return (JSONObject) nextRaw(in, event)[0];
    }

    /** The next event of that name (others, such as activeSpeaker notifications, are passed over). */
    private static Object[] nextRaw(BlockingQueue<Object[]> in, String event) throws Exception {
        // Events that do not match are dropped, not put back, so callers must ask for events in
        // the order they arrive; a later next for a dropped event waits five seconds and fails.
        while (true) {
            Object[] e = in.poll(5, TimeUnit.SECONDS);
            assertTrue("no " + event, e != null);
            // An activeSpeaker notification is skipped even when notification is the name asked
            // for; its method is read from the event's first argument.
            if (e[0].equals(event) && !(event.equals("notification") && "activeSpeaker".equals(((JSONObject) ((Object[]) e[1])[0]).optString("method")))) {
                return (Object[]) e[1];
            }
        }
    }
}
