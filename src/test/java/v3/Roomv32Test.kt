/*
 * Tests Roomv32 with no network: a "request" listener plays the server, recording each request's
 * method and data and answering through its callback with fixed JSON. The listener answers with
 * router capabilities, two transports ("send" first, then "recv"), a join that lists bob, and
 * produce ids built from the number of requests. The join, localMedia and consume helpers read
 * each subscription's value right after subscribing, so they throw unless the value was emitted
 * during subscribe. Tests check the order and content of the requests and how producers,
 * consumers, notifications and transports behave.
 */
package v3

import com.fenronix.media.Consumer
import com.fenronix.media.Peer
import com.fenronix.media.Producer
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.webRtc.CLVideoModule
import com.fenronix.media.handlers.webRtc.RTCPeerConnection
import com.fenronix.media.v3.Handler
import com.fenronix.media.v3.RTCIceParameters
import com.fenronix.media.v3.RTCIceServer
import com.fenronix.media.v3.MediasoupNotify
import com.fenronix.media.v3.MediasoupRequest
import com.fenronix.media.v3.QueryRoomResponse
import com.fenronix.media.v3.RTCRtpCapabilities
import com.fenronix.media.v3.RoomOptions
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.webrtc.MediaStream
import org.webrtc.RTCStats

/** The room driven by a fake signalling server that answers like the room server (media.md §6). */
@RunWith(RobolectricTestRunner::class)
class Roomv32Test {
    companion object {
        /**
         * Opus on payload type 100, VP8 on 101 with nack, pli and transport-cc feedback, and rtx
         * on 102 tied to VP8 through apt 101, plus the mid extension for both kinds and
         * transport-wide cc for video.
         */
        const val ROUTER_CAPS = """{"codecs":[
            {"kind":"audio","mimeType":"audio/opus","preferredPayloadType":100,"clockRate":48000,"channels":2,"parameters":{},
             "rtcpFeedback":[{"type":"transport-cc","parameter":""}]},
            {"kind":"video","mimeType":"video/VP8","preferredPayloadType":101,"clockRate":90000,"parameters":{},
             "rtcpFeedback":[{"type":"nack","parameter":""},{"type":"nack","parameter":"pli"},{"type":"transport-cc","parameter":""}]},
            {"kind":"video","mimeType":"video/rtx","preferredPayloadType":102,"clockRate":90000,"parameters":{"apt":101},"rtcpFeedback":[]}],
          "headerExtensions":[
            {"kind":"audio","uri":"urn:ietf:params:rtp-hdrext:sdes:mid","preferredId":1,"direction":"sendrecv"},
            {"kind":"video","uri":"urn:ietf:params:rtp-hdrext:sdes:mid","preferredId":1,"direction":"sendrecv"},
            {"kind":"video","uri":"http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01","preferredId":5,"direction":"sendrecv"}]}"""

        /**
         * The id also forms the ICE username fragment ("uf-send"); there is one host UDP
         * candidate, and the DTLS role is "auto".
         */
        fun transport(id: String) = """{"id":"$id","iceParameters":{"usernameFragment":"uf-$id","password":"pw","iceLite":true},
            "iceCandidates":[{"foundation":"udpcandidate","ip":"127.0.0.1","port":40000,"priority":1076302079,"protocol":"udp","type":"host"}],
            "dtlsParameters":{"fingerprints":[{"algorithm":"sha-256","value":"AB:CD"}],"role":"auto"}}"""

        /**
         * A consumer from bob with mid "0"; the clock rate follows the kind, and the SSRC is the
         * payload type followed by "111", so 101 gives 101111.
         */
        fun newConsumer(id: String, kind: String, mime: String, pt: Int) = """{"method":"newConsumer","data":{"id":"$id","producerId":"p-$id",
            "peerId":"bob","kind":"$kind","producerPaused":false,"type":"simple","appData":{"source":"webcam"},
            "rtpParameters":{"mid":"0","codecs":[{"mimeType":"$mime","payloadType":$pt,"clockRate":${if (kind == "audio") 48000 else 90000},"parameters":{},"rtcpFeedback":[]}],
              "headerExtensions":[{"uri":"urn:ietf:params:rtp-hdrext:sdes:mid","id":1}],"encodings":[{"ssrc":${pt}111}],"rtcp":{"cname":"bobcname"}}}}"""
    }

