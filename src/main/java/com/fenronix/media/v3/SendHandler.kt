/*
 * Drives a send-only WebRTC peer connection using a local offer and a remote answer built locally.
 * Each operation creates or reuses a transceiver, creates a local offer, edits its SDP when
 * needed, sets it locally, and then asks remoteSdp for a matching answer, which is set as the
 * remote description. send returns the transceiver's mid with the RTP parameters it derived. That
 * mid is the key in mapMidTransceiver that stopSending, replaceTrack and setMaxSpatialLayer later
 * look up. A bus subscription created at construction retunes the video sender's bitrates whenever
 * an EventEncodingsChange arrives.
 */
package com.fenronix.media.v3

import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.registerInBus
import com.fenronix.media.utils.VideoUtils
import com.dingsoft.sdptransform.SdpTransform
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.PeerConnection
import org.webrtc.RtpParameters
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription

/**
 * Takes per-kind local and remote RTP parameters for sending; the transport arguments go straight
 * to Handler.
 */
class SendHandler constructor(iceParameters: RTCIceParameters, iceCandidates : List<RTCIceCandidateDictionary>, dtlsParameters: RTCDtlsParameters, iceServers: List<PeerConnection.IceServer>, iceTransportPolicy:String,proprietaryConstraints: MediaConstraints,
                              rtpParametersByKind:HashMap<String,RTCRtpParameters>,
                              rtpRemoteParametersByKind: HashMap<String,RTCRtpParameters>,
                              var stream: MediaStream? = MediaStream(0)):Handler(iceParameters,iceCandidates,dtlsParameters,iceServers,iceTransportPolicy,proprietaryConstraints) {

    private val _trackIds = HashSet<String>()

    /**
     * Keyed by track kind, as returned by track.kind(). send reads the entry for the sent track,
     * and a kind with no entry makes the cast of the null entry throw, which errors the chain.
     */
    internal var _sendingRtpParametersByKind: HashMap<String, RTCRtpParameters> = rtpParametersByKind
    /**
     * Remote-side parameters for the same kinds, passed to remoteSdp.send when the answer section
     * is built.
     */
    internal var _sendingRemoteRtpParametersByKind: HashMap<String, RTCRtpParameters> = rtpRemoteParametersByKind

    init {
        // Delivery moves to the main thread, so the sender parameters are read and written there.
        RxBus.rxBus.ofType(EventEncodingsChange::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    logger.debug("EventEncodingsChange ${it.videoConfig.maxBitrate}")
                    val videoConfig = it.videoConfig
                    val senders = rtcPeerConnection.senders
                    if(senders.isEmpty()){
                        return@subscribe
                    }
                    // Only the first video sender is adjusted. Its encodings are the ones this
                    // handler creates for the simulcast video.
                    val sender = senders.firstOrNull { s -> s.track()?.kind() == MediaStreamTrack.VIDEO_TRACK_KIND } ?: return@subscribe
                    val parameters = sender.parameters
                    val encodings = parameters.encodings
                    if(encodings.isEmpty()){
                        return@subscribe
                    }

                    // Three caps are picked by comparing the incoming config with the VideoUtils
                    // presets, and only the last cap grows with the preset. For example, r720
                    // yields 100000, 300000 and 1280000 bps.
                    val bitRates = ArrayList<Int>()
                    if(videoConfig == VideoUtils.instance.r1080){
                        bitRates.add(100000)
                        bitRates.add(300000)
                        bitRates.add(1920000)
                    }else if(videoConfig == VideoUtils.instance.r720){
                        bitRates.add(100000)
                        bitRates.add(300000)
                        bitRates.add(1280000)
                    }else if(videoConfig == VideoUtils.instance.r540){
                        bitRates.add(100000)
                        bitRates.add(300000)
                        bitRates.add(960000)
                    }else if(videoConfig == VideoUtils.instance.r360){
                        bitRates.add(100000)
                        bitRates.add(300000)
                        bitRates.add(640000)
                    }else if(videoConfig == VideoUtils.instance.r180){
                        bitRates.add(100000)
                        bitRates.add(300000)
                        bitRates.add(320000)
                    }else if(videoConfig == VideoUtils.instance.r90){
                        bitRates.add(100000)
                        bitRates.add(100000)
                        bitRates.add(160000)
                    }

                    // Only the first three encodings are capped, with list entry i going to
                    // encoding i. With two encodings under r720, only 100000 and 300000 are
                    // applied.
                    for(i in 0 until encodings.size){
                        if(i == 3){
                            break
                        }
                        encodings[i].maxBitrateBps = bitRates[i]
                    }
                    // The edited encodings reach the sender only when the parameters object is
                    // assigned back.
                    sender.parameters = parameters
                }.registerInBus(this)
    }

    override fun send(track: MediaStreamTrack, encodings: List<RtpEncoding>, codecOptions: CodecOptions?): Observable<Pair<String,RTCRtpParameters>> {
        logger.debug("send() [kind:${track.kind()}, trackId:${track.id()}]")
        _trackIds.add(track.id())
        // These locals are filled by earlier stages of the chain below and read by later ones, so
        // the stages must keep their order.
        var transceiver:RtpTransceiver? = null
        var mid : String = ""
        var localSdpObj : com.dingsoft.sdptransform.SessionDescription? = null
        var localOffer : SessionDescription? = null
        var    sendingRtpParameters:RTCRtpParameters? = null
        var hackVp9Svc = false

        return  Observable.just(Unit).flatMap {
            // The track id doubles as the stream id of the new send-only transceiver.
            transceiver = rtcPeerConnection.addTransceiver(track, RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY, arrayListOf(track.id())))
            Observable.create<Unit> { it.onNext(Unit) }
        }.flatMap {
            rtcPeerConnection.createOffer(proprietaryConstraints)
        }.flatMap { offer ->
            logger.debug("send()->createOffer() offer = ${offer.description}")

            localOffer = offer
            localSdpObj = SdpTransform().parse(localOffer!!.description)

            logger.debug("rtcPeerConnection.setLocalDescription ${localOffer!!.description}")

            // This cloned entry is what the later stages edit (mid, CNAME, encodings) and what the
            // chain finally emits.
            sendingRtpParameters = Utils.clone(_sendingRtpParametersByKind[track.kind()] as RTCRtpParameters, RTCRtpParameters::class.java)

            // The transport is set up only while transportReady is false, passing "server" and the
            // parsed local SDP; otherwise a single Unit is passed on.
            if( !transportReady){
                setupTransport("server",localSdpObj)
            }else{
                Observable.create<Any>{it.onNext(Unit)}
            }
        }.flatMap {

            // The index of the media section this send will occupy comes from remoteSdp, and falls
            // back to 0 when remoteSdp is null.
            val ret = remoteSdp?.getNextMediaSectionIdx()
            var idx = ret?.first ?: 0

            var offerMediaObject: com.dingsoft.sdptransform.SessionDescription.Media? = null

            // With several requested encodings, legacy simulcast lines for that many streams are
            // added to the offer's media section, and the offer text is rebuilt before it is
            // applied.
            if (encodings.size > 1) {
                localSdpObj = SdpTransform().parse(localOffer?.description!!)
                offerMediaObject = localSdpObj!!.media[idx]


                UnifiedPlanUtils.addLegacySimulcast(offerMediaObject!!, encodings.size)

                localOffer = SessionDescription(SessionDescription.Type.OFFER,SdpTransform().write(localSdpObj!!) )
            }

            // Only the first encoding's scalability mode is consulted; with no encodings, null is
            // parsed.
            var scalabilityModes = CommonUtils.parseScalabilityMode(if (encodings.isNotEmpty()) encodings[0].scalabilityMode else null)
            var spatialLayers = scalabilityModes.spatialLayers

            // Handle VP9 SVC in the non-simulcast scenario by adding one legacy
            // simulcast stream per spatial layer.
            if (encodings.size == 1 && spatialLayers > 1) {
                // Only VP9 as the first codec gets one stream per spatial layer; other codecs keep
                // a single stream. hackVp9Svc records this so the encodings are collapsed again
                // after the local SDP is read.
                when (sendingRtpParameters!!.codecs[0].mimeType.lowercase()) {
                    "video/vp9" -> {
                        hackVp9Svc = true
                        localSdpObj = SdpTransform().parse(localOffer!!.description)
                        offerMediaObject = localSdpObj!!.media[idx]

                        UnifiedPlanUtils.addLegacySimulcast(offerMediaObject!!, spatialLayers)
                        localOffer =  SessionDescription(SessionDescription.Type.OFFER,SdpTransform().write(localSdpObj!!) )
                    }
                }
            }

            // The edited offer, not the one createOffer produced, becomes the local description.
            rtcPeerConnection.setLocalDescription_2(localOffer!!)
        }.flatMap {
            val nextMediaSection = remoteSdp?.getNextMediaSectionIdx()
            var replaced = nextMediaSection?.second ?: ""

            // The mid is read here, after the local description has been set.
            mid =transceiver!!.mid
             sendingRtpParameters!!.mid = mid

            // The applied local description is parsed again, so the CNAME and encodings reflect
            // what the peer connection accepted.
            localSdpObj = SdpTransform().parse(rtcPeerConnection.localDescription.description)
            val offerMediaObject = localSdpObj!!.media[nextMediaSection?.first ?: 0]

            // Set RTCP CNAME.
            sendingRtpParameters!!.rtcp!!.cname = CommonUtils.getCname(offerMediaObject)

            // Set RTP encodings.
            sendingRtpParameters!!.encodings = UnifiedPlanUtils.getRtpEncodings(offerMediaObject)

            // Caller encodings are overlaid by index, and SDP encodings past the caller's list
            // keep what getRtpEncodings gave them. For example, with three SDP encodings and two
            // requested, the third is left untouched.
            if(encodings.isNotEmpty()) {
                var len = sendingRtpParameters!!.encodings?.size
                for (i in 0 until len!!) {
                    if(encodings.getOrNull(i) == null){
                        continue
                    }
                    sendingRtpParameters?.encodings!![i].scalabilityMode = encodings[i].scalabilityMode
                    sendingRtpParameters?.encodings!![i].encodingId = encodings[i].encodingId
                    sendingRtpParameters?.encodings!![i].maxBitrate = encodings[i].maxBitrate
                    sendingRtpParameters?.encodings!![i].profile = encodings[i].profile
                    sendingRtpParameters?.encodings!![i].scaleResolutionDownBy = encodings[i].scaleResolutionDownBy

                }
            }

            // Under the VP9 branch the SDP lists one encoding per spatial layer, but only the
            // first is kept in the returned parameters.
            if (hackVp9Svc) {
                sendingRtpParameters!!.encodings = mutableListOf(sendingRtpParameters!!.encodings!![0])
            }

           run  {
               // Simulcast VP8 or H264 gets S1T3 on every encoding, overriding any mode copied
               // from the caller.
               if (sendingRtpParameters!!.encodings?.size!! > 1
                       && (sendingRtpParameters!!.codecs[0].mimeType.lowercase() == "video/vp8"
                               || sendingRtpParameters!!.codecs[0].mimeType.lowercase() == "video/h264")) {
                   for (encoding in sendingRtpParameters!!.encodings!!) {
                       encoding.scalabilityMode = "S1T3"
                   }
               }

            }


            // Send a REMOTE answer to simulate a remote offer->answer while the real local
            // offer is this very sendMediaSection().
            remoteSdp!!.send(
                    offerMediaObject,
                    sendingRtpParameters!!,
                    (_sendingRemoteRtpParametersByKind[track.kind()] as RTCRtpParameters),
                    codecOptions,
                    replaced)

            // The answer text comes entirely from remoteSdp, after send has added the section for
            // this track.
            val   answer = SessionDescription(SessionDescription.Type.ANSWER, remoteSdp!!.getSdp())
            logger.debug("rtcPeerConnection.remoteSdp!!.getSdp()(${remoteSdp!!.getSdp()}")


            rtcPeerConnection.setRemoteDescription_2(answer)
        }
            .flatMap {
                            // The transceiver is registered only after the remote answer is set,
                            // so lookups by mid in the other methods find only sends that got this
                            // far.
                            mapMidTransceiver.put(mid, transceiver!!)

                Observable.create<Pair<String,RTCRtpParameters>>{
                    it.onNext(Pair(mid,sendingRtpParameters!!))}
            }
    }

    /**
     * Detaches the track of the transceiver stored under localId, closes its media section, and
     * renegotiates with a fresh offer and a built answer.
     */
    override fun stopSending(localId: String): Observable<Any> {

        return Observable.just(Unit).flatMap {
            // An unknown localId throws inside the stage, which RxJava turns into an error on the
            // returned Observable.
            val transceiver = mapMidTransceiver[localId] ?: throw  Exception("associated RTCRtpTransceiver no found")
            // Setting the track to null stops sending before the sender is removed from the peer
            // connection.
            transceiver.sender.setTrack(null, true)
            var sender = transceiver.sender
            rtcPeerConnection.removeTrack(sender)

            var mid = transceiver.mid
            // The section is closed in remoteSdp before the offer is created, so the answer built
            // afterwards reflects the removal.
            remoteSdp!!.closeMediaSection(mid)
            logger.debug("removeProducer createOffer() pc = ${rtcPeerConnection}")

            rtcPeerConnection.createOffer(proprietaryConstraints)
        }.flatMap { offer ->
            logger.debug("removeProducer() | calling pc.setLocalDescription() [offer:${offer}]")
            rtcPeerConnection.setLocalDescription_2(offer)

        }.flatMap<Any> {
            val ans = SessionDescription(SessionDescription.Type.ANSWER,remoteSdp!!.getSdp())

            logger.debug("removeProducer() | calling pc.setLocalDescription() [answer:${ans}]")
            rtcPeerConnection.setRemoteDescription_2(ans)
        }

    }

    /**
     * Swaps the sender's track without renegotiating; the true argument lets the sender take
     * ownership of the new track.
     */
    override fun replaceTrack(localId: String, track: MediaStreamTrack): Observable<Any> {
        logger.debug("replaceProducerTrack() [kind:${track.kind()}, trackId:${track.id()}]")

        return Observable.create<Any>{
            // An unknown localId throws inside create, which RxJava reports through onError.
            val transceiver = mapMidTransceiver!![localId] ?: throw  Exception("associated RTCRtpTransceiver not found")
            transceiver.sender.setTrack(track, true)

            it.onNext(Unit)
        }
    }



    /**
     * Limits sending to spatial layers up to the given index by toggling each encoding's active
     * flag on the sender stored under localId.
     */
    override fun setMaxSpatialLayer(localId: String, spatialLayer: Int):Observable<Any> {

        return Observable.create<Any>{
            val transceiver = mapMidTransceiver[localId] ?: throw  Exception("associated RTCRtpTransceiver not found")
            val sender = transceiver.sender
            val parameters = sender.parameters
            val encodings: List<RtpParameters.Encoding> = parameters.encodings


            var i = 0
            val len = encodings.size
            while (i < len) {
                // Encodings at index spatialLayer or below stay active. With three encodings and
                // spatialLayer 1, encodings 0 and 1 send and encoding 2 stops; a negative value
                // deactivates all of them.
                encodings[i].active = (i <= spatialLayer)
                ++i
            }
            // Assigning the parameters back is what applies the new active flags.
            sender.parameters = parameters


            it.onNext(Unit)
        }
    }

    /**
     * Restarts ICE by first storing the new remote ICE parameters in remoteSdp, so the answer
     * built after the local offer carries them.
     */
    override fun restartIce(remoteIceParameters: RTCIceParameters): Observable<Any> {
        logger.debug("restartIce()")
        return Observable.just(Unit).flatMap {
            this.remoteSdp?.updateIceParameters(remoteIceParameters)
            val  c = MediaConstraints()
            // The iceRestart constraint makes createOffer produce new local ICE credentials.
            c.mandatory.add(MediaConstraints.KeyValuePair("iceRestart","true"))

            logger.debug("restartIce createOffer() pc = ${rtcPeerConnection}")

            rtcPeerConnection.createOffer(c)
        }.flatMap {
            offer -> logger.debug("restartIce() | calling pc.setLocalDescription() [offer:${offer}]")
                rtcPeerConnection.setLocalDescription_2(offer)

        }.flatMap<Any> {
            val ans = SessionDescription(SessionDescription.Type.ANSWER,remoteSdp!!.getSdp())

            logger.debug("restartIce() | calling pc.setRemoteDescription() [answer${ans}]")
            rtcPeerConnection.setRemoteDescription_2(ans)
        }
    }


}
