/*
 * Wraps a send or receive WebRTC handler and turns app calls into queued commands. Public methods
 * such as produce, consume, restartIce and updateIceServers check state and push a command onto
 * _commandQueue. The queue's "exec" event reaches _execCommand, which dispatches by method name to
 * a handler call and stores the resulting Observable in the promise holder. Producers and
 * consumers created by those commands are kept in maps and wired back through handleProducer and
 * handleConsumer, so their close, track, layer and stats requests also run through the queue.
 * Handler events for DTLS connect and connection state are forwarded to the app as "connect" and
 * "connectionstatechange".
 */
package com.fenronix.media.v3

import android.annotation.SuppressLint
import com.fenronix.media.CommandQueue
import com.fenronix.media.Consumer
import com.fenronix.media.ConsumerAppData
import com.fenronix.media.EnhancedEventEmitter
import com.fenronix.media.InvalidStateError
import com.fenronix.media.Logger
import com.fenronix.media.Producer
import com.fenronix.media.UnsupportedError
import com.fenronix.media.utils.JSONUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RTCStats
import org.webrtc.RTCStatsCollectorCallback

/**
 * The ICE, DTLS, server and constraint arguments only go to Handler.getHandle in init. direction
 * must be "send" for produce and "recv" for consume to accept work, and canProduceByKind gates
 * produce per track kind.
 */
