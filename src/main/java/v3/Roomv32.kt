/*
 * Client-side controller for one media room. It loads a `Device` with the router's RTP
 * capabilities, opens a sending and a receiving transport, joins, and keeps the room's peers,
 * producers and consumers in hash maps keyed by id. Nothing goes to the server directly: requests
 * and notifications leave as "request" and "notify" events, and the app layer answers requests
 * through the callback or errback passed with the event. Server pushes enter through
 * `receiveNotification` and become local state changes or emitted events. `_state` gates every
 * step: `join` needs NEW or CLOSED, and once CLOSED no request or notification is sent.
 */
package v3

import com.fenronix.media.Consumer
import com.fenronix.media.ConsumerAppData
import com.fenronix.media.EnhancedEventEmitter
import com.fenronix.media.InvalidStateError
import com.fenronix.media.Logger
import com.fenronix.media.Peer
import com.fenronix.media.Producer
import com.fenronix.media.utils.JSONUtils
import com.fenronix.media.v3.ClosedNotify
import com.fenronix.media.v3.CodecOptions
import com.fenronix.media.v3.CreateTransportRequest
import com.fenronix.media.v3.Device
import com.fenronix.media.v3.LeaveNotification
import com.fenronix.media.v3.MediasoupNotify
import com.fenronix.media.v3.MediasoupRequest
import com.fenronix.media.v3.NewConsumerNotify
import com.fenronix.media.v3.NewPeerResponse
import com.fenronix.media.v3.QueryRoomResponse
import com.fenronix.media.v3.RTCExtendedRtpCapabilities
import com.fenronix.media.v3.RTCRtpCapabilities
import com.fenronix.media.v3.RTCRtpParameters
import com.fenronix.media.v3.RoomOptions
import com.fenronix.media.v3.RtpEncoding
import com.fenronix.media.v3.ServerPeer
import com.fenronix.media.v3.Transport

import io.reactivex.Observable

import org.json.JSONObject
import org.webrtc.MediaStreamTrack

