/*
 * Wraps one WebRTC peer connection for a single media transport and turns its ICE state changes
 * into "@connectionstatechange" events. The companion factory picks a sending or receiving
 * subclass from a direction string, and it also probes the device's native RTP capabilities with a
 * short-lived connection. In this class the media operations (send, receive, stopSending and the
 * like) return null and are meant to be overridden. setupTransport reads DTLS parameters from the
 * local SDP, gives the remote SDP the opposite DTLS role, sets transportReady and emits
 * "@connect"; remoteClosed clears that flag again.
 */
package com.fenronix.media.v3

import android.annotation.SuppressLint
import com.fenronix.media.EnhancedEventEmitter
import com.fenronix.media.Logger
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.webRtc.CLVideoModule
import com.fenronix.media.handlers.webRtc.RTCPeerConnection
import com.dingsoft.sdptransform.SdpTransform
import com.dingsoft.sdptransform.SessionDescription
import io.reactivex.Observable
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RtpTransceiver

/**
 * The companion object has no instance, so the nativeRtpCapabilities getter resolves logger to
 * this file-level one rather than to the constructor property.
 */
val logger = Logger("Handler")

open class Handler constructor(
    iceParameters: RTCIceParameters,
    iceCandidates: List<RTCIceCandidateDictionary>,
    dtlsParameters: RTCDtlsParameters,
    iceServers: List<PeerConnection.IceServer>,
    iceTransportPolicy: String,
    protected var proprietaryConstraints: MediaConstraints,
    private val logger: Logger = Logger(Handler::class.java.simpleName)
) : EnhancedEventEmitter(logger) {
    companion object {
        /**
         * Returns a SendHandler for "send", a RecvHandler for "recv", and null for any other
         * string. Matching is exact and case-sensitive, so "Send" yields null.
         */
        fun getHandle(
            direction: String,
            iceParameters: RTCIceParameters,
            iceCandidates: List<RTCIceCandidateDictionary>,
            dtlsParameters: RTCDtlsParameters,
            iceServers: List<PeerConnection.IceServer>,
            iceTransportPolicy: String,
            proprietaryConstraints: MediaConstraints,
            extendedRtpCapabilities: RTCExtendedRtpCapabilities
            ): Handler? {
            when (direction) {
                "send" -> {
                    // Both maps are keyed by kind ("audio", "video"). One holds the local sending
                    // parameters and the other the remote-side counterpart, and both are built
                    // from the same extendedRtpCapabilities.
                    val mediaSectionsRtpParameters = HashMap<String, RTCRtpParameters>()
                    mediaSectionsRtpParameters["audio"] = Ortc.getSendingRtpParameters("audio", extendedRtpCapabilities)
                    mediaSectionsRtpParameters["video"] = Ortc.getSendingRtpParameters("video", extendedRtpCapabilities)
                    val mediaSectionsRtpRemoteParameters = HashMap<String, RTCRtpParameters>()
                    mediaSectionsRtpRemoteParameters["audio"] = Ortc.getSendingRemoteRtpParameters("audio", extendedRtpCapabilities)
                    mediaSectionsRtpRemoteParameters["video"] = Ortc.getSendingRemoteRtpParameters("video", extendedRtpCapabilities)
                    val sendHandler = SendHandler(iceParameters,iceCandidates,dtlsParameters,iceServers,
                        iceTransportPolicy,proprietaryConstraints,
                        mediaSectionsRtpParameters,mediaSectionsRtpRemoteParameters
                        )
                    return sendHandler
                }
                "recv" -> {
                    // No RTP parameters are precomputed for receiving, so extendedRtpCapabilities
                    // goes unused on this path.
                    return RecvHandler(iceParameters,iceCandidates,dtlsParameters,iceServers,iceTransportPolicy,proprietaryConstraints)
                }
            }

            return null
        }

        /**
         * Every read of this property builds a new peer connection with no ICE servers. It adds
         * one audio and one video transceiver so that the offer describes both kinds, then returns
         * an Observable that parses that offer into capabilities.
         */
        val nativeRtpCapabilities:Observable<RTCRtpCapabilities>
            get(){
                logger.debug("getNativeRtpCapabilities()")
                var conf = HashMap<String,Any>()
                conf["iceServers"] = ArrayList<Any>()
                conf["iceTransportPolicy"] = "all"
                conf["bundlePolicy"] = "max-bundle"
                conf["rtcpMuxPolicy"] = "require"
                conf["sdpSemantics"] = "unified-plan"
                val pc = RTCPeerConnection(conf)
                logger.debug("addProducer getNativeRtpCapabilities() pc = $pc  this.pc.rtcPeerConnection = ${pc.pc}")
                val mediaConstraints = MediaConstraints()
                mediaConstraints.mandatory.add(
                    MediaConstraints.KeyValuePair(
                        "OfferToReceiveAudio",
                        "true"
                    )
                )
                mediaConstraints.mandatory.add(
                    MediaConstraints.KeyValuePair(
                        "OfferToReceiveVideo",
                        "true"
                    )
                )
                pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO)
                pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO)
                logger.debug("addProducer getNativeRtpCapabilities2() pc = $pc  this.pc.rtcPeerConnection = ${pc.pc}")
                return pc.createOffer(mediaConstraints).flatMap {
                    Observable.create<RTCRtpCapabilities>{ emitter ->
                        try {
                            // The probe connection is closed as soon as the offer arrives, because
                            // only the offer's SDP text is needed after this point.
                            pc.close()
                            val sdpObject = SdpTransform().parse(it.description)
                            val nativeRtpCapabilities = CommonUtils.extractRtpCapabilities(
                                sdpObject
                            )
                            emitter.onNext(nativeRtpCapabilities)
                        }catch (exc:Exception){
                            emitter.onError(Throwable())
                        }
                    }
                }

            }
    }
    private var _transportUpdated= false
    protected var sdpTransform = SdpTransform()
    protected var remoteSdp: RemoteSdp? = null
    // Filled by subclasses. It maps a media section mid to the transceiver that serves it.
    protected var mapMidTransceiver = HashMap<String, RtpTransceiver>()
    protected lateinit var rtcPeerConnection: RTCPeerConnection
    // This is kept as a field so that updateIceServersAsync can change the iceServers entry and
    // reapply the whole configuration with the other keys unchanged.
    private val rtcConfiguration = HashMap<String,Any>()
    // setupTransport sets this to true and remoteClosed sets it back to false. close does not
    // change it.
    protected var transportReady = false

    init {
        // Built from the remote side's ICE and DTLS parameters. setupTransport later changes its
        // DTLS role to match the local role.
        remoteSdp = RemoteSdp(iceParameters, iceCandidates, dtlsParameters)
        rtcConfiguration["iceServers"] = iceServers
        // An empty policy string falls back to "all".
        rtcConfiguration["iceTransportPolicy"] = if (iceTransportPolicy.isNotEmpty()) iceTransportPolicy else "all"
        rtcConfiguration["bundlePolicy"] = "max-bundle"
        rtcConfiguration["rtcpMuxPolicy"] = "require"
        rtcConfiguration["sdpSemantics"] = "unified-plan"
        rtcPeerConnection = RTCPeerConnection(rtcConfiguration)
        mapMidTransceiver = HashMap()

        // CONNECTED and COMPLETED both map to "connected". NEW, and any state not listed here,
        // emits nothing.
        rtcPeerConnection.on("onIceConnectionChange") {
            when(rtcPeerConnection.iceConnectionState){
                PeerConnection.IceConnectionState.CHECKING-> {
                    emit("@connectionstatechange","connecting")
                }
                PeerConnection.IceConnectionState.CONNECTED-> {
                    emit("@connectionstatechange","connected")
                }
                PeerConnection.IceConnectionState.COMPLETED-> {
                    emit("@connectionstatechange","connected")
                }
                PeerConnection.IceConnectionState.FAILED-> {
                    emit("@connectionstatechange","failed")
                }
                PeerConnection.IceConnectionState.DISCONNECTED-> {
                    emit("@connectionstatechange","disconnected")
                }
                PeerConnection.IceConnectionState.CLOSED-> {
                    emit("@connectionstatechange","closed")
                }
                else -> {}
            }
        }

    }

    // Returns null in this base class. Callers must handle null whenever a subclass does not
    // override this method.
    open fun send(
        track:MediaStreamTrack,
        encodings: List<RtpEncoding>,
        codecOptions: CodecOptions?
    ):Observable<Pair<String,RTCRtpParameters>>?{
        return null
    }

    open fun stopSending(localId:String): Observable<Any>? {
        return null
    }

    open fun replaceTrack(localId: String, track: MediaStreamTrack): Observable<Any>? {
        return null
    }

    open fun setMaxSpatialLayer(localId: String, spatialLayer: Int): Observable<Any>? {
        return null
    }

    open fun receive(
        id:String,
        kind:String,
        rtpParameters: RTCRtpParameters
    ): Observable<Pair<String,MediaStreamTrack>>? {
        return null
    }

    open fun stopReceiving(localId: String): Observable<Any>? {
        return null
    }

    open fun restartIce(remoteIceParameters: RTCIceParameters): Observable<Any>? {
        return null
    }

    // Any exception from closing is caught and printed rather than rethrown, so close never throws
    // from this step.
    fun close() {
        logger.debug("close()")

        // Close RTCPeerConnection.
        try {
            rtcPeerConnection.close()
        }catch (e:Exception){
            e.printStackTrace()
        }

    }

    // Does the same thing as getStats below. Both hand the callback to the peer connection's stats
    // collector.
    fun getTransportStatsAsync(callback: RTCStatsCollectorCallback) {
        rtcPeerConnection.getStats(callback)
    }

    // Only the iceServers entry is replaced before the configuration is reapplied. The method
    // returns null rather than an Observable.
    fun updateIceServersAsync(iceServers: List<PeerConnection.IceServer>): Observable<Any>? {
        logger.debug("updateIceServers()")

        this.rtcConfiguration["iceServers"] = iceServers
        this.rtcPeerConnection.setConfiguration(this.rtcConfiguration)

        return null
    }

    // Marks the transport as not ready, so a later setupTransport call is needed before it counts
    // as ready again.
    fun remoteClosed (){
        logger.debug("remoteClosed()")
        transportReady = false

        if (_transportUpdated) {
            _transportUpdated = false
        }
    }

    fun getStats(callback: RTCStatsCollectorCallback){
        rtcPeerConnection.getStats(callback)
    }

    protected fun _getWebRTCModule():CLVideoModule{
        return CLVideoModule.getInstance(KHBLib.getInstance().appContext)
    }

    // Hands the three values to the peer connection in the order min, current, max.
    fun setBitrate(min: Int, current: Int, max: Int) {
        rtcPeerConnection.setBitrate(min,current,max)
    }

    @SuppressLint("CheckResult")
    fun setupTransport(localDtlsRole:String, localSdpObject: SessionDescription? = null): Observable<Any> {
        return Observable.just(Unit).flatMap {
            val sdpObj = localSdpObject ?: SdpTransform().parse(rtcPeerConnection.localDescription.description)
            val dtlsParameters = CommonUtils.extractDtlsParameters(sdpObj)
            dtlsParameters.role = localDtlsRole
            remoteSdp!!.updateDtlsRole(if (localDtlsRole == "client") "server" else "client")
            transportReady = true
            Observable.create<Any> { emitter ->
                safeEmitAsPromise<Any>(emitter, "@connect", dtlsParameters)
                    .subscribe({}, {})
            }
        }

    }
}