    /** Requests as the server received them: method and data in JSON. */
    private val requests = ArrayList<Pair<String, JSONObject>>()
    /**
     * Notifications the room emits for the server, such as "leave".
     */
    private val notifications = ArrayList<MediasoupNotify>()
    private val newPeers = ArrayList<Peer>()
    private lateinit var room: Roomv32

    @Before
    fun setUp() {
        KHBLib.getInstance().init(RuntimeEnvironment.getApplication())
        room = Roomv32()
        room.on("request") { args ->
            val request = args[0] as MediasoupRequest
            // Each request comes with a callback that takes the server's reply.
            @Suppress("UNCHECKED_CAST") val callback = args[1] as (Any) -> Unit
            // Gson turns null data into "null", which is recorded as an empty object instead of
            // failing to parse.
            val data = Gson().toJson(request.data)
            requests.add(Pair(request.method, if (data.startsWith("{")) JSONObject(data) else JSONObject()))
            // The transport count includes the request just recorded, so the first gets "send" and
            // the next gets "recv"; the produce id uses the list's size, so the sixth recorded
            // request gets "producer-6".
            callback(JSONObject(when (request.method) {
                "getRouterRtpCapabilities" -> ROUTER_CAPS
                "createWebRtcTransport" -> transport(if (requests.count { it.first == request.method } == 1) "send" else "recv")
                "join" -> """{"peers":[{"id":"bob","appData":{"displayName":"Bob","host":"none","share":"none"}}]}"""
                "produce" -> """{"id":"producer-${requests.size}"}"""
                else -> "{}"
            }))
        }
        room.on("notify") { notifications.add(it[0] as MediasoupNotify) }
        // Only peers announced after the join arrive here, not those in the join reply.
        room.on("newpeer") { newPeers.add(it[0] as Peer) }
    }

    private fun join(): List<Peer> {
        var joined: List<Peer>? = null
        @Suppress("UNCHECKED_CAST")
        room.join("alice", hashMapOf("displayName" to "Alice")).subscribe { joined = it as List<Peer> }
        return joined!!
    }

    private fun localMedia(): MediaStream {
        var stream: MediaStream? = null
        // Audio without constraints; video at least 640x360 at 20 fps from the user-facing camera.
        val constraints = hashMapOf<String, Any>("audio" to hashMapOf("mandatory" to HashMap<String, Any>()),
            "video" to hashMapOf("mandatory" to hashMapOf("minWidth" to "640", "minHeight" to "360", "minFrameRate" to "20"), "facingMode" to "user"))
        CLVideoModule.getInstance(RuntimeEnvironment.getApplication()).getUserMedia(constraints).subscribe { stream = it }
        return stream!!
    }

    private fun consume(json: String): Consumer {
        var consumer: Consumer? = null
        // Errors are rethrown from onError so a failed consume fails the test instead of leaving
        // the value null.
        room.consume(json).subscribe({ consumer = it as Consumer }, { throw it })
        return consumer!!
    }

