/*
 * Device is the capability gate for building transports. load() fetches the native RTP
 * capabilities from Handler, merges them with the router's through Ortc into extended
 * capabilities, and derives from those both the per-kind send flags and the receive capabilities.
 * Only then does it set loaded. getRtpCapabilities and createTransport throw until that has
 * happened, so the observable returned by load must be subscribed and must emit first. The send
 * and receive factories differ only in the direction string they hand to createTransport, which
 * builds a Transport from the extended capabilities and the shared canProduceByKind map.
 */
package com.fenronix.media.v3

import io.reactivex.Observable

import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection

class Device {
    var loaded: Boolean = false
    var extendedRtpCapabilities: RTCExtendedRtpCapabilities? = null
    var recvRtpCapabilities: RTCRtpCapabilities? = null
    var canProduceByKind: HashMap<String, Boolean> = HashMap()
    fun getRtpCapabilities(): RTCRtpCapabilities? {
        if (!loaded) {
            throw Exception("not loaded")
        }
        return recvRtpCapabilities
    }

    fun load(routerRtpCapabilities: RTCRtpCapabilities):Observable<Any> {
        logger.debug("load() [routerRtpCapabilities:$routerRtpCapabilities]")
        // The already-loaded check throws at call time, not through the observable. Because loaded
        // is set only inside the chain, two calls made before the first chain runs both pass this
        // check.
        return if(loaded){
            throw Exception("already loaded")
        }else {
        // Starting from just(Unit) defers reading Handler.nativeRtpCapabilities until
        // subscription, so nothing loads unless the returned observable is subscribed.
        Observable.just(Unit)
            .flatMap { Handler.nativeRtpCapabilities }
            .flatMap {nativeRtpCapabilities->
                logger.debug("load() | got native RTP capabilities:" + nativeRtpCapabilities)
                extendedRtpCapabilities =
                    Ortc.getExtendedRtpCapabilities(nativeRtpCapabilities, routerRtpCapabilities)

                // Log the extended RTP capabilities.
                logger.debug("load() | got extended RTP capabilities:$extendedRtpCapabilities")

                // Check wether we can produce audio/video.
                canProduceByKind["audio"] = Ortc.canSend("audio", extendedRtpCapabilities!!)
                // Only the "audio" and "video" keys are ever filled in, and canProduce relies on
                // that.
                canProduceByKind["video"] = Ortc.canSend("video", extendedRtpCapabilities!!)

                // Generate our receiving RTP capabilities for receiving media.
                recvRtpCapabilities = Ortc.getRecvRtpCapabilities(extendedRtpCapabilities!!)
                logger.debug("load() | got receiving RTP capabilities:" + recvRtpCapabilities + " succeeded")
                // The flag flips only after the extended and receive capabilities have been
                // assigned, so callers gated on loaded read the values from this run.
                loaded = true
                // This emits a single Unit and never calls onComplete, so subscribers get one
                // onNext and no completion signal.
                Observable.create<Any> {
                    it.onNext(Unit)
                }

            }
        }
    }

    fun canProduce(kind: String): Boolean {
        // The non-null assertion throws NullPointerException for any kind other than "audio" or
        // "video", and for every kind before load has run.
        return canProduceByKind[kind]!!
    }

    @Throws(Exception::class)
    fun createSendTransport(
        id: String,
        iceParameters: RTCIceParameters,
        iceCandidates: MutableList<RTCIceCandidateDictionary>,
        dtlsParameters: RTCDtlsParameters,
        iceServers: List<PeerConnection.IceServer>,
        iceTransportPolicy: String,
        proprietaryConstraints:MediaConstraints,
        appData: TransPortAppData

    ): Transport {
        logger.debug("createSendTransport")
        return createTransport(
            "send",
            id,
            iceParameters,
            iceCandidates,
            dtlsParameters,
            iceServers,
            iceTransportPolicy,
            proprietaryConstraints,
            appData)
    }

    @Throws(Exception::class)
    fun createRecvTransport(
        id: String,
        iceParameters: RTCIceParameters,
        iceCandidates: MutableList<RTCIceCandidateDictionary>,
        dtlsParameters: RTCDtlsParameters,
        iceServers: List<PeerConnection.IceServer>,
        iceTransportPolicy: String,
        proprietaryConstraints:MediaConstraints,
        appData: TransPortAppData

    ): Transport {
        logger.debug("createRecvTransport")
        return createTransport(
            "recv",
            id,
            iceParameters,
            iceCandidates,
            dtlsParameters,
            iceServers,
            iceTransportPolicy,
            proprietaryConstraints,
            appData)
    }

    @Throws(Exception::class)
    fun createTransport(
        direction: String,
        id: String,
        iceParameters: RTCIceParameters,
        iceCandidates: MutableList<RTCIceCandidateDictionary>,
        dtlsParameters: RTCDtlsParameters,
        iceServers: List<PeerConnection.IceServer>,
        iceTransportPolicy: String,
        proprietaryConstraints:MediaConstraints,
        appData: TransPortAppData

    ): Transport {

        // The checks run in a fixed order: an unloaded device fails with "not loaded" even when
        // the id is also empty.
        return if(!loaded)
        {throw Exception("not loaded")}else{
        if (id.isEmpty())
          throw Exception("missing id")
        // The Transport receives the device's own canProduceByKind map instance, not a copy.
        Transport(
            direction,
            id,
            iceParameters,
            iceCandidates,
            dtlsParameters,
            iceServers,
            iceTransportPolicy,
            proprietaryConstraints ,
            appData,
            extendedRtpCapabilities!!,
            canProduceByKind)}
    }

    override fun toString(): String {
        return "Device(loaded=" + loaded + ", extendedRtpCapabilities=" + extendedRtpCapabilities +
                ", recvRtpCapabilities=" + recvRtpCapabilities + ", canProduceByKind=" + canProduceByKind + ")"
    }
}
