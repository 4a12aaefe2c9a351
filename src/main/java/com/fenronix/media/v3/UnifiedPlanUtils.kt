/*
 * Reads and rewrites the SSRC attributes of one parsed SDP media section. getRtpEncodings collects
 * the a=ssrc ids, pairs primaries with RTX ids from FID groups, and returns one encoding per
 * primary. addLegacySimulcast takes msid and cname from existing a=ssrc lines and finds the RTX
 * partner of the msid SSRC. It then replaces every SSRC line and group with a SIM group of
 * consecutive SSRCs plus matching FID groups. Both methods throw a plain Exception when required
 * lines are absent.
 */
package com.fenronix.media.v3

import com.dingsoft.sdptransform.MediaAttributes
import com.dingsoft.sdptransform.SessionDescription

object UnifiedPlanUtils {
    fun getRtpEncodings(offerMediaObject: SessionDescription.Media): List<RtpEncoding> {
        // A set, because each SSRC usually has several a=ssrc lines (cname, msid) with the same
        // id.
        val ssrcs = HashSet<Long>()
        offerMediaObject.ssrcs?.forEach {
            ssrcs.add(it.id)
        }
        if (ssrcs.size == 0) {
            throw  Exception("no a-ssrc lines found")
        }


        // FID-paired entries come first in group order; unpaired ones follow in HashSet order,
        // which is unspecified.
        val ssrcToRtxSsrc = LinkedHashMap<Long, Long?>()

        offerMediaObject.ssrcGroups?.forEach {
            if (it.semantics !="FID") {
                return@forEach
            }

            // Expects at least two ids; fewer throws IndexOutOfBoundsException, non-numeric text
            // NumberFormatException.
            val ssrcList = it.ssrcs.split("\\s+".toRegex())
            val ssrc = ssrcList[0].toLong()
            val rtxSsrc = ssrcList[1].toLong()


            // A pair counts only while its primary is unclaimed, and removing both ids stops the
            // RTX id becoming its own encoding. For example, ids {1,2,3} with FID "1 2" give ssrc
            // 1 with rtx 2, and ssrc 3 with none.
            if (ssrcs.contains(ssrc)) {

                // Add to the map.
                ssrcs.remove(ssrc)
                ssrcs.remove(rtxSsrc)
                ssrcToRtxSsrc[ssrc] = rtxSsrc


            }
        }

        // The ssrcs not paired in a FID group (audio, or video without RTX) get no RTX.
        ssrcs.forEach {
            ssrcToRtxSsrc[it] = null
        }


        val result = ArrayList<RtpEncoding>()

        ssrcToRtxSsrc.entries.forEach {
            val encoding = RtpEncoding()
            encoding.ssrc = it.key
            if (it.value != null) {
                encoding.rtx = LinkedHashMap<String, Long>()
                encoding.rtx!!["ssrc"] = it.value!!
            }
            result.add(encoding)
        }
        return result

    }

    /**
     * Rewrites the media section in place into a SIM group of numStreams consecutive SSRCs, each
     * with its own FID/RTX pair when the offer has RTX.
     */
    fun addLegacySimulcast(offerMediaObject:SessionDescription.Media, numStreams: Int) {

        if (numStreams<=1) {
            throw  Exception("numStreams must be greater than 1")
        }

        var ssrcMsidLine = offerMediaObject.ssrcs!!.firstOrNull {
            it.attribute == "msid"
        } ?: throw  Exception("a=ssrc line with msid information not found")

        val v = ssrcMsidLine.value
        // The msid value must be stream and track id separated by one space.
        val msidList = v!!.split(" ")
        val streamId = msidList[0]
        val trackId = msidList[1]


        // The first msid line's SSRC becomes the base of the generated range.
        val firstSsrc = ssrcMsidLine.id

        // Stays 0 when no FID group starts with the first SSRC; then no RTX SSRCs are generated.
        var flowSsrc = 0L
        offerMediaObject.ssrcGroups?.forEach {
            if (it.semantics!= "FID") {
                return@forEach
            }
            val ssrcs = it.ssrcs.split("\\s+".toRegex())
            if (ssrcs[0].toLong() == firstSsrc) {
                flowSsrc = ssrcs[1].toLong()
            }
        }

        val ssrcCnameLine = offerMediaObject.ssrcs!!.firstOrNull {
            it.attribute == "cname"
        } ?: throw  Exception("a=ssrc line with cname information not found")
        var cname = ssrcCnameLine.value

        val ssrcs = ArrayList<Long>()

        val rtxSsrcs = ArrayList<Long>()
        for (i in 0 until numStreams) {
            // For example, firstSsrc 1000, flowSsrc 2000 and numStreams 3 give SSRCs 1000–1002 and
            // RTX 2000–2002.
            ssrcs.add(firstSsrc + i.toLong())
            if (flowSsrc != 0L) {
                rtxSsrcs.add(flowSsrc + i.toLong())
            }
        }


        // Drops all previous lines and groups, including any unrelated to this track.
        offerMediaObject.ssrcGroups = ArrayList()
        offerMediaObject.ssrcs = ArrayList()
        offerMediaObject.ssrcGroups!!.add(MediaAttributes.SsrcGroup("SIM", ssrcs.joinToString(" ")))
        ssrcs.forEach { ssrc ->
            offerMediaObject.ssrcs!!.add(MediaAttributes.Ssrc(ssrc, "cname", cname))
            offerMediaObject.ssrcs!!.add(MediaAttributes.Ssrc(ssrc, "msid", "$streamId $trackId"))
        }

        // Each RTX id pairs with the primary at the same index, as in FID "1001 2001".
        rtxSsrcs.forEachIndexed { idx, ssrc ->
            val ssrcCounter = ssrcs[idx]
            offerMediaObject.ssrcs!!.add(MediaAttributes.Ssrc(ssrc, "cname", cname))
            offerMediaObject.ssrcs!!.add(MediaAttributes.Ssrc(ssrc, "msid", "$streamId $trackId"))
            offerMediaObject.ssrcGroups!!.add(MediaAttributes.SsrcGroup("FID", "$ssrcCounter $ssrc"))
        }

    }
}