    @Test
    fun joinProducesAndConsumesThroughTheServer() {
        val peers = join()
        // Capabilities come first, then both transports are created before the join.
        assertEquals(listOf("getRouterRtpCapabilities", "createWebRtcTransport", "createWebRtcTransport", "join"), requests.map { it.first })
        assertEquals(listOf("bob"), peers.map { it.id })
        assertTrue("a peer already in the room is not announced again", newPeers.isEmpty())
        // The join carries the device's RTP capabilities with at least one codec.
        assertTrue(requests[3].second.getJSONObject("rtpCapabilities").getJSONArray("codecs").length() > 0)

        val stream = localMedia()
        var audio: Producer? = null
        room.produce(stream.audioTracks[0]).subscribe { audio = it as Producer }
        var video: Producer? = null
        room.produce(stream.videoTracks[0]).subscribe { video = it as Producer }
        // The send transport connects once, before the first produce; the second produce reuses
        // it.
        assertEquals(listOf("connectWebRtcTransport", "produce", "produce"), requests.drop(4).map { it.first })
        val connect = requests[4].second
        assertEquals("send", connect.getString("transportId"))
        // The send transport's connect is sent with the DTLS role "server".
        assertEquals("server", connect.getJSONObject("dtlsParameters").getString("role"))

        val audioParams = requests[5].second.getJSONObject("rtpParameters")
        assertEquals("audio/opus", audioParams.getJSONArray("codecs").getJSONObject(0).getString("mimeType"))
        // The mids follow the order of production: the audio gets "0" and the video "1".
        assertEquals("0", audioParams.getString("mid"))
        assertTrue("audio sends its SSRC", audioParams.getJSONArray("encodings").getJSONObject(0).has("ssrc"))
        val videoParams = requests[6].second.getJSONObject("rtpParameters")
        assertEquals("1", videoParams.getString("mid"))
        assertEquals("video/VP8", videoParams.getJSONArray("codecs").getJSONObject(0).getString("mimeType"))
        // The router offers rtx for VP8, so the video encoding also carries an rtx SSRC.
        assertTrue(videoParams.getJSONArray("encodings").getJSONObject(0).getJSONObject("rtx").has("ssrc"))
        // The audio produce was the sixth recorded request, so its id is "producer-6".
        assertEquals("producer-6", audio!!.id)
        assertEquals("video", video!!.kind())
        assertFalse(audio!!.paused())

        val consumer = consume(newConsumer("c-video", "video", "video/VP8", 101))
        assertEquals("video", consumer.kind)
        assertEquals("the track is the remote one", "c-video", consumer.track.id())
        assertEquals("bob", consumer.peerId)
        // The first consume connects the receive transport as the eighth request, with the DTLS
        // role "client".
        val recvConnect = requests[7]
        assertEquals("connectWebRtcTransport", recvConnect.first)
        assertEquals("recv", recvConnect.second.getString("transportId"))
        assertEquals("client", recvConnect.second.getJSONObject("dtlsParameters").getString("role"))
    }

    @Test
    fun notificationsReachConsumersAndPeerCloseClosesThem() {
        join()
        val bob = room.getPeerByName("bob")!!
        // As Appv32.handleConsumer does: the consumer goes to its peer.
        val audio = consume(newConsumer("c-audio", "audio", "audio/opus", 100)).also { bob.addConsumer(it) }
        val video = consume(newConsumer("c-video", "video", "video/VP8", 101)).also { bob.addConsumer(it) }

        // A consumerPaused notification pauses the matching consumer and disables its track.
        room.receiveNotification(JSONObject("""{"method":"consumerPaused","data":{"consumerId":"c-video"}}""")).subscribe()
        assertTrue(video.paused())
        assertFalse(video.track.enabled())
        room.receiveNotification(JSONObject("""{"method":"newPeer","data":{"id":"carol","appData":{"displayName":"Carol"}}}""")).subscribe()
        // A newPeer notification is emitted as "newpeer", with the nickname taken from the
        // displayName.
        assertEquals("Carol", newPeers.single().getINickname())
        var speaker: Any? = null
        room.on("activeSpeaker") { speaker = it[0] }
        room.receiveNotification(JSONObject("""{"method":"activeSpeaker","data":{"peerId":"bob"}}""")).subscribe()
        assertEquals("bob", speaker)

        // Pausing a consumer locally tells the server with pauseConsumer and the consumer's id.
        video.pause(null)
        assertEquals("pauseConsumer", requests.last().first)
        assertEquals("c-video", requests.last().second.getString("consumerId"))

        bob.close()
        assertTrue("both of bob's consumers close", audio.closed && video.closed)
        room.leave()
        // Leaving emits exactly one notification, "leave", and closes the room.
        assertEquals("leave", notifications.single().method)
        assertTrue(room.closed())
    }