class Transport(
        val direction: String,                                   // 传输方向
        val id: String,                                          // 唯一标识
        iceParameters: RTCIceParameters,                        // ICE协商参数
        iceCandidates: MutableList<RTCIceCandidateDictionary>,  // 候选ICE地址
        dtlsParameters: RTCDtlsParameters,                      // DTLS参数
        iceServers: List<PeerConnection.IceServer>,      // STUN和TURN服务器地址
        iceTransportPolicy: String,                             // ICE传输策略,控制ICE传输使用的候选类型，all：使用所有类型,relay：仅允许使用TURN服务器进行传输
        proprietaryConstraints: MediaConstraints,
        val appData: TransPortAppData?,                          // 应用数据
        val extendedRtpCapabilities: RTCExtendedRtpCapabilities, // 端到端通信参数协商
        val canProduceByKind: HashMap<String, Boolean>,         // 可生产的媒体类型
        var logger: Logger = Logger("Transport")) : EnhancedEventEmitter(logger) {

    /**
     * Set once in init and cleared by close(). Every exec helper calls it with ?., so after close
     * they return null instead of an Observable.
     */
    var handler: Handler? = null
        private set
    var closed = false
        private set
    var connectionState = "new"
        private set // 连接状态
    /**
     * Holds the RTP parameters from the latest handler.send. The second flatMap in exeProduce
     * reads it to build the Producer.
     */
    var rtpPam: RTCRtpParameters? = null

    val producers = HashMap<String, Producer>()         // 已创建的Producer
    val consumers = HashMap<String, Consumer>()         // 已创建的Consumer

    /**
     * Commands pushed here come back through its "exec" event. The listener is added at the top of
     * init, before anything can be pushed.
     */
    val _commandQueue: CommandQueue = CommandQueue() // 操作队列

    init {

        // args[0] is the queued command and args[1] the holder whose promise field _execCommand
        // fills in.
        _commandQueue.on("exec") { args ->
            val command = args[0] as CommandQueue.Command
            val promiseHolder = args[1] as CommandQueue.PromiseHolder
            _execCommand(command, promiseHolder)
        }

        // 实例化适配器
        handler = Handler.getHandle(direction, iceParameters, iceCandidates, dtlsParameters, iceServers, iceTransportPolicy, proprietaryConstraints, extendedRtpCapabilities)



        // Narrows the handler to the subtype for the direction; a handler of the other type would
        // make the cast throw here.
        when (direction) {
            "recv" -> {
                if (handler != null) {
                    handler = handler as RecvHandler
                }
            }

            "send" -> {
                if (handler != null) {
                    handler = handler as SendHandler
                }
            }
        }

        // Registers the connect and state listeners on the handler just created.
        handleHandler()
    }

    /**
     * @param command       命令请求
     * @param promiseHolder 命令返回
     */
    private fun _execCommand(command: CommandQueue.Command, promiseHolder: CommandQueue.PromiseHolder) {
        // Picks the handler call by command.method and casts command.data to the shape its push
        // site used. Any exception thrown while doing that, such as a failed cast, becomes an
        // Observable that errors with the message. A missing handler leaves the promise null.
        logger.debug("_execCommand() method = ${command.method}")

        var promise: Observable<Any>? = null
        try {
            when (command.method) {
                "updateIceServers" -> {
                    // Each RTCIceServer becomes a PeerConnection.IceServer; a null username or
                    // credential becomes an empty string.
                    promise = execUpdateIce((command.data as Array<RTCIceServer>).mapTo(ArrayList()) {
                        PeerConnection.IceServer.builder(it.urls).setUsername(it.username ?: "").setPassword(it.credential ?: "").createIceServer()
                    })
                }
                "restartIce" -> {
                    promise = execRestartIce(command.data as RTCIceParameters)
                }
                "produce" -> {
                    promise = exeProduce(command.data as ProduceOptions)
                }
                "stopSending" -> {
                    promise = exeStopSending(command.data as String)
                }
                "replaceTrack" -> {
                    // The payload pushed by @replacetrack is [track, local id], so index 1 is the
                    // id and index 0 is the track.
                    val replaceTrackArgs = command.data as Array<Any>
                    promise = replaceTrack(
                            replaceTrackArgs[1] as String,
                            replaceTrackArgs[0] as MediaStreamTrack
                    )
                }
                "setMaxSpatialLayer" -> {
                    // The payload pushed by @setMaxSpatialLayer is [local id as Int, spatial
                    // layer].
                    val setMaxSpatialLayerArgs = command.data as Array<Any>
                    promise = setMaxSpatialLayer(
                            setMaxSpatialLayerArgs[0] as Int,
                            setMaxSpatialLayerArgs[1] as Int
                    )
                }
                "consume" -> {
                    promise = exeConsume(command.data as ConsumeOptions)
                }
                "stopReceiving" -> {
                    // The payload is [consumer id, local id]; only the local id reaches the
                    // handler.
                    val stopReceivingArgs = command.data as Array<Any>
                    promise = stopReceiving(stopReceivingArgs[0] as String, stopReceivingArgs[1] as String)
                }
                "getStats" -> {
                    // getSenderStats emits each report entry and then completes; toList gathers
                    // them, so the subscriber gets a single List of RTCStats.
                    promise = getSenderStats(command.data as String)?.toList()?.toObservable() as Observable<Any>?
                }
                else -> {
                    promise = Observable.create { emitter ->
                        emitter.onError(Throwable("unknown command method " + command + ".method"))
                    }

                }
            }
        } catch (e: Exception) {
            promise = Observable.create { emitter ->
                emitter.onError(Throwable(e.message))
            }
        }

        promiseHolder.promise = promise
    }

    private fun stopReceiving(consumerId: String, localId: String): Observable<Any>? {
        return handler?.stopReceiving(localId)
    }

    /**
     * Rejects up front when Ortc.canReceive finds that the remote parameters do not fit the
     * extended capabilities. Otherwise handler.receive yields (local id, RtpReceiver). The
     * Consumer is built from both plus the options, marked remotely paused as given, stored, wired
     * and emitted. Returns null when there is no handler.
     */
    private fun exeConsume(consumeOptions: ConsumeOptions): Observable<Any>? {
        if (!Ortc.canReceive(consumeOptions.rtpParameters, extendedRtpCapabilities)) {
            return Observable.create<Any> { emitter ->
                emitter.onError(UnsupportedError(
                        "cannot consume this Producer",
                        consumeOptions.rtpParameters))
            }
        }

        if (handler != null) {
            return handler?.receive(consumeOptions.id, consumeOptions.kind, consumeOptions.rtpParameters)
                    ?.flatMap { tsr ->
                        val localId = tsr.first
                        val rtpReceiver = tsr.second
                        val consumer = Consumer(consumeOptions.id, localId, consumeOptions.produceId, rtpReceiver, consumeOptions.rtpParameters, consumeOptions.appData)
                        consumer.remotelyPaused = consumeOptions.isPaused
                        consumers[consumer.id] = consumer
                        handleConsumer(consumer)
                        Observable.create<Any> { emitter -> emitter.onNext(consumer) }
                    }
        }
        return null
    }

    private fun getSenderStats(localId: String): Observable<RTCStats>? {
        // Asks the handler for one stats report. The collector callback emits every entry of its
        // map and then completes the stream.
        return Observable.create { emitter ->
            // 将统计报告中的各项逐一发出
            handler?.getStats(RTCStatsCollectorCallback { report ->
                report.statsMap.values.forEach { stats -> emitter.onNext(stats) }
                emitter.onComplete()
            })
        }
    }

    private fun setMaxSpatialLayer(produceId: Int, spatialLayer: Int): Observable<Any>? {
        // The queued id arrives as an Int and goes back to a String for the handler; for example,
        // local id "2" is pushed as 2 and passed here as "2".
        return handler?.setMaxSpatialLayer(produceId.toString(), spatialLayer)
    }

    private fun replaceTrack(localId: String, track: MediaStreamTrack): Observable<Any>? {
        return handler?.replaceTrack(localId, track)
    }

    private fun exeStopSending(localId: String): Observable<Any>? {
        return handler?.stopSending(localId)
    }

    /**
     * Runs in three steps. First, handler.send returns (local id, negotiated RTP parameters).
     * Those go into a CreateProducerRequest emitted as "produce" to the app, whose success
     * callback gets a JSON string that is parsed into ProduceNetResult and tagged with the local
     * id. Finally, the Producer is built with the returned id and the local id. An error passed to
     * the app's errback ends the chain.
     */
    private fun exeProduce(produceOptions: ProduceOptions): Observable<Any>? {
        if (handler != null) {
            return handler?.send(produceOptions.track, produceOptions.encodings ?: ArrayList(), produceOptions.codecOptions)
                    ?.flatMap {tsr ->
                        Observable.create<ProduceNetResult>{ emitter ->
                            val createProducerRequest = CreateProducerRequest().also {
                                it.transportId = (id)
                                it.kind = produceOptions.track.kind()
                                it.rtpParameters = tsr.second
                                it.appData = produceOptions.appData as AppData?
                                it.paused = produceOptions.paused
                            }
                            // Saved on the transport because the next flatMap only receives the
                            // ProduceNetResult, which carries no RTP parameters.
                            rtpPam = tsr.second
                            // 成功消息
                            val cb = { data:Any->
                                val result = JSONUtils.getInstance().fromJson(data as String, ProduceNetResult::class.java)
                                result.localId = tsr.first
                                emitter.onNext(result)
                            }
                            val eb = { error:Throwable ->
                                emitter.onError(error)
                            }

                            logger.debug("requestProduce:${JSONUtils.getInstance().toJson(createProducerRequest)}")
                            // Nothing is emitted downstream until the app's "produce" listener
                            // calls cb or eb.
                            safeEmit("produce", createProducerRequest,cb,eb)

                        }
                    } ?.flatMap { result ->
                        val producerId = result.id
                        val localId = result.localId
                        val producer = Producer(producerId, localId, produceOptions.track, rtpPam, produceOptions.appData)
                        // A producer created paused is paused locally too, like the server side.
                        if (produceOptions.paused) producer.pause(produceOptions.appData)
                        producers[producer.id] = producer
                        handleProducer(producer)
                        Observable.create<Any> { emitter -> emitter.onNext(producer) }
                    }
        }
        return null
    }

    /**
     * Hooks the consumer's events so that its closing and stats requests run as queued commands.
     */
    private fun handleConsumer(consumer: Consumer) {
        // Emitted by the consumer or not more needed. No need to call consumer.close() since it's
        // already closed.
        consumer.on("@close") { args ->
            val consumerId = consumer.id
            val localId = consumer.localId
            // The consumer leaves the map even after the transport has closed; only the
            // stopReceiving command is skipped in that case.
            consumers.remove(consumerId)

            if (closed) {
                return@on
            }

            val command = _commandQueue.push("stopReceiving", arrayOf(consumerId, localId))

            // Subscribing is what runs the queued command; the outcome is ignored.
            command.subscribe { }
        }

        consumer.on("@getStats") { args ->
            if (args.isNotEmpty()) {
                _commandQueue.push("getStats", consumer.localId)
                    .subscribe({ (args[0] as (Any) -> Unit)(it) }, { (args[1] as (Any) -> Unit)(it) })
            }
        }
    }

    private fun handleProducer(producer: Producer) {
        logger.debug("handleProducer() producer = ${producer.id}")

        producer.on("@close") { args ->

            producers.remove(producer.id)

            if (closed) {
                return@on
            }

            val command = _commandQueue.push("stopSending", producer.localId)

            command.subscribe { }
        }

        // The producer emits [track or spatial layer, callback, errback]; the queued payloads
        // are [track, local id] and [local id, spatial layer], and the outcome goes back through
        // the callbacks.
        producer.on("@replacetrack") { args ->
            if (args.isNotEmpty()) {
                _commandQueue.push("replaceTrack", arrayOf(args[0], producer.localId))
                    .subscribe({ (args[1] as (Any) -> Unit)(it) }, { (args[2] as (Any) -> Unit)(it) })
            }
        }

        producer.on("@setMaxSpatialLayer") { args ->
            logger.debug("")
            if (args.isNotEmpty()) {
                // The local id is parsed to Int here, so a non-numeric local id throws
                // NumberFormatException before anything is pushed.
                _commandQueue.push("setMaxSpatialLayer", arrayOf(producer.localId.toInt(), args[0]))
                    .subscribe({ (args[1] as (Any) -> Unit)(it) }, { (args[2] as (Any) -> Unit)(it) })
            }
        }

        // The args are [callback, errback]; the callback gets the stats of the report as a list.
        producer.on("@getStats") { args ->
            logger.debug("")
            if (args.isNotEmpty()) {
                _commandQueue.push("getStats", producer.localId)
                    .subscribe({ (args[0] as (Any) -> Unit)(it) }, { (args[1] as (Any) -> Unit)(it) })
            }
        }
    }

    private fun execRestartIce(remoteIceParameters: RTCIceParameters): Observable<Any>? {
        return handler?.restartIce(remoteIceParameters)
    }

    private fun execUpdateIce(iceServers: MutableList<PeerConnection.IceServer>): Observable<Any>? {
        return handler?.updateIceServersAsync(iceServers)
    }

    /**
     * Forwards handler events to the transport's own listeners.
     */
    private fun handleHandler() {
        handler?.on("@connect") { args ->
            val dtlsParameters = args[0] as RTCDtlsParameters
            val appData = args[1]
            val callback = args[2] as ((Any) -> Unit)

            if (closed) {
                val error = InvalidStateError("closed")

                callback(error)

                return@on
            }

            safeEmit("connect", dtlsParameters, appData, callback)
        }

        handler?.on("@connectionstatechange") { args ->
            val state =args[0] as String

            // Repeated states are dropped; for example, two "connected" events in a row are
            // emitted once.
            if (connectionState == state) {
                return@on
            }

            logger.debug("connection state changed to $state")

            connectionState=(state)

            // The state is still tracked after close, but it is no longer emitted.
            if (!closed) {
                safeEmit("connectionstatechange", state)
            }
        }
    }

    /**
     * 用于消费端，也适用于发送端
     */
    fun close() {
        // A second call does nothing.
        if (closed)
            return
        logger.debug("close()")

        // Set first so that any listener reached during teardown sees the transport as closed and
        // queues nothing.
        closed = true
        // 关闭command管道
        _commandQueue.close()
        // 关闭 handler
        handler?.close()
        // Dropping the handler makes every later exec helper return null.
        handler = null
        //关闭所有生产者
        for (producer in producers.values) {
            producer.transportClosed()
        }
        producers.clear()
        for (consumer in consumers.values) {
            consumer.transportClosed()
        }
        consumers.clear()
    }

    @SuppressLint("CheckResult")
    fun getStats() {
        if (closed) {
            return
        }
    }

    fun restartIce(iceParameters: Any?): Observable<Any> {
        logger.debug("restartIce()")

        // Nothing is queued when the transport is closed or iceParameters is null; both cases log
        // an error and return an Observable that emits Unit. Otherwise execRestartIce runs later
        // and casts the data to RTCIceParameters.
        return if (closed) {
            logger.error("restartIce error : Transport is close!")
            Observable.create { emitter ->
                emitter.onNext(Unit)
            }
        } else if (iceParameters == null) {
            logger.error("restartIce error : missing iceParameters!")
            Observable.create { emitter ->
                emitter.onNext(Unit)
            }
        } else _commandQueue.push(
                "restartIce",iceParameters)
    }

    fun updateIceServers(iceServers: Array<RTCIceServer>): Observable<Any> {
        logger.debug("updateIceServers()")

        // As in restartIce, a closed transport logs an error and emits Unit. Otherwise the servers
        // are queued and converted in _execCommand.
        return if (closed) {
            logger.error("updateIceServers error : Transport is close!")
            Observable.create { emitter ->
                emitter.onNext(Unit)
            }
        } else _commandQueue.push(
                "updateIceServers",
                iceServers
        )
    }

    fun produce(track: MediaStreamTrack, encodings: MutableList<RtpEncoding>?, codecOptions: CodecOptions?, appData: ConsumerAppData?, paused: Boolean): Observable<Any> {
        logger.debug("produce() track = $track")

        // Checks, in order, the direction, that canProduceByKind holds true for the track's kind
        // (a missing kind counts as false), and that the track has not ended. Any failure returns
        // an erroring Observable without touching the queue.
        if (direction != "send") {
            return Observable.create { emitter ->
                emitter.onError(Throwable("not a sending Transport"))
            }
        } else if (canProduceByKind[track.kind()] != true) {
            return Observable.create { emitter ->
                emitter.onError(Throwable("cannot produce ${track.kind()}"))
            }
        } else if (track.state() == MediaStreamTrack.State.ENDED) {
            return Observable.create { emitter ->
                emitter.onError(Throwable("track ended"))
            }
        }

        return _commandQueue.push(
                "produce", ProduceOptions(track, encodings, codecOptions, appData, paused))
    }

    fun consume(id: String, produceId: String, kind: String, rtpParameters: RTCRtpParameters, appData: ConsumerAppData, isPaused: Boolean): Observable<Any> {
        logger.debug("consume()")

        // Rejects a closed or non-receiving transport here. The canReceive check happens later,
        // when the queued command runs in exeConsume.
        if (closed) {
            return Observable.create { emitter ->
                emitter.onError(InvalidStateError("transport is closed!"))
            }
        } else if (direction != "recv") {
            return Observable.create { emitter ->
                emitter.onError(UnsupportedError("not a receiving Transport!", null))
            }
        }

        return _commandQueue.push("consume", ConsumeOptions(id, produceId, kind, rtpParameters, appData, isPaused))
    }


    /**
     * Each of these objects is a reusable subscribe body: it emits its named error, or Unit in the
     * case of IceServersUpdated.
     */
    private object MissingRtpParameters : ObservableOnSubscribe<Any> {
        override fun subscribe(emitter: ObservableEmitter<Any>) {
            emitter.onError(Throwable("missing rtpParameters"))
        }
    }

    private object MissingTrack : ObservableOnSubscribe<Any> {
        override fun subscribe(emitter: ObservableEmitter<Any>) {
            emitter.onError(InvalidStateError("missing track"))
        }
    }

    private object IceServersUpdated : ObservableOnSubscribe<Any> {
        override fun subscribe(emitter: ObservableEmitter<Any>) {
            emitter.onNext(Unit)
        }
    }
}
