/*
 * Handles the receive side of a WebRTC transport by editing a locally kept remote SDP offer,
 * applying it to the peer connection and answering it. Each operation builds a fresh offer from
 * remoteSdp, then runs setRemoteDescription, createAnswer and setLocalDescription in that order
 * inside one Observable chain. receive gives each new media section a numeric MID, stores its
 * transceiver in mapMidTransceiver and emits the MID with the received track. stopReceiving closes
 * a section by that MID, and restartIce pushes new ICE parameters through the same offer and
 * answer cycle.
 */
package com.fenronix.media.v3

import io.reactivex.Observable
import org.webrtc.MediaConstraints
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

class RecvHandler(iceParameters: RTCIceParameters,
                  iceCandidates: List<RTCIceCandidateDictionary>,
                  dtlsParameters: RTCDtlsParameters,
                  iceServers: List<PeerConnection.IceServer>,
                  iceTransportPolicy: String,
                  proprietaryConstraints: MediaConstraints) : Handler(iceParameters, iceCandidates, dtlsParameters, iceServers, iceTransportPolicy, proprietaryConstraints) {

    /**
     * Holds the rewritten answer from one chain step so that a later step can pass it to
     * setLocalDescription.
     */
    private var answer: SessionDescription? = null
    // Next MID for a consumer. It's converted into string when used.
    var nextMid = 0

    override fun receive(id: String, kind: String, rtpParameters: RTCRtpParameters): Observable<Pair<String, MediaStreamTrack>> {
        logger.debug("receive() [id:$id, kind:$kind]")
        // Post-increment, so the first call uses "0" and the next "1". Numbers are never handed
        // out again, even after stopReceiving.
        val mid = (nextMid++).toString()

        try {
            remoteSdp!!.receive(mid, kind, rtpParameters, rtpParameters.rtcp!!.cname!!, id)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val offer = SessionDescription(SessionDescription.Type.OFFER, remoteSdp!!.getSdp())

        return Observable.just(Unit)
                .flatMap {

                    rtcPeerConnection.setRemoteDescription(offer)
                }.flatMap {
                    rtcPeerConnection.createAnswer(proprietaryConstraints)
                }.flatMap { answer ->
                    logger.debug("addConsumer() | calling pc.setLocalDescription() [answer:${answer.description}]")
                    var sdpObject = sdpTransform.parse(answer.description)
                    // Picks the answer's m-section for this call's MID. The !! below throws inside
                    // the chain if the answer has no such section.
                    val answerMediaObject = sdpObject.media.firstOrNull { it ->
                        it.mid == mid
                    }

                    CommonUtils.applyCodecParameters(rtpParameters, answerMediaObject!!)
                    // The answer is re-serialised from sdpObject, so the description applied later
                    // is this rewritten text rather than the raw createAnswer result.
                    this.answer = SessionDescription(SessionDescription.Type.ANSWER, sdpTransform.write(sdpObject))
                    if (!transportReady) {
                        // While transportReady is false, the parsed answer goes to setupTransport
                        // with the "client" role before the local description is set.
                        setupTransport("client", sdpObject)
                    } else {
                        // Emits one value without completing, which lets the chain continue to
                        // setLocalDescription.
                        Observable.create<Any> {
                            it.onNext(Unit)
                        }
                    }
                }.flatMap {
                    rtcPeerConnection.setLocalDescription(answer!!)
                }.flatMap {
                    // The transceiver is looked up only after both descriptions have been applied.
                    // An unmatched MID fails the Observable with an error.
                    val transceiver = rtcPeerConnection.transceivers.firstOrNull { it.mid == mid }
                    if (transceiver == null) {
                        throw Throwable("remote track not found")
                    }
                    // Keyed by MID, so stopReceiving must be given the MID emitted below, not the
                    // consumer id.
                    mapMidTransceiver[mid] = transceiver

                    rtcPeerConnection.pc?.localDescription?.description
                    rtcPeerConnection.pc?.remoteDescription?.description
                    Observable.create<Pair<String, MediaStreamTrack>> {

                        it.onNext(Pair(mid, transceiver.receiver.track()))
                    }
                };
    }

    override fun stopReceiving(localId: String): Observable<Any> {
        logger.debug("removeConsumer() [id:$localId]")

        // Wrapping the work in flatMap defers the lookup and the SDP edit until subscription, and
        // a missing transceiver becomes an Observable error.
        return Observable.just(Unit).flatMap {
            val transceiver = mapMidTransceiver[localId]
            if (transceiver == null) {
                throw Exception("associated RTCRtpTransceiver not found")
            }
            remoteSdp!!.closeMediaSection(transceiver.mid)

            val description = SessionDescription(SessionDescription.Type.OFFER, remoteSdp!!.getSdp())

            logger.debug("removeConsumer() | calling pc.setRemoteDescription() [offer:${description.description}]")
            rtcPeerConnection.setRemoteDescription(description)
        }.flatMap {
            // Uses empty MediaConstraints, unlike receive, which passes proprietaryConstraints.
            rtcPeerConnection.createAnswer(MediaConstraints())
        }.flatMap {
            logger.debug("removeConsumer() | calling pc.setLocalDescription() [answer:${it.description}]")
            rtcPeerConnection.setLocalDescription(it)
        }
    }


    override fun restartIce(remoteIceParameters: RTCIceParameters): Observable<Any> {
        logger.debug("restartIce()")
        return Observable.just(Unit).flatMap {
            // The new ICE parameters only reach the peer connection through the offer built below.
            remoteSdp!!.updateIceParameters(remoteIceParameters)

            if (!transportReady) {
                Observable.create<Any> {
                    it.onNext(Unit)
                }
            }
            val description = SessionDescription(SessionDescription.Type.OFFER, remoteSdp!!.getSdp())
            logger.debug("restartIce() | calling pc.setRemoteDescription() [offer:${description.description}]")
            rtcPeerConnection.setRemoteDescription(description)
        }.flatMap {
            rtcPeerConnection.createAnswer(MediaConstraints())
        }.flatMap {
            logger.debug("restartIce() | calling pc.setLocalDescription() [answer:${it.description}]")
            rtcPeerConnection.setLocalDescription(it)
        }
    }
}