    @Test
    fun joinWithPresetRoomSettingsSkipsTheCapabilitiesRequest() {
        // Preset settings that already hold the router capabilities make the join skip the
        // capabilities request, leaving three requests.
        room._settings = RoomOptions(QueryRoomResponse().apply {
            rtpCapabilities = Gson().fromJson(ROUTER_CAPS, RTCRtpCapabilities::class.java)
        })
        assertEquals(listOf("bob"), join().map { it.id })
        assertEquals(listOf("createWebRtcTransport", "createWebRtcTransport", "join"), requests.map { it.first })
    }

    @Test
    fun pausedProduceIsPausedLocally() {
        join()
        var producer: Producer? = null
        // With paused set, the produce request says so, and the producer starts paused with its
        // track disabled.
        room.produce(localMedia().videoTracks[0], paused = true).subscribe { producer = it as Producer }
        assertTrue(requests.last { it.first == "produce" }.second.getBoolean("paused"))
        assertTrue(producer!!.paused())
        assertFalse(producer!!.track!!.enabled())
        assertNotNull(room.producers().single())
    }

    @Test
    fun producerReplacesTrackAndSetsLayerAndTransportRestartsIce() {
        join()
        var producer: Producer? = null
        room.produce(localMedia().videoTracks[0]).subscribe { producer = it as Producer }
        // The handler's private peer connection is read by reflection so the test can inspect its
        // SDP and transceivers.
        val pc = Handler::class.java.getDeclaredField("rtcPeerConnection").apply { isAccessible = true }
            .get(room.sendTransport!!.handler) as RTCPeerConnection

        val newTrack = localMedia().videoTracks[0]
        var replaced = false
        producer!!.replaceTrack(newTrack).subscribe { replaced = true }
        assertTrue(replaced)
        assertSame(newTrack, producer!!.track)
        // Replacing the track also swaps it on the first transceiver's sender.
        assertSame(newTrack, pc.transceivers[0].sender.track())

        var layerSet = false
        producer!!.setMaxSpatialLayerAsync(1).subscribe { layerSet = true }
        assertTrue(layerSet)
        assertEquals(1, producer!!.maxSpatialLayer)

        // Takes the ICE username fragment from the local SDP, the text after "a=ice-ufrag:" up to
        // the line end.
        fun iceUfrag() = pc.localDescription.description.substringAfter("a=ice-ufrag:").substringBefore("\n")
        val before = iceUfrag()
        room.sendTransport!!.restartIce(RTCIceParameters("uf-new", "pw-new")).subscribe()
        // Restarting ICE produces a new local offer whose username fragment differs from the one
        // before.
        assertNotEquals("the restart offer asks for new ICE credentials", before, iceUfrag())
    }

    @Test
    fun producerStatsAndNewIceServersGoThroughTheTransport() {
        join()
        var producer: Producer? = null
        room.produce(localMedia().audioTracks[0]).subscribe { producer = it as Producer }
        var stats: List<*>? = null
        producer!!.getStatsAsync().subscribe({ stats = it as List<*> }, { throw it })
        // The stats come back as a non-empty list in which every item is an RTCStats.
        assertTrue(stats!!.isNotEmpty() && stats!!.all { it is RTCStats })

        var updated = false
        // Updating the send transport with one STUN server and its credentials must complete
        // without error.
        room.sendTransport!!.updateIceServers(arrayOf(RTCIceServer(listOf("stun:127.0.0.1:3478"), "u", "p")))
            .subscribe({ updated = true }, { throw it })
        assertTrue(updated)
    }
}
