// Stands in for the meeting room server (socket.io 1.x / engine.io 3 signalling of notes/media.md §6): rooms, peers,
// transports, producers and consumers kept in memory, notifications, app message relay and history. No media is forwarded.
// Replies to `request` and to the app events are acks: the answer object itself, or {"error": message} on failure.
// A room's host password is asked of the backend stand-in that defines the room (POST <backend>/api/host_password).
package khbstub.room

import com.corundumstudio.socketio.AckCallback
import com.corundumstudio.socketio.AckRequest
import com.corundumstudio.socketio.Configuration
import com.corundumstudio.socketio.SocketIOClient
import com.corundumstudio.socketio.SocketIOServer
import com.corundumstudio.socketio.listener.DataListener
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.URL
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ThreadLocalRandom

@Suppress("UNCHECKED_CAST")
class RoomServer @JvmOverloads constructor(val host: String = "127.0.0.1", port: Int = 4443,
                                           private val backend: String = "http://127.0.0.1:8080") {
    /** The port listened on; 0 asked for picks a free one. */
    val port: Int = if (port == 0) ServerSocket(0).use { it.localPort } else port
    private val rooms = HashMap<String, Room>()
    private val lock = Any()
    private val after = ArrayList<() -> Unit>() // run once the ack of the current event is sent
    private val server = SocketIOServer(Configuration().also {
        it.hostname = host
        it.port = this.port
        it.socketConfig.isReuseAddress = true
        it.maxFramePayloadLength = 4 shl 20 // join carries the client's whole RTP capabilities; drawings and documents are large
        it.maxHttpContentLength = 4 shl 20
    })

    private class Room(val id: String) {
        val peers = LinkedHashMap<String, Peer>()
        val saved = LinkedHashMap<String, Map<String, Any?>>() // pub-msg with save 1 and chat, by id, for server-history
    }

    private class Peer(val id: String, val room: Room, val client: SocketIOClient) {
        var joined = false
        var historyAsked = false
        var appData = LinkedHashMap<String, Any?>()
        val transports = HashSet<String>()
        val producers = LinkedHashMap<String, Producer>()
        val consumers = HashMap<String, Consumer>()
    }

    private class Producer(val id: String, val peer: Peer, val kind: String, val rtp: Map<String, Any?>,
                           val appData: MutableMap<String, Any?>, var paused: Boolean) {
        val consumers = ArrayList<Consumer>()
    }

    private class Consumer(val id: String, val producer: Producer, val peer: Peer) {
        var paused = false
    }

    init {
        server.addConnectListener { c -> synchronized(lock) { connect(c) } }
        server.addDisconnectListener { c -> synchronized(lock) { peerOf(c)?.let { remove(it) } } }
        on("request") { p, m -> request(p, m["method"] as? String ?: "", m["data"] as? Map<String, Any?> ?: emptyMap()) }
        on("notification") { p, m -> if (m["method"] == "leave") remove(p); OK }
        on("pub-msg") { p, m -> pubMsg(p, m) }
        on("del-msg") { p, m ->
            p.room.saved.remove(m["id"].toString())
            relay(p, m["to"], "del-msg", m + ("from" to p.id)); OK
        }
        on("set-peer-data") { p, m -> setPeerData(p, m) }
        on("set-producer-data") { p, m ->
            val pr = p.room.peers[m["target"]]?.producers?.get(m["producerId"]) ?: throw IllegalStateException("producer not found")
            (m["data"] as? Map<String, Any?>)?.let { pr.appData.putAll(it) }
            relay(p, m["to"], "producer-data-changed", m + ("from" to p.id)); OK
        }
        on("server-history") { p, _ ->
            if (p.joined) p.client.sendEvent("server-history", history(p)) else p.historyAsked = true
            history(p)
        }
    }

    fun start(): RoomServer = apply { server.start() }

    fun stop() = server.stop()

    private fun on(event: String, handle: (Peer, Map<String, Any?>) -> Any) =
        server.addEventListener(event, Map::class.java, DataListener<Map<*, *>> { c, data, ack: AckRequest ->
            synchronized(lock) {
                val reply = try {
                    val p = peerOf(c) ?: throw IllegalStateException("not in a room")
                    handle(p, LinkedHashMap(data as Map<String, Any?>? ?: emptyMap()))
                } catch (e: Exception) {
                    after.clear()
                    mapOf("error" to (e.message ?: e.toString()))
                }
                if (ack.isAckRequested) ack.sendAckData(reply)
                after.forEach { it() }
                after.clear()
            }
        })

    private fun peerOf(c: SocketIOClient): Peer? = c.get<Peer>("peer")?.takeIf { it.room.peers[it.id] === it }

    private fun connect(c: SocketIOClient) {
        val peerId = c.handshakeData.getSingleUrlParam("peerId")
        val roomId = c.handshakeData.getSingleUrlParam("roomId")
        if (peerId.isNullOrEmpty() || roomId.isNullOrEmpty()) return c.disconnect()
        rooms[roomId]?.peers?.get(peerId)?.let { remove(it) } // the same peer again: the old socket's peer leaves
        val peer = Peer(peerId, rooms.getOrPut(roomId) { Room(roomId) }, c)
        peer.room.peers[peerId] = peer
        c.set("peer", peer)
    }

    /**
     * Beyond looking up ids, connectWebRtcTransport ignores the dtlsParameters it is sent,
     * pauseConsumer and resumeConsumer only set a flag, and setConsumerPreferredLayers only checks
     * that the consumer exists. A mediasoup transport would start DTLS when connected, and a
     * mediasoup consumer would stop or resume forwarding and switch layers.
     */
    private fun request(p: Peer, method: String, d: Map<String, Any?>): Any = when (method) {
        "getRouterRtpCapabilities" -> CAPS
        "createWebRtcTransport" -> transport(p)
        "connectWebRtcTransport" -> OK.also { if (d["transportId"] !in p.transports) throw IllegalStateException("transport not found") }
        "join" -> join(p, d)
        "produce" -> produce(p, d)
        "closeProducer" -> OK.also { closeProducer(producer(p, d)) }
        "pauseProducer", "resumeProducer" -> OK.also {
            val pr = producer(p, d)
            pr.paused = method == "pauseProducer"
            pr.consumers.forEach { notify(it.peer, if (pr.paused) "consumerPaused" else "consumerResumed", mapOf("consumerId" to it.id)) }
            if (!pr.paused && pr.kind == "audio") speaker(p)
        }
        "pauseConsumer", "resumeConsumer" -> OK.also { consumer(p, d).paused = method == "pauseConsumer" }
        "setConsumerPreferredLayers" -> OK.also { consumer(p, d) }
        else -> throw IllegalArgumentException("unknown method $method")
    }

    private fun transport(p: Peer): Map<String, Any?> {
        val id = UUID.randomUUID().toString()
        p.transports += id
        val ip = if (host == "0.0.0.0") "127.0.0.1" else host
        val mediaPort = ThreadLocalRandom.current().nextInt(40000, 50000)
        return mapOf(
            "id" to id,
            "iceParameters" to mapOf("usernameFragment" to hex(8).replace(":", ""), "password" to hex(16).replace(":", ""), "iceLite" to true),
            "iceCandidates" to listOf(
                mapOf("foundation" to "udpcandidate", "ip" to ip, "port" to mediaPort, "priority" to 1076302079, "protocol" to "udp", "type" to "host"),
                mapOf("foundation" to "tcpcandidate", "ip" to ip, "port" to mediaPort, "priority" to 1076276479, "protocol" to "tcp",
                    "type" to "host", "tcpType" to "passive")),
            "dtlsParameters" to mapOf("role" to "auto", "fingerprints" to listOf(
                mapOf("algorithm" to "sha-1", "value" to hex(20)), mapOf("algorithm" to "sha-256", "value" to hex(32)))))
    }

    private fun join(p: Peer, d: Map<String, Any?>): Any {
        if (p.joined) throw IllegalStateException("already joined")
        if ("lock-room" in p.room.saved) throw IllegalStateException("room locked")
        p.appData = LinkedHashMap(d["appData"] as? Map<String, Any?> ?: emptyMap())
        p.joined = true
        val others = others(p)
        others.forEach { notify(it, "newPeer", mapOf("id" to p.id, "appData" to p.appData)) }
        // after the answer: the producers already there reach the new peer as consumers, then the history it asked for
        after += {
            others.forEach { o -> o.producers.values.forEach { consume(p, it) } }
            if (p.historyAsked) p.client.sendEvent("server-history", history(p))
        }
        return mapOf("peers" to others.map { mapOf("id" to it.id, "appData" to it.appData) })
    }

    private fun produce(p: Peer, d: Map<String, Any?>): Any {
        if (!p.joined) throw IllegalStateException("not joined")
        if (d["transportId"] !in p.transports) throw IllegalStateException("transport not found")
        val kind = d["kind"] as? String ?: throw IllegalArgumentException("no kind")
        val pr = Producer(UUID.randomUUID().toString(), p, kind, d["rtpParameters"] as? Map<String, Any?> ?: emptyMap(),
            LinkedHashMap(d["appData"] as? Map<String, Any?> ?: emptyMap()), d["paused"] == true)
        p.producers[pr.id] = pr
        after += { // after the answer: the other peers get it as a consumer
            others(p).forEach { consume(it, pr) }
            if (kind == "audio" && !pr.paused) speaker(p)
        }
        return mapOf("id" to pr.id)
    }

    /** Sends [to] the server's own `request` newConsumer for [pr]; a consumer whose ack is an error is dropped. */
    private fun consume(to: Peer, pr: Producer) {
        val c = Consumer(UUID.randomUUID().toString(), pr, to)
        pr.consumers += c
        to.consumers[c.id] = c
        // The consumer is always offered as type simple with one encoding of new SSRCs, even when
        // the producer sent several encodings. A mediasoup consumer of a simulcast or SVC producer
        // is typed simulcast or svc.
        val data = mapOf("id" to c.id, "producerId" to pr.id, "peerId" to pr.peer.id, "kind" to pr.kind, "rtpParameters" to consumerRtp(pr),
            "appData" to pr.appData, "producerPaused" to pr.paused, "type" to "simple")
        to.client.sendEvent("request", object : AckCallback<Any>(Any::class.java, 60) {
            override fun onSuccess(result: Any?) {
                if (result is Map<*, *> && result.containsKey("error")) synchronized(lock) { pr.consumers -= c; to.consumers -= c.id }
            }
        }, mapOf("method" to "newConsumer", "data" to data))
    }

    /** The producer's codec mapped onto the router's payload types (and its rtx), new SSRCs, the router's header extensions. */
    private fun consumerRtp(pr: Producer): Map<String, Any?> {
        val codecs = CAPS["codecs"] as List<Map<String, Any?>>
        val mime = (pr.rtp["codecs"] as? List<Map<String, Any?>>)?.map { it["mimeType"].toString() }
            ?.firstOrNull { !it.endsWith("/rtx", true) }
        val codec = codecs.firstOrNull { it["kind"] == pr.kind && (mime == null || it["mimeType"].toString().equals(mime, true)) }
            ?: throw IllegalStateException("unsupported codec $mime")
        val rtx = codecs.firstOrNull { (it["parameters"] as Map<String, Any?>)["apt"] == codec["preferredPayloadType"] }
        val rtcp = pr.rtp["rtcp"] as? Map<String, Any?>
        return mapOf(
            "codecs" to listOfNotNull(codec, rtx).map { it - "preferredPayloadType" - "kind" + ("payloadType" to it["preferredPayloadType"]) },
            "headerExtensions" to (CAPS["headerExtensions"] as List<Map<String, Any?>>)
                .filter { it["kind"] == pr.kind && it["direction"] != "recvonly" }
                .map { mapOf("uri" to it["uri"], "id" to it["preferredId"], "encrypt" to false, "parameters" to emptyMap<String, Any>()) },
            "encodings" to listOf(mapOf("ssrc" to ssrc()) + (if (rtx != null) mapOf("rtx" to mapOf("ssrc" to ssrc())) else emptyMap())),
            "rtcp" to mapOf("cname" to (rtcp?.get("cname") ?: pr.peer.id), "reducedSize" to true, "mux" to true))
    }

    private fun closeProducer(pr: Producer) {
        pr.peer.producers.remove(pr.id)
        pr.consumers.forEach {
            it.peer.consumers.remove(it.id)
            notify(it.peer, "consumerClosed", mapOf("consumerId" to it.id))
        }
        pr.consumers.clear()
    }

    /** A peer leaves (leave notification, disconnect, a new socket of the same peer, removal). */
    private fun remove(p: Peer) {
        if (p.room.peers[p.id] !== p) return
        p.room.peers.remove(p.id)
        p.producers.values.toList().forEach { closeProducer(it) }
        p.consumers.values.forEach { it.producer.consumers.remove(it) }
        if (p.joined) others(p).forEach { notify(it, "peerClosed", mapOf("peerId" to p.id)) }
        if (p.room.peers.isEmpty()) rooms.remove(p.room.id)
    }

    private fun pubMsg(p: Peer, m: Map<String, Any?>): Any {
        val msg = m + mapOf("from" to p.id, "ts" to System.currentTimeMillis())
        if ((m["save"] as? Number)?.toInt() == 1 || m["name"] == "chat") p.room.saved[m["id"].toString()] = msg
        relay(p, m["to"], "pub-msg", msg)
        when (m["name"]) {
            // removal asked of the server: the target is told, gets cl-closed and closed, and leaves
            "remove-peer" -> p.room.peers[(m["body"] as? Map<String, Any?>)?.get("target")]?.let { t ->
                t.client.sendEvent("pub-msg", msg)
                close(t, "remove-peer", (m["body"] as Map<String, Any?>)["message"]?.toString() ?: "")
            }
            // the host ends the meeting: every other peer gets cl-closed and closed
            "end-conf" -> others(p).forEach { close(it, "end-conf", "meeting ended") }
        }
        return OK
    }

    private fun close(t: Peer, reason: String, text: String) {
        t.client.sendEvent("cl-closed", mapOf("code" to 1, "msg" to text, "msgType" to reason, "action" to "close"))
        val appData = mapOf("reason" to reason) // Roomv32 reads it at the top of the notification
        t.client.sendEvent("notification", mapOf("method" to "closed", "appData" to appData, "data" to mapOf("appData" to appData)))
        remove(t)
    }

    private fun setPeerData(p: Peer, m: Map<String, Any?>): Any {
        val target = p.room.peers[m["target"]] ?: throw IllegalStateException("peer not found")
        val data = m["data"] as? Map<String, Any?> ?: emptyMap()
        // applying for host (extra: password, currentHost): the room's owner needs no password; the current host steps down
        (m["extra"] as? Map<String, Any?>)?.takeIf { "password" in it }?.let { extra ->
            if (p.appData["isOwner"] != true && (extra["password"] ?: "") != hostPassword(p.room.id)) throw IllegalStateException("主持人密码错误")
            p.room.peers[extra["currentHost"]]?.takeIf { it !== target }?.let { old ->
                old.appData["host"] = "none"
                relay(p, "_all_and_sender_", "peer-data-changed", mapOf("to" to "_all_and_sender_", "target" to old.id,
                    "data" to mapOf("host" to "none"), "from" to p.id))
            }
        }
        target.appData.putAll(data)
        val out = LinkedHashMap(m - "focus")
        out["data"] = data
        out["from"] = p.id
        (m["focus"] as? String)?.let { out["focusData"] = MAPPER.readValue(it, Map::class.java) }
        relay(p, m["to"], "peer-data-changed", out)
        return OK
    }

    /** The room's host password as the backend gives it; null when the backend doesn't know the room or can't be reached. */
    private fun hostPassword(room: String): String? = try {
        val c = URL("${backend.trimEnd('/')}/api/host_password").openConnection() as HttpURLConnection
        c.connectTimeout = 3000
        c.readTimeout = 5000
        c.doOutput = true
        c.outputStream.use { it.write("roomId=${URLEncoder.encode(room, "UTF-8")}".toByteArray()) }
        ((MAPPER.readValue(c.inputStream, Map::class.java)["data"] as? Map<String, Any?>)?.get("mainPassword")) as? String
    } catch (e: IOException) {
        null
    }

    private fun history(p: Peer): Map<String, Any?> {
        fun seen(m: Map<String, Any?>) = m["to"] == "_all_" || m["to"] == "_all_and_sender_" || m["to"] == p.id || m["from"] == p.id
        val msgs = p.room.saved.values.filter(::seen)
        return mapOf("msgs" to msgs, "fileHistory" to emptyList<Any>(), "chatHistory" to msgs.filter { it["name"] == "chat" },
            "lastN" to p.room.peers.size)
    }

    private fun relay(from: Peer, to: Any?, event: String, payload: Any) = when (to ?: "_all_") {
        "_all_" -> others(from)
        "_all_and_sender_" -> others(from) + from
        "_server_" -> emptyList()
        else -> listOfNotNull(from.room.peers[to]?.takeIf { it.joined })
    }.forEach { it.client.sendEvent(event, payload) }

    private fun speaker(p: Peer) = (others(p) + p).forEach { notify(it, "activeSpeaker", mapOf("peerId" to p.id)) }

    private fun notify(to: Peer, method: String, data: Any) = to.client.sendEvent("notification", mapOf("method" to method, "data" to data))

    private fun others(p: Peer) = p.room.peers.values.filter { it !== p && it.joined }

    private fun producer(p: Peer, d: Map<String, Any?>) = p.producers[d["producerId"]] ?: throw IllegalStateException("producer not found")

    private fun consumer(p: Peer, d: Map<String, Any?>) = p.consumers[d["consumerId"]] ?: throw IllegalStateException("consumer not found")

    private fun hex(bytes: Int) = ByteArray(bytes).also { ThreadLocalRandom.current().nextBytes(it) }.joinToString(":") { "%02X".format(it) }

    private fun ssrc() = ThreadLocalRandom.current().nextLong(100_000_000L, 999_999_999L)

    companion object {
        private val OK = emptyMap<String, Any>()
        private val MAPPER = ObjectMapper().configure(JsonParser.Feature.ALLOW_SINGLE_QUOTES, true)

        /** The router's RTP capabilities (Opus, VP8 and H264 with rtx), as a mediasoup v3 router gives them. */
        private val CAPS: Map<String, Any?> = MAPPER.readValue(("{'codecs':[" +
            "{'kind':'audio','mimeType':'audio/opus','preferredPayloadType':100,'clockRate':48000,'channels':2,'parameters':{}," +
            "'rtcpFeedback':[{'type':'nack','parameter':''},{'type':'transport-cc','parameter':''}]}," +
            "{'kind':'video','mimeType':'video/VP8','preferredPayloadType':101,'clockRate':90000,'parameters':{},'rtcpFeedback':[" +
            "{'type':'nack','parameter':''},{'type':'nack','parameter':'pli'},{'type':'ccm','parameter':'fir'}," +
            "{'type':'goog-remb','parameter':''},{'type':'transport-cc','parameter':''}]}," +
            "{'kind':'video','mimeType':'video/rtx','preferredPayloadType':102,'clockRate':90000,'parameters':{'apt':101},'rtcpFeedback':[]}," +
            "{'kind':'video','mimeType':'video/H264','preferredPayloadType':103,'clockRate':90000,'parameters':{'packetization-mode':1," +
            "'profile-level-id':'42e01f','level-asymmetry-allowed':1},'rtcpFeedback':[{'type':'nack','parameter':''}," +
            "{'type':'nack','parameter':'pli'},{'type':'ccm','parameter':'fir'},{'type':'goog-remb','parameter':''}," +
            "{'type':'transport-cc','parameter':''}]}," +
            "{'kind':'video','mimeType':'video/rtx','preferredPayloadType':104,'clockRate':90000,'parameters':{'apt':103},'rtcpFeedback':[]}]," +
            "'headerExtensions':[" +
            ext("audio", "urn:ietf:params:rtp-hdrext:sdes:mid", 1, "sendrecv") + ext("video", "urn:ietf:params:rtp-hdrext:sdes:mid", 1, "sendrecv") +
            ext("video", "urn:ietf:params:rtp-hdrext:sdes:rtp-stream-id", 2, "recvonly") +
            ext("video", "urn:ietf:params:rtp-hdrext:sdes:repaired-rtp-stream-id", 3, "recvonly") +
            ext("audio", "http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time", 4, "sendrecv") +
            ext("video", "http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time", 4, "sendrecv") +
            ext("audio", "http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01", 5, "recvonly") +
            ext("video", "http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01", 5, "sendrecv") +
            ext("audio", "urn:ietf:params:rtp-hdrext:ssrc-audio-level", 10, "sendrecv") +
            ext("video", "urn:3gpp:video-orientation", 11, "sendrecv") +
            ext("video", "urn:ietf:params:rtp-hdrext:toffset", 12, "sendrecv").trimEnd(',') +
            "],'fecMechanisms':[]}"), Map::class.java) as Map<String, Any?>

        private fun ext(kind: String, uri: String, id: Int, direction: String) =
            "{'kind':'$kind','uri':'$uri','preferredId':$id,'preferredEncrypt':false,'direction':'$direction'},"

        /** Starts the server: `RoomServer [port] [host] [backend URL]` (or -Droom.port / -Droom.host / -Droom.backend);
         *  127.0.0.1:4443 with the backend at http://127.0.0.1:8080 by default. */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = (args.getOrNull(0) ?: System.getProperty("room.port") ?: "4443").toInt()
            val s = RoomServer(args.getOrNull(1) ?: System.getProperty("room.host") ?: "127.0.0.1", port,
                args.getOrNull(2) ?: System.getProperty("room.backend") ?: "http://127.0.0.1:8080").start()
            println("room server on http://${s.host}:${s.port}")
            Thread.currentThread().join()
        }
    }
}
