package com.fenronix.media.v3

import com.dingsoft.sdptransform.MediaAttributes
import com.dingsoft.sdptransform.SessionDescription
import org.webrtc.MediaStreamTrack

object PlanBUtils {

    /**
     * Returns one encoding per media SSRC of this track, with its RTX SSRC when the offer has an
     * FID (RTX) pair for it.
     */
    fun getRtpEncodings(
        offerMediaObject: SessionDescription.Media,
        track: MediaStreamTrack
    ): List<RtpEncoding> {
        val ssrcs = HashSet<Long>()
        var firstSsrc: Long? = null
        offerMediaObject.ssrcs?.forEach { line ->
            if (line.attribute != "msid") {
                return@forEach
            }
            // The msid value is "streamId trackId", so index 1 is the track id; a value without a
            // space throws.
            val trackId = line.value!!.split(" ")[1]
            if (trackId == track.id()) {
                val ssrc = line.id
                ssrcs.add(ssrc)
                if (firstSsrc == null) {
                    firstSsrc = ssrc
                }
            }
        }
        if (ssrcs.size == 0) {
            throw Exception("a=ssrc line with msid information not found [track.id:" + track.id() + "]")
        }
        val ssrcToRtxSsrc = HashMap<Long, Long?>()

        // First assume RTX is used.
        offerMediaObject.ssrcGroups?.forEach { line ->
            if (line.semantics != "FID") {
                return@forEach
            }
            // An FID group reads "ssrc rtxSsrc", e.g. "1111 2222".
            val splits = line.ssrcs.split(Regex("\\s+"))
            val _ssrc = splits[0].toLong()
            val _rtxSsrc = splits[1].toLong()
            if (ssrcs.contains(_ssrc)) {
                // Remove both the SSRC and RTX SSRC from the set so later we know
                // that they are already handled.
                ssrcs.remove(_ssrc)
                ssrcs.remove(_rtxSsrc)
                // Add to the map.
                ssrcToRtxSsrc[_ssrc] = _rtxSsrc
            }
        }

        // SSRCs still left in the set have no RTX pairing; add them without an RTX SSRC.
        for (ssrc in ssrcs) {
            ssrcToRtxSsrc[ssrc] = null
        }
        val encodings = ArrayList<RtpEncoding>()
        for (entry in ssrcToRtxSsrc.entries) {
            val newEncoding = RtpEncoding(ssrc = entry.key)

            if (entry.value != null) {
                // Keys the RTX SSRC under "ssrc", e.g. {"ssrc" to 2222}.
                newEncoding.rtx = mutableMapOf("ssrc" to entry.value!!)
            }

            encodings.add(newEncoding)
        }
        return encodings
    }

