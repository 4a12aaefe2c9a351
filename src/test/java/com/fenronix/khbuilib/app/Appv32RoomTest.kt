/*
 * Runs two Appv32 clients against a room server on a free local port and checks, through their
 * callbacks, that they see each other join, receive each other's media as consumers, exchange an
 * acknowledged chat message, and see leaves. Every peer is recorded in peers before it joins, so
 * tearDown can make each one leave before the server stops. Events collects callbacks in
 * synchronized lists. The test thread polls those lists through await, which also runs work queued
 * on the main looper.
 */
package com.fenronix.khbuilib.app

import android.Manifest
import com.fenronix.media.Consumer
import com.fenronix.media.ContentChangeStatus
import com.fenronix.media.IContent
import com.fenronix.media.IUser
import com.fenronix.media.app.listener.ActivityListener
import com.fenronix.media.app.listener.KHBAck
import com.fenronix.media.app.listener.OnMsgEvenDataListener
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.dcenter.bean.ChatEventData
import com.fenronix.media.utils.VideoUtils
import khbstub.room.RoomServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections

/** Two Appv32 peers meet in one room of the room server stand-in (127.0.0.1, port 0). */
@RunWith(RobolectricTestRunner::class)
class Appv32RoomTest {
    private lateinit var server: RoomServer
    private val peers = ArrayList<Appv32>()

    /**
     * onAddContent records only Consumer contents, by kind, so b.consumers lists the media kinds
     * bob receives from others.
     */
    private class Events : ActivityListener, OnMsgEvenDataListener {
        val joined: MutableList<String> = Collections.synchronizedList(ArrayList())
        val left: MutableList<String> = Collections.synchronizedList(ArrayList())
        val consumers: MutableList<String> = Collections.synchronizedList(ArrayList())
        val pubMsgs: MutableList<String> = Collections.synchronizedList(ArrayList())
        override fun onContentChangeStatus(contentChangeStatus: ContentChangeStatus) {}
        override fun onUserJoin(user: IUser) { joined.add(user.getID()) }
        override fun onUserLeave(user: IUser?) { left.add(user!!.getID()) }
        override fun onAddContent(content: IContent?, isJoin: Boolean) { if (content is Consumer) consumers.add(content.kind) }
        override fun onRemoveContent(content: IContent?) {}
        override fun onActiveSpeaker(userId: String?) {}
        override fun onPubMsg(pubMsg: String) { pubMsgs.add(pubMsg) }
        override fun onChatEven(chatEvenData: ChatEventData) {}
        override fun onPeerDataChange(peerDataChange: String) {}
        override fun onDeleteMsg(deleteMsg: String) {}
    }

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        KHBLib.getInstance().init(app)
        // Port 0 lets the system pick a free port; the chosen port is read back from server.port
        // when peers connect.
        server = RoomServer("127.0.0.1", 0).start()
    }

    @After
    fun tearDown() {
        peers.forEach { it.leave() }
        server.stop()
    }

    /**
     * A peer's peer id and user id are both id, and its nickname is id uppercased, e.g. alice
     * shows as ALICE; produce drives both isProduce flags.
     */
    private fun peer(id: String, produce: Boolean, events: Events): Appv32 = Appv32(RuntimeEnvironment.getApplication()).also {
        it.server("http://127.0.0.1:${server.port}")
        it.room("room1")
        it.peerID(id)
        it.userID(id)
        it.nickname(id.uppercase())
        it.isProduce(produce, produce)
        it.setVideoConfig(VideoUtils.instance.RS540)
        it.setOnActivityListener(events)
        it.setOnMessageListener(events)
        // The peer is added before join, so tearDown still makes it leave if join fails.
        peers.add(it)
        it.join()
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Polls for up to 20 s, sleeping 20 ms per round and idling the main looper so posted
        // callbacks run; if time runs out, the final assert reports what.
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(RuntimeEnvironment.getApplication().mainLooper).idle()
        }
        assertTrue(what, condition())
    }

    @Test
    fun joinWithAnUnparsableServerAddressDoesNotThrow() {
        val app = Appv32(RuntimeEnvironment.getApplication()).also { peers.add(it) }
        // The space in the host makes the address unparsable; the test passes as long as join
        // returns without throwing, and tearDown still calls leave.
        app.server("http://bad host")
        app.room("room1")
        app.peerID("carol")
        app.join()
    }

    @Test
    fun twoPeersMeetSeeEachOthersMediaChatAndLeave() {
        val a = Events()
        val b = Events()
        val alice = peer("alice", true, a)
        // Alice waits to see her own join before bob starts, so bob arrives in a room she is
        // already in.
        await("alice is in the room") { "alice" in a.joined }
        peer("bob", false, b)

        await("each learns of the other") { "bob" in a.joined && "alice" in b.joined }
        await("alice's microphone and camera reach bob as consumers") { "audio" in b.consumers && "video" in b.consumers }

        val acks = Collections.synchronizedList(ArrayList<Any?>())
        // The first ack argument, or null, is recorded; the test checks only that an ack arrived.
        alice.sendPubMsg("chat:1", "chat", 1, "_all_", JSONObject().put("text", "hello"), object : KHBAck {
            override fun call(vararg args: Any?) { acks.add(args.getOrNull(0)) }
        })
        await("the chat message reaches bob and is acknowledged") { b.pubMsgs.any { "hello" in it } && acks.isNotEmpty() }

        alice.leave()
        // Alice is removed after leaving, so tearDown does not make her leave a second time.
        peers.remove(alice)
        await("bob sees alice leave") { "alice" in b.left }
    }
}
