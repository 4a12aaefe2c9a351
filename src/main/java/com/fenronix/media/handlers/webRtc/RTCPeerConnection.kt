/*
 * Builds its PeerConnection from the CLVideoModule factory and registers itself as the observer,
 * so ICE changes arrive here and are emitted again. Each SDP step is wrapped in an Observable that
 * calls into the connection only when subscribed and then emits the result or an error. The pc!!
 * members throw when the factory was missing, while getStats, setConfiguration, setBitrate and
 * close do nothing then.
 */
package com.fenronix.media.handlers.webRtc

import com.fenronix.media.EnhancedEventEmitter
import com.fenronix.media.Logger
import com.fenronix.media.handlers.KHBLib
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RTCStatsCollectorCallback
import org.webrtc.RtpSender
import org.webrtc.RtpTransceiver
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

/**
 * A PeerConnection of the shared factory with Observable offer/answer steps. The configuration map
 * takes iceServers, iceTransportPolicy ("all"/"relay"), bundlePolicy, rtcpMuxPolicy and
 * sdpSemantics; ICE state changes are emitted as "onIceConnectionChange".
 */
class RTCPeerConnection(conf: HashMap<String, Any>) : EnhancedEventEmitter(Logger("RTCPeerConnection")), PeerConnection.Observer {
    var iceConnectionState: PeerConnection.IceConnectionState = PeerConnection.IceConnectionState.NEW
        private set

    /**
     * getInstance without an encoder choice reuses the existing module whatever its choice.
     */
    val pc: PeerConnection? = CLVideoModule.getInstance(KHBLib.getInstance().appContext).mFactory
        ?.createPeerConnection(configuration(conf), this)

    val localDescription: SessionDescription
        get() = pc!!.localDescription

    val transceivers: List<RtpTransceiver>
        get() = pc!!.transceivers

    val senders: List<RtpSender>
        get() = pc!!.senders

    /**
     * Example: {"iceTransportPolicy": "relay", "sdpSemantics": "plan-b"} gives RELAY and PLAN_B;
     * missing keys give ALL and UNIFIED_PLAN, and bundle and rtcp-mux keep the library defaults
     * unless they are exactly "max-bundle" or "require".
     */
    private fun configuration(conf: HashMap<String, Any>): PeerConnection.RTCConfiguration {
        @Suppress("UNCHECKED_CAST")
        val config = PeerConnection.RTCConfiguration(conf["iceServers"] as? List<PeerConnection.IceServer> ?: ArrayList())
        config.iceTransportsType = if (conf["iceTransportPolicy"] == "relay") PeerConnection.IceTransportsType.RELAY else PeerConnection.IceTransportsType.ALL
        if (conf["bundlePolicy"] == "max-bundle") config.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
        if (conf["rtcpMuxPolicy"] == "require") config.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
        config.sdpSemantics = if (conf["sdpSemantics"] == "plan-b") PeerConnection.SdpSemantics.PLAN_B else PeerConnection.SdpSemantics.UNIFIED_PLAN
        return config
    }

    override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState) {
        // The state is stored before emitting, so listeners that read iceConnectionState see the
        // new value.
        iceConnectionState = newState
        safeEmit("onIceConnectionChange", newState)
    }

    fun addTransceiver(mediaType: MediaStreamTrack.MediaType): RtpTransceiver = pc!!.addTransceiver(mediaType)

    fun addTransceiver(track: MediaStreamTrack, init: RtpTransceiver.RtpTransceiverInit): RtpTransceiver =
        pc!!.addTransceiver(track, init)

    fun removeTrack(sender: RtpSender): Boolean = pc!!.removeTrack(sender)

    /**
     * Nothing runs until subscription, and each subscription calls createOffer again; it emits one
     * item and never calls onComplete.
     */
    fun createOffer(constraints: MediaConstraints): Observable<SessionDescription> =
        Observable.create { pc!!.createOffer(CreateObserver(it), constraints) }

    fun createAnswer(constraints: MediaConstraints): Observable<SessionDescription> =
        Observable.create { pc!!.createAnswer(CreateObserver(it), constraints) }

    fun setLocalDescription(sdp: SessionDescription): Observable<Any> =
        Observable.create { pc!!.setLocalDescription(SetObserver(it), sdp) }

    fun setRemoteDescription(sdp: SessionDescription): Observable<Any> =
        Observable.create { pc!!.setRemoteDescription(SetObserver(it), sdp) }

    /**
     * Plain aliases of the methods without the suffix.
     */
    fun setLocalDescription_2(sdp: SessionDescription): Observable<Any> = setLocalDescription(sdp)

    fun setRemoteDescription_2(sdp: SessionDescription): Observable<Any> = setRemoteDescription(sdp)

    fun getStats(callback: RTCStatsCollectorCallback) = pc?.getStats(callback)

    fun setConfiguration(conf: HashMap<String, Any>) = pc?.setConfiguration(configuration(conf))

    fun setBitrate(min: Int, current: Int, max: Int) = pc?.setBitrate(min, current, max)

    /**
     * close stops the connection first, then dispose frees its native object.
     */
    fun close() {
        pc?.close()
        pc?.dispose()
    }

    /**
     * Used only for create calls, so the set callbacks are empty; the error text is wrapped in an
     * Exception.
     */
    private class CreateObserver(val emitter: ObservableEmitter<SessionDescription>) : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) = emitter.onNext(sdp)
        override fun onCreateFailure(error: String) { emitter.tryOnError(Exception(error)) }
        override fun onSetSuccess() {}
        override fun onSetFailure(error: String) {}
    }

    private class SetObserver(val emitter: ObservableEmitter<Any>) : SdpObserver {
        override fun onCreateSuccess(sdp: SessionDescription) {}
        override fun onCreateFailure(error: String) {}
        /**
         * A set step has no value, so Unit signals success.
         */
        override fun onSetSuccess() = emitter.onNext(Unit)
        override fun onSetFailure(error: String) { emitter.tryOnError(Exception(error)) }
    }
}