class Roomv32(options: RoomOptions? = null,
              var logger: Logger = Logger("Roomv32")): EnhancedEventEmitter(logger) {
    /**
     * Replaced with a fresh `Device` at the start of every `join` call, so it must not be read
     * before the first `join`.
     */
    lateinit var mDevice: Device
    var recvTransport: Transport? = null
    var sendTransport: Transport? = null
    /**
     * Moves from NEW to JOINING in `join` and to CLOSED in `leave`, `remoteClose` or a "closed"
     * notification; `joined()`, `closed()` and `canSend` all read it.
     */
    var _state: RoomState = RoomState.NEW
    private var _peerName = ""
    // 连接类
    private val _transports: HashMap<Int, Transport> = HashMap()

    // 生产者
    private val _producers: HashMap<String, Producer> = HashMap()

    //消费者
    private val _consumers = HashMap<String, Consumer>()

    //房间内所有用户
    private val _peers = HashMap<String, Peer>()

    // Extended RTP capabilities.
    private var _extendedRtpCapabilities: RTCExtendedRtpCapabilities = RTCExtendedRtpCapabilities()

    //可否发送音视频
    private val _canSendByKind = CanSendByKind()

    init {
        logger.debug("constructor() [options:$options]")
    }

    // RoomOptions.
    var _settings = options ?: RoomOptions()

    fun state() = _state

    /**
     *房间状态
     */
    fun joined() = _state == RoomState.JOINED

    /**
     * Is closed?
     */
    fun closed(): Boolean {
        return _state == RoomState.CLOSED
    }

    /**
     * My peer name.
     */
    fun peerName() = _peerName

    /**
     * Returns a new list copied from the map values, so callers can change it without touching the
     * room's own map.
     */
    fun transports() = ArrayList(_transports.values)

    fun producers() = ArrayList<Any>(_producers.values)

    fun peers() = ArrayList(_peers.values)

    fun getTransportById(id: Int): Transport? {
        return _transports[id]
    }

    fun getProducerById(id: String): Any? {
        return _producers[id]
    }

    fun getPeerByName(id: String): Peer? {
        return _peers[id]
    }


    /**
     * Join the room.
     */
    fun join(peerName: String, peerAppData: Map<String, Any?>): Observable<Any> {
        // 重新join的时候清空device的数据
        mDevice = Device()
        logger.debug("join() [peerName:" + peerName + "]")

        // Only NEW or CLOSED may join, so a second call while JOINING or JOINED is rejected, while
        // joining again after leaving is allowed.
        if (_state !== RoomState.NEW && _state !== RoomState.CLOSED) {
//返回错误的Observable以便操作
            return Observable.create{
                it.onError(InvalidStateError("invalid state ${_state.v}"))
            }
        }
        // The name and the JOINING state are set right away, before subscription, so a second
        // `join` made before the chain runs is already refused.
        _peerName = peerName
        _state = RoomState.JOINING

        var roomSettings: QueryRoomResponse? = null

        // Starting from `just(Unit)` defers the branch choice and any request until subscription.
        return  Observable.just(Unit).flatMap{
            if (_settings.roomSettings != null) {
                roomSettings = _settings.roomSettings
                // Preset room settings carry the router capabilities, so no request is sent and
                // the next step reads them instead of a server reply.
                Observable.just(JSONUtils.getInstance().toJson(roomSettings!!.rtpCapabilities))
            } else {
                _sendRequest(
                    MediasoupRequest(method="getRouterRtpCapabilities").apply { data = "" }
                )
            }
        }.flatMap { rtpCapsJson ->
            logger.debug("getRouterRtpCapabilities result = $rtpCapsJson")
            // Both branches hand this step a JSON string, so the preset settings and a server
            // reply are parsed the same way.
            var rtpCaps = JSONUtils.getInstance().fromJson(rtpCapsJson,RTCRtpCapabilities::class.java)
            // Emits the parsed capabilities once and never completes, so the chain stays open for
            // each later step.
            Observable.create<RTCRtpCapabilities> { emitter ->
                emitter.onNext(rtpCaps)
            }
        }.flatMap {
            mDevice.load(it)
        }.flatMap {
                // producing=true and consuming=false ask the server for the transport used to send
                // media.
                val createOrder =  CreateTransportRequest()
                createOrder.forceTcp = false
                createOrder.producing = true
                createOrder.consuming = false
                val sendTransportOrder = MediasoupRequest(method = "createWebRtcTransport")
                sendTransportOrder.data = createOrder

            _sendRequest(sendTransportOrder)
        }
            // 用服务端返回的transport信息创建发送transport，并接上 connect/produce 请求
            .flatMap(CreateTransportFunction(this))
            .flatMap {
            // The mirror of the send request: consuming=true and producing=false create the
            // receiving transport.
            val recOrder = CreateTransportRequest()
            recOrder.forceTcp = false
            recOrder.producing = false
            recOrder.consuming = true
            val recOrderTransport = MediasoupRequest(method = "createWebRtcTransport")
            recOrderTransport.data = recOrder
            _sendRequest(recOrderTransport)

        }
            // 用服务端返回的transport信息创建接收transport，并接上 connect 请求
            .flatMap(Roomv32JoinStep(this))
            .flatMap {
                // The join payload carries the spy flag and the caller's app data, plus the device
                // capabilities when the loaded device reports them.
                val joinOrder = MediasoupRequest( method = "join")
                var data = HashMap<String, Any?>()
                data["spy"] = _settings.spy
                data["appData"] = peerAppData
                mDevice.getRtpCapabilities()?.let {
                    data["rtpCapabilities"] = it
                }
                joinOrder.data = data
            _sendRequest(joinOrder)
        }.flatMap {
                logger.debug("join result = $it")
                // The server reply must hold a "peers" array; `getJSONArray` throws if it is
                // absent.
                var jsonObject = JSONObject(it)
                var peerArr = jsonObject.getJSONArray("peers")
                var peerList = ArrayList<Peer>()
                (0 until peerArr.length()).map{
                    var peerJson = peerArr.getJSONObject(it)
                    // Each peer is read twice: typed through `ServerPeer` for id and appData, and
                    // as raw JSON so `mAppDataJson` keeps fields the typed form may drop. A peer
                    // without an "appData" object makes `getJSONObject` throw.
                    var peerEntry = JSONUtils.getInstance().fromJson(peerJson.toString(), ServerPeer::class.java)
                    val peer = Peer(peerEntry.id, peerEntry.appData)
                    val peerAppJson = peerJson.getJSONObject("appData")
                    peer.mAppDataJson = peerAppJson
                    peerList.add(peer)
                }

            Observable.create<ArrayList<Peer>> { emitter ->
                emitter.onNext(peerList)
            }
        }
            // Peers already in the room are stored before the room is JOINED, so they are
            // returned here and not also announced as "newpeer".
            .flatMap(JoinPeersFunction(this))
    }

    /**
     * With no send transport this emits `Unit` rather than an error, so callers must check the
     * item's type. Otherwise the new producer gets its listeners and enters `_producers` before
     * being emitted.
     */
    fun produce(track: MediaStreamTrack, encodings: List<RtpEncoding> = ArrayList(), codecOptions: CodecOptions = CodecOptions(),
                appData: ConsumerAppData = ConsumerAppData(), paused: Boolean = false): Observable<Any> {
           if (sendTransport == null) {
                return Observable.create<Any> { it.onNext(Unit) }
            } else {
            return sendTransport!!.produce(track, encodings.toMutableList(), codecOptions, appData, paused).flatMap {
                val producer = it as Producer
                handleProducer(producer)
               Observable.create<Any> { emitter -> emitter.onNext(producer) }
            }
            }
    }

    /**
     * Returns `Unit` when no receiving transport exists. Otherwise the transport builds the
     * consumer, with an empty `ConsumerAppData` when none is given.
     */
    private fun consume(id: String, producerId: String, kind: String, rtpParameters:RTCRtpParameters, codecOptions: CodecOptions = CodecOptions(),
                appData: ConsumerAppData?, paused: Boolean): Observable<Any> {
        if (recvTransport == null) {
            return Observable.create<Any> { it.onNext(Unit) }
        } else {

            return recvTransport!!.consume(id, producerId, kind, rtpParameters, appData ?: ConsumerAppData(), paused)
        }
    }

    /**
     * Returns a Consumer.
     */
    fun consume(jsonConsumer: String): Observable<Any> {
        val consumerEntity = JSONUtils.getInstance().fromJson(jsonConsumer,
                NewConsumerNotify::class.java)
        val newConsumer = consumerEntity.data

        val codecOptions = CodecOptions()

        // The `!!` throws if the notification has no "data". Audio consumers get opusStereo=1 in
        // their codec options; video keeps the defaults.
        if (newConsumer!!.kind == "audio") {
            codecOptions.opusStereo = 1
        }

        return consume(newConsumer.id, newConsumer.producerId,
                newConsumer.kind, newConsumer.rtpParameters!!, codecOptions, newConsumer.appData
                ?: ConsumerAppData(), newConsumer.producerPaused).flatMap {
            // If no receiving transport exists, the private overload emits `Unit`, and this cast
            // then fails and reaches the subscriber as an error.
            val consumer = it as Consumer

            consumer.peerId = newConsumer.peerId
            handleConsumer(consumer)
            Observable.create<Any> { emitter -> emitter.onNext(consumer) }
        }
    }

    // 本地暂停/恢复消费者时通知服务端，关闭时从map中移除
    private fun handleConsumer(consumer: Consumer) {
        // Listener arguments are positional: index 0 is the originator, 2 the success callback and
        // 3 the error callback. Only a "local" pause sends `pauseConsumer`, and the server's
        // answer or error goes back through those callbacks.
        consumer.on("@pause") {
            val originator = it[0]
            val callback = it[2] as (Any) -> Any
            val errback = it[3]
            if (originator == "local") {
                val data = HashMap<String, Any?>()
                data["consumerId"] = consumer.id
                val request = MediasoupRequest("pauseConsumer")
                request.data = data
                logger.debug("pauseConsumerRequest1111")
                _sendRequest(request).subscribe({ response -> callback(response) }, { error -> (errback as (Any) -> Any)(error) })
            }
        }
        // Same argument layout as "@pause". Only a "local" resume sends `resumeConsumer`.
        consumer.on("@resume") {
            val originator = it[0]
            val callback = it[2] as (Any) -> Any
            val errback = it[3]
            if (originator == "local") {
                val data = HashMap<String, Any?>()
                data["consumerId"] = consumer.id
                val request = MediasoupRequest("resumeConsumer")
                request.data = data
                logger.debug("resumeConsumerRequest1111")
                _sendRequest(request).subscribe({ response -> callback(response) }, { error -> (errback as (Any) -> Any)(error) })
            }
        }
        // Keeps `_consumers` holding only open consumers, so later notifications for this id find
        // nothing.
        consumer.on("@close") {
            _consumers.remove(consumer.id)
        }
        // Arguments 0 and 1 are the spatial and temporal layer. The request is fire-and-forget: a
        // failure is only printed.
        consumer.on("@preferred") {
            val data = HashMap<String, Any?>()
            data["consumerId"] = consumer.id
            data["spatialLayer"] = it[0]
            data["temporalLayer"] = it[1]
            val request = MediasoupRequest("setConsumerPreferredLayers")
            request.data = data
            _sendRequest(request).subscribe({ }, { error -> error.printStackTrace() })
        }
        // The consumer is stored only after all four listeners are attached.
        _consumers[consumer.id] = consumer
    }

    // 本地暂停/恢复/关闭生产者时通知服务端
    private fun handleProducer(producer: Producer) {
        // Mirrors the consumer pause handling: only a "local" pause sends `pauseProducer`, with
        // results routed to the listener's callback and errback at indexes 2 and 3.
        producer.on("@pause") {
            val originator = it[0]
            val callback = it[2] as (Any) -> Any
            val errback = it[3]
            if (originator == "local") {
                val data = HashMap<String, Any?>()
                data["producerId"] = producer.id
                val request = MediasoupRequest("pauseProducer")
                request.data = data
                logger.debug("pauseProducerRequest1111")
                _sendRequest(request).subscribe({ response -> callback(response) }, { error -> (errback as (Any) -> Any)(error) })
            }
        }
        // Same layout as "@pause": only a "local" resume sends `resumeProducer`.
        producer.on("@resume") {
            val originator = it[0]
            val callback = it[2] as (Any) -> Any
            val errback = it[3]
            if (originator == "local") {
                val data = HashMap<String, Any?>()
                data["producerId"] = producer.id
                val request = MediasoupRequest("resumeProducer")
                request.data = data
                logger.debug("resumeProducerRequest1111")
                _sendRequest(request).subscribe({ response -> callback(response) }, { error -> (errback as (Any) -> Any)(error) })
            }
        }
        // Any close, local or not, drops the producer from the map and tells the server with
        // `closeProducer`. Errors are only printed.
        producer.on("@close") {
            _producers.remove(producer.id)
            val data = HashMap<String, Any?>()
            data["producerId"] = producer.id
            val request = MediasoupRequest("closeProducer")
            request.data = data
            _sendRequest(request).subscribe({ }, { error -> error.printStackTrace() })
        }
        // The producer is stored only after its listeners are attached.
        _producers[producer.id] = producer
    }

    /**
     * Leave the room.
     */
    fun leave(appData: Any? = null) {
        logger.debug("leave()")

        if (closed()) {
            return
        }
        var leave = LeaveNotification()
        leave.appData = appData
        // Sent before the state becomes CLOSED, because `_sendNotification` drops everything once
        // the room is closed.
        _sendNotification(leave)
        _state = RoomState.CLOSED
        // The "close" event carries a second argument only when appData was given, so listeners
        // see one or two arguments.
        if (appData == null) {
            safeEmit("close", "local")
        } else {
            safeEmit("close", "local", appData)
        }
        if (sendTransport != null) {
            sendTransport!!.close()
        }
        if (recvTransport != null) {
            recvTransport!!.close()
        }

        // Clearing both fields makes later `produce` and `consume` calls take their no-transport
        // path.
        recvTransport = null
        sendTransport = null
        // Iterate and close all Peers.
        // clone因为后边要remove peer
        for (peer in ArrayList(_peers.values)) {
            peer.close()
        }
    }

    // @param appData - Remote App custom data.
    fun remoteClose(appData: Any? = null) {
        logger.debug("remoteClose()")

        if (closed()) {
            return
        }

        _state = RoomState.CLOSED
        if (appData == null) {
            safeEmit("close", "remote")
        } else {
            safeEmit("close", "remote", appData)
        }
        if (sendTransport != null) {
            sendTransport!!.close()
        }
        if (recvTransport != null) {
            recvTransport!!.close()
        }
        // Iterate and close all Peers.
        for (peer in ArrayList(_peers.values)) {
            peer.remoteClose()
        }
    }

    /**
     * A kind other than "audio" or "video" throws before the state is checked, so
     * `canSend("data")` throws even when not joined. For a valid kind the answer is false unless
     * the room is joined and not a spy.
     */
    fun canSend(kind: String):Boolean{
        if (kind == "audio"|| kind == "video") {
            if (!joined() || _settings.spy) {
                return false
            }
            when(kind) {
                "video"->{
                    return _canSendByKind.video
                }
                "audio"->{
                    return _canSendByKind.audio
                }
            }
        } else {
            throw Exception("invalid kind ${kind}")
        }
      //never happen
        return false
    }

    /**
     * Only logs and returns when the room is not joined. Otherwise it walks a copy of the
     * transport list.
     */
    fun restartIce() {
        if (!joined()) {
            logger.warn("restartIce() | invalid state $_state")
            return
        }

        var transports = ArrayList(_transports.values)

        // 目前不对各transport做处理
        for (transport in transports) {
        }
    }

    // 处理服务端推送的通知
    fun receiveNotification(notification: JSONObject): Observable<Unit> {
        if (closed()) {
            return Observable.create {
                it.onError(InvalidStateError("Room closed"))
            }
        }

        var method = notification.getString("method")
        logger.debug("receiveNotification() method = ${method} notification = ${notification}")
        // Dispatch runs inside `flatMap`, so exceptions thrown below, such as an unknown method or
        // a missing peer, reach the subscriber's error path.
        return Observable.just(Unit).flatMap{
            when (method) {
                "producerScore" -> {

                }
                "newPeer" -> {
                    // The typed parse supplies id and appData. The raw "data.appData" object is
                    // also kept as JSON on the peer, in the same way `join` stores existing peers.
                    var newPeerEntry =  JSONUtils.getInstance().fromJson(notification.toString(), NewPeerResponse::class.java)
                    var newPeer = newPeerEntry.data
                    var peerName = newPeer?.id ?: ""
                    var peerDate = if (notification.has("data")) {
                        notification.getJSONObject("data")?.getJSONObject("appData")?.toString()
                    } else {
                        ""
                    }
                    var peer = Peer(peerName, newPeer?.appData)
                    peer.mAppDataJson = JSONObject(peerDate)
                    // `_handlePeerData` announces the peer as "newpeer" only when the room is
                    // already joined.
                    _handlePeerData(peer)

                }
                "consumerClosed" -> {
                    // {
                    //	jsonrpc:String
                    //	method:"consumerClosed"
                    //	data:"{\"consumerId\":\"9a5263a6-28d0-4cda-b432-24d8d26606f2\"}"
                    //
                    //}
                    var jsonObj = notification.get("data") as JSONObject
                    // The id is read as a plain JSON value and still matches the String keys,
                    // because lookup uses `equals`.
                    var consumerId = jsonObj.get("consumerId")
                    var consumer = _consumers[consumerId]

                    // An unknown consumer id is ignored. A known one is closed as remote, then
                    // "consumerClosed" is emitted with its id and app data; the `!!` throws if
                    // that consumer has no appData.
                    if (consumer != null) {
                        consumer.remoteClose()
                        emit("consumerClosed",consumerId,consumer.appData!!)
                        logger?.debug("consumerClosed$consumer")
                    }
                }
                "consumerPaused" -> {
                    var jsonObj = notification.get("data") as JSONObject
                    var consumerId = jsonObj.get("consumerId")
                    var consumer = _consumers[consumerId]

                    // Only consumers held in `_consumers` are paused or resumed; unknown ids are
                    // ignored.
                    if (consumer != null) {
                        consumer.remotePause()
                    }
                }
                "consumerResumed" -> {
                    var jsonObj = notification.get("data") as JSONObject
                    var consumerId = jsonObj.get("consumerId")
                    var consumer = _consumers[consumerId]

                    if (consumer != null) {
                        consumer.remoteResume()
                    }
                }
                "consumerLayersChanged" -> {
                    var jsonObj = notification.get("data") as JSONObject
                    var consumerId = jsonObj.get("consumerId")
                    var spatialLayer = jsonObj.get("spatialLayer")
                    var temporalLayer = jsonObj.get("temporalLayer")
                    var consumer = _consumers[consumerId]

                    // Layer changes are emitted only for consumers this room holds, with spatial
                    // and then temporal layer as arguments.
                    if (consumer != null) {
                        emit("consumerLayersChanged",consumerId, spatialLayer,temporalLayer)
                    }
                }

                "consumerScore" -> {
                    var jsonObj = notification.get("data") as JSONObject
                    var consumerId = jsonObj.get("consumerId")
                    var score = jsonObj.get("score")

                    // Scores are emitted even for ids not in `_consumers`.
                    emit("consumerScore",consumerId, score)
                }
                "dataConsumerClosed" ->{
                    var jsonObj = notification.get("data") as JSONObject
                    var consumerId = jsonObj.get("consumerId")
                    var consumer = _consumers[consumerId]

                    // Closes the matching consumer and removes it directly from `_consumers`.
                    if (consumer != null) {
                        consumer.close()

                        _consumers.remove(consumerId)
                    }
                }
                "activeSpeaker" -> {
                    var jsonObj = notification.get("data") as JSONObject
                    var peerId = jsonObj.get("peerId")

                    // Only the speaking peer's id is forwarded.
                    emit("activeSpeaker", peerId)
                }
                "peerClosed"->{
                    var jsonObj = notification.get("data") as JSONObject
                    var peerName = jsonObj.get("peerId")
                    var peer = _peers[peerName]
                    // Unlike the consumer cases, an unknown peer is an error that ends this
                    // notification's stream.
                    if (peer == null)
                        throw Error("no Peer found [name: $peerName]")
                    peer.remoteClose()
                }
                "peerDisplayNameChanged"->{
                    var jsonObj = notification.get("data") as JSONObject
                    var peerId = jsonObj.get("peerId")
                    var displayName = jsonObj.get("displayName")
                    var oldDisplayName = jsonObj.get("oldDisplayName")

                    // Emits the peer id and the new display name only.
                    emit("peerDisplayNameChanged",peerId, displayName)
                }
                "closed"->{
                    // closed 是remote 关掉的，里面还有关闭原因
                    var appData = JSONUtils.getInstance().fromJson(notification.toString(),ClosedNotify::class.java)
                    // The server's close reason, taken from the notification's appData, becomes
                    // the second argument of the "close" event.
                    remoteClose(appData.appData)
                }
                else->
                    throw Error("unknown notification method $method")
            }
            // One `Unit` is emitted after a notification is handled, letting the subscriber know
            // it was processed.
            Observable.create<Unit> { emitter -> emitter.onNext(Unit) }
        }
    }

    /**
     * Send an API request to the server.
     */
    fun _sendRequest(request: MediasoupRequest): Observable<String> {
        if (closed()) {
            logger.error("_sendRequest() | Room closed [method:${request?.method}]")
            return Observable.create {
                it.onError(InvalidStateError("Room closed"))
            }
        }

       logger.debug("_sendRequest() [method:${request?.method}]")

        // 交给app层发送请求，结果通过callback/errback返回
        return Observable.create { emitter ->
            val callback = { response: Any -> emitter.onNext(response.toString()) }
            val errback = { error: Any -> emitter.onError(Error(error.toString())) }
            safeEmit("request", request, callback, errback)
        }
    }

    /**
     * Send an API notification to the server.
     */
    fun _sendNotification(notification: MediasoupNotify) {
        if (closed()) {
            return
        }

        logger.debug("_sendNotification() [method:${notification?.method}")
        safeEmit("notify",notification)
    }

    fun _handlePeerData(peer:Peer) {
        // 没有把data fromJson，减少没用处理，和消息回调的区别
        // Add the Peer to the map.
        _peers.put(peer.id, peer)

        peer.on("@close") {
            _peers.remove(peer.id)
        }
        if (joined()) {
            safeEmit("newpeer", peer)
        }
    }
}