    /**
     * Replaces the first SSRC's lines in offerMediaObject in place with SIM, FID, cname and msid
     * lines, starting from the track's first SSRC.
     */
    fun addLegacySimulcast(offerMediaObject: SessionDescription.Media, track: MediaStreamTrack, numStreams: Int) {
        if (numStreams <= 1) {
            throw Exception("numStreams must be greater than 1")
        }
        var firstSsrc: Long? = null
        var streamId: String? = null
        var trackId: String? = null
        val tracks: List<MediaAttributes.Ssrc> = offerMediaObject.ssrcs!!

        for (element in tracks){
            if (element.attribute != "msid"){
                continue
            }
            // The first msid line for this track fixes firstSsrc, streamId and trackId.
            if (element.value!!.split(" ")[1] == track.id()) {
                firstSsrc = element.id
                streamId = element.value!!.split(" ")[0]
                // Second field of the msid value.
                trackId = element.value!!.split(" ")[1]
                break
            }
        }

        if (firstSsrc == null) {
            throw Exception("a=ssrc line with msid information not found");
        }

        val cname: String?
        var firstRtxSsrc: Long? = null
        // Skip non-FID groups and stop at the FID group of the first SSRC.
        if (offerMediaObject.ssrcGroups != null) {
            for (ssrcGroup in offerMediaObject.ssrcGroups!!) {
                if (ssrcGroup.semantics != "FID") {
                    // Not an RTX pairing.
                    continue
                }
                val splits = ssrcGroup.ssrcs.split(Regex("\\s+"))
                val ssrc = splits[0].toLong()
                if (firstSsrc != null && ssrc == firstSsrc) {
                    firstRtxSsrc = splits[1].toLong()
                    break
                }
            }
        }

        // Find the SSRC with CNAME.
        var _firstSsrc: MediaAttributes.Ssrc? = null;
        for (ssrc in offerMediaObject.ssrcs!!) {
            // The cname must come from a line of the same SSRC as the msid match.
            if (ssrc.attribute == "cname" && ssrc.id == firstSsrc) {
                _firstSsrc = ssrc;
                break;
            }
        }

        if (_firstSsrc == null) {
            throw Exception("a=ssrc line with cname information not found trackid:$trackId");
        } else {
            cname = _firstSsrc.value;
        }

        val ssrcs = ArrayList<Long>()
        // RTX SSRCs count up from the first RTX SSRC, if the track uses RTX.
        val rtxSsrcs = ArrayList<Long>()

        if (numStreams > 0 && numStreams >= 0) {
            // With firstSsrc 1000, firstRtxSsrc 2000 and numStreams 3, SSRCs are 1000, 1001, 1002
            // and RTX SSRCs 2000, 2001, 2002.
            for (i in 0 until numStreams) {
                ssrcs.add(firstSsrc + i)
                if (firstRtxSsrc != null) rtxSsrcs.add(firstRtxSsrc + i)
            }
        }

        // Both lists are created if missing so the appends below cannot hit null.
        if (offerMediaObject.ssrcGroups == null) {
            offerMediaObject.ssrcGroups = ArrayList()
        }
        if (offerMediaObject.ssrcs == null) {
            offerMediaObject.ssrcs = ArrayList()
        }
        // Drop the first SSRC's existing lines and FID group; they are re-added below.
        offerMediaObject.ssrcs!!.removeAll { it.id == firstSsrc || it.id == firstRtxSsrc }
        offerMediaObject.ssrcGroups!!.removeAll {
            it.semantics == "FID" && it.ssrcs.split(Regex("\\s+"))[0].toLong() == firstSsrc
        }
        // One SIM group lists every stream SSRC, e.g. "1000 1001 1002".
        offerMediaObject.ssrcGroups!!.add(
            MediaAttributes.SsrcGroup(
                "SIM",
                ssrcs.joinToString(" ")
            )
        )

        for (i in 0 until ssrcs.size) {
            val ssrc = ssrcs[i]
            offerMediaObject.ssrcs!!.add(
                MediaAttributes.Ssrc(
                    ssrc,
                    "cname",
                    cname
                )
            )
            // Every stream SSRC carries the same "streamId trackId" msid, so all belong to one
            // track.
            offerMediaObject.ssrcs!!.add(
                MediaAttributes.Ssrc(
                    ssrc,
                    "msid",
                    "$streamId $trackId"
                )
            )
        }

        for (i in 0 until rtxSsrcs.size) {
            val ssrc = ssrcs[i]
            val rtxSsrc = rtxSsrcs[i]
            offerMediaObject.ssrcs!!.add(
                MediaAttributes.Ssrc(
                    rtxSsrc,
                    "cname",
                    cname
                )
            )
            offerMediaObject.ssrcs!!.add(
                MediaAttributes.Ssrc(
                    rtxSsrc,
                    "msid",
                    "$streamId $trackId"
                )
            )
            // Pairs each stream SSRC with the RTX SSRC at the same index, e.g. "1000 2000".
            offerMediaObject.ssrcGroups!!.add(
                MediaAttributes.SsrcGroup(
                    "FID",
                    "$ssrc $rtxSsrc"
                )
            )
        }
    }
}
