/*
 * Builds and keeps a remote session description from ICE, DTLS and optional plain RTP parameters.
 * The constructor fills the session-level fields. send adds answer sections, receive adds or
 * extends offer sections, and closeMediaSection closes or disables them. getSdp serializes the
 * result with SdpTransform. mediaSections, sdpObj.media and the first group in sdpObj.groups are
 * shared state that addMediaSection, replaceMediaSection and regenerateBundleMids keep in step, in
 * map insertion order. The nested RemoteSdp_2 only holds transport parameters behind logging
 * setters.
 */
package com.fenronix.media.v3

import com.fenronix.media.Logger
import com.dingsoft.sdptransform.SdpTransform
import com.dingsoft.sdptransform.SessionAttributes
import com.dingsoft.sdptransform.SessionDescription
import com.dingsoft.sdptransform.SharedAttributes

class RemoteSdp(
    var iceParameters: RTCIceParameters,
    var iceCandidates: List<RTCIceCandidateDictionary>,
    var dtlsParameters: RTCDtlsParameters,
    var plainRtpParameters: PlainRtpParameters? = null,
    var planB: Boolean = false
) {

    /**
     * Set once, by the first addMediaSection call while it is null; closeMediaSection disables
     * this mid instead of closing it.
     */
    var firstMid: String? = null
    val logger: Logger = Logger("RemoteSdp")

    // Media sections keyed by mid.
    var mediaSections = mutableMapOf<String, MediaSection>()

    // sdp object.
    var sdpObj: SessionDescription = SessionDescription()

    /**
     * Requires at least one DTLS fingerprint with non-null algorithm and value; an empty list
     * fails on index -1.
     */
    init {
        // Initialize session description.
        sdpObj.version = "0"
        // Session version starts at 0, but getSdp increments before writing, so the first output
        // carries 1.
        sdpObj.origin = SessionDescription.Origin(
            username = "mediasoup-client",
            sessionId = 10000L,
            sessionVersion = 0,
            netType = "IN",
            ipVer = 4,
            address = "0.0.0.0"
        )
        sdpObj.name = "-"
        sdpObj.timing = SessionDescription.Timing(stop = 0, start = 0)

        // 1. Start with no media.
        // 2. If the remote transport is ice-lite, set icelite.
        sdpObj.media = ArrayList()
        // A null iceLite counts as false and leaves icelite unset.
        if (iceParameters.iceLite == true) {
            sdpObj.icelite = "ice-lite"
        }
        // 3. Set MsidSemantic.
        sdpObj.msidSemantic = SessionAttributes.MsidSemantic(
            semantic = "WMS",
            token = "*"
        )
        // 4. Set Fingerprint (the last one given).
        sdpObj.fingerprint = SharedAttributes.Fingerprint(
            type = dtlsParameters.fingerprints!![dtlsParameters.fingerprints!!.size - 1].algorithm!!,
            hash = dtlsParameters.fingerprints!![dtlsParameters.fingerprints!!.size - 1].value!!
        )

        // 5. Set bundle group.
        sdpObj.groups = mutableListOf(
            SessionAttributes.Group(
                type = "BUNDLE",
                mids = ""
            )
        )

        if (plainRtpParameters != null) {
            sdpObj.origin!!.address = plainRtpParameters!!.ip!!
            sdpObj.origin!!.ipVer = plainRtpParameters!!.ipVersion!!
        }
    }

    /**
     * An unknown mid is ignored.
     */
    private fun disableMediaSection(mid: String) {
        val mediaSection = mediaSections[mid]
        mediaSection?.let {
            mediaSection.disable()
        }
    }

    /**
     * Only sets icelite, so a value from earlier ice-lite parameters stays if the new ones are not
     * ice-lite.
     */
    fun updateIceParameters(iceParameters: RTCIceParameters) {
        this.iceParameters = iceParameters
        if (iceParameters.iceLite == true) {
            sdpObj.icelite = "ice-lite"
        }
        for (mediaSection in mediaSections.values) {
            mediaSection.updateIceParameters(iceParameters)
        }
    }

    fun updateDtlsRole(role: String) {
        dtlsParameters.role = role
        for (mediaSection in mediaSections.values) {
            mediaSection.setDtlsRole(role)
        }
    }

    // Index and mid of the first closed media section, or the next index if none is closed.
    fun getNextMediaSectionIdx(): Pair<Int, String?> {
        // mutableMapOf keeps insertion order, so idx is a position. With sections a (open), b
        // (closed), c, the result is (1, "b"). With three open sections it is (3, null), and with
        // none it is (0, null).
        var idx: Int = -1
        var mediaSection: MediaSection? = null
        for (m in mediaSections.values) {
            idx++
            if (m.closed()) {
                mediaSection = m
                break
            }
        }

        return Pair(if (mediaSection != null) idx else mediaSections.size, mediaSection?.mid)
    }

    fun send(
        offerMediaObject: SessionDescription.Media,
        offerRtpParameters: RTCRtpParameters,
        answerRtpParameters: RTCRtpParameters,
        codecOptions: CodecOptions?,
        reuseMid: String = ""
    ) {
        // The section's mid comes from the section itself, and the later containsKey check uses
        // that mid.
        val mediaSection = MediaSection.AnswerMediaSection(
            iceParameters = iceParameters,
            iceCandidates = iceCandidates,
            dtlsParameters = dtlsParameters,
            plainRtpParameters = plainRtpParameters,
            planB = planB,
            offerMediaObject,
            offerRtpParameters,
            answerRtpParameters,
            codecOptions
        )
        // Moves the new section into the slot of reuseMid. Its mid is then present, so the check
        // below takes the replace branch.
        if (reuseMid.isNotEmpty()) {
            replaceMediaSection(mediaSection, reuseMid)
        }

        if (!mediaSections.containsKey(mediaSection.mid)) {
            addMediaSection(mediaSection)
        } else {
            replaceMediaSection(mediaSection)
        }
    }

    fun receive(
        mid: String,
        kind: String,
        offerRtpParameters: RTCRtpParameters,
        streamId: String,
        trackId: String
    ) {
        // Add to remote SDP.
        if (!mediaSections.containsKey(mid)) {
            // A mid not yet known gets a new offer section, appended at the end.
            val mediaSection = MediaSection.OfferMediaSection(
                iceParameters,
                iceCandidates,
                dtlsParameters,
                plainRtpParameters,
                mid,
                kind,
                offerRtpParameters,
                streamId,
                trackId
            )
            addMediaSection(mediaSection)
        } else {
            // An existing mid must hold an OfferMediaSection, or the cast throws. The stream is
            // added to that section, and the mid set stays the same, so BUNDLE needs no
            // regeneration.
            val mediaSection = mediaSections[mid]!! as MediaSection.OfferMediaSection
            mediaSection.planBReceive(offerRtpParameters, streamId, trackId)
            replaceMediaSection(mediaSection)
        }
    }

    fun closeMediaSection(mid: String) {
        // The first section is only disabled, and BUNDLE is left untouched on this path.
        if (mid == this.firstMid) {
            logger.debug("closeMediaSection() | cannot close first media section, disabling it instead [mid:$mid]")

            this.disableMediaSection(mid)
            return
        }
        // An unknown mid is ignored, but BUNDLE is still rebuilt.
        mediaSections[mid]?.close()

        regenerateBundleMids()
    }

    private fun regenerateBundleMids() {
        if (dtlsParameters == null) {
            return
        }
        // Join the mids of the open media sections with spaces for the BUNDLE group.
        val mids = mediaSections.values.filter {
            it.closed().not()
        }.map {
            it.mid.toString()
        }
        var str = ""
        mids.forEachIndexed { idx, s ->
            str += if (idx != mids.lastIndex) {
                "$s "
            } else {
                s
            }
        }
        logger.debug("regenerateBundleMids : str = $str")
        // Only the group created in the constructor at index 0 is rewritten; copy makes a new
        // Group with the mids replaced.
        var group = this.sdpObj.groups?.get(0)
        if (group != null) {
            group = group.copy(mids = str)
        }

        if (group != null) {
            this.sdpObj.groups?.set(0, group)
        }
    }

    /**
     * The mid must exist and hold an OfferMediaSection; a missing mid makes the cast fail.
     */
    fun planBStopReceiving(mid: String, offerRtpParameters: RTCRtpParameters) {
        val mediaSection =
            mediaSections.get(mid) as MediaSection.OfferMediaSection

        mediaSection.planBStopReceiving(
            offerRtpParameters
        )
        replaceMediaSection(mediaSection)
    }

    fun getSdp(): String {
        // Increase SDP version.
        val obj = sdpObj.origin!!

        // Every call bumps the version, even with no change between calls: 1, 2, 3 and so on.
        obj.sessionVersion = obj.sessionVersion + 1
        return SdpTransform().write(sdpObj)
    }

    /**
     * send and receive check containsKey first, because a repeated mid would overwrite the map
     * entry yet add a second media entry.
     */
    fun addMediaSection(mediaSection: MediaSection) {
        // 若当前没有first mid的话需要设置mediaSection对应的mid
        if (firstMid == null) {
            firstMid = mediaSection.mid
        }

        // mid must be non-null.
        mediaSections[mediaSection.mid!!] = mediaSection
        sdpObj.media.add(mediaSection.`object`)
        regenerateBundleMids()
    }

    /**
     * With reuseMid the map is rebuilt in the same order, with the new section in the old slot.
     * Example: {0, 1, 2} with reuseMid "1" and new mid "3" gives {0, 3, 2}.
     */
    fun replaceMediaSection(newMediaSection: MediaSection, reuseMid: String = "") {
        if (reuseMid.isNotEmpty()) {

            val newMediaSections = mutableMapOf<String, MediaSection>()

            mediaSections.values.forEach {
                if (it.mid == reuseMid) {
                    newMediaSections[newMediaSection.mid ?: ""] = newMediaSection
                } else {
                    newMediaSections[it.mid ?: ""] = it
                }
            }

            mediaSections = newMediaSections
            regenerateBundleMids()
        } else {
            // Putting an existing key keeps its position, while a new key is appended; BUNDLE is
            // not regenerated on this path.
            mediaSections[newMediaSection.mid ?: ""] = newMediaSection
        }


        // The media list is rebuilt from the map, so media order always follows mediaSections
        // order.
        sdpObj.media.clear()
        sdpObj.media.addAll(mediaSections.values.map { it.`object` })
    }

    /**
     * Nested, not inner, so it uses no outer RemoteSdp state.
     */
    open class RemoteSdp_2(
        rtpParametersByKind: Map<String, RTCRtpParameters>
    ) {
        val logger = Logger("RemoteSdp")

        var transportLocalParameters: TransportRemoteIceParameters? = null
            set(value) {
                logger.debug(
                    "setTransportLocalParameters() [transportLocalParameters:$value]"
                )
                field = value
            }


        var transportRemoteParameters: TransportRemoteIceParameters? = null
            set(value) {
                logger.debug("setTransportRemoteParameters() [transportRemoteParameters:$value]")
                field = value
            }


        var sdpGlobalFields: SdpGlobalFields = SdpGlobalFields()

        class SdpGlobalFields {
            var version = 0
            // Each SdpGlobalFields instance draws its own id from Utils.randomNumber().
            var id = com.fenronix.media.utils.Utils.randomNumber()
        }

        fun updateTransportRemoteIceParameters(remoteIceParameters: RTCIceParameters) {
            logger.debug("updateTransportRemoteIceParameters() [remoteIceParameters:$remoteIceParameters]")

            // Does nothing while transportRemoteParameters is null. Changing a nested property
            // does not run the logging setter.
            transportRemoteParameters?.iceParameters = remoteIceParameters
        }
    }

}
