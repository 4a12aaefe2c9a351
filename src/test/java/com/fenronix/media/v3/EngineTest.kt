/*
 * Checks the media engine without a server: a Device loaded with router capabilities, SDP parsing
 * and writing, RTP encodings derived from SSRC lines, the remote SDP's ice-lite flag, and the
 * message hub that turns peer-data messages into bus events. setUp initialises KHBLib before every
 * test, so the library's shared state exists before any engine class is used.
 */
package com.fenronix.media.v3

import com.dingsoft.sdptransform.SdpTransform
import com.fenronix.media.handlers.KHBLib
import com.fenronix.media.handlers.RxBus
import com.fenronix.media.handlers.dcenter.MsgReceiveTransferStation
import com.fenronix.media.handlers.dcenter.bean.PeerDataChangeEventData
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import v3.Roomv32Test

@RunWith(RobolectricTestRunner::class)
class EngineTest {
    @Before
    fun setUp() {
        KHBLib.getInstance().init(RuntimeEnvironment.getApplication())
    }

    /**
     * Parses the JSON into RTCRtpCapabilities and subscribes to load. Nothing waits afterwards, so
     * callers rely on loading being finished when subscribe() returns.
     */
    private fun loadedDevice(routerCaps: String) = Device().also { device ->
        device.load(Gson().fromJson(routerCaps, RTCRtpCapabilities::class.java)).subscribe()
    }

    @Test
    fun deviceLoadedWithRouterCapabilitiesKnowsWhatItCanProduce() {
        val device = loadedDevice(Roomv32Test.ROUTER_CAPS)
        // Both kinds can be produced because the router offers at least one codec of each kind
        // that the device also has.
        assertTrue(device.canProduce("audio") && device.canProduce("video"))
        val recv = device.getRtpCapabilities()!!.codecs
        // The reported codecs are the ones shared with the router, and they keep the router's
        // payload types: opus 100, VP8 101, rtx 102.
        assertEquals(listOf("audio/opus" to 100, "video/VP8" to 101, "video/rtx" to 102), recv.map { it.mimeType to it.preferredPayloadType })
        // The rtx codec's apt parameter names VP8's payload type, 101. That is how a
        // retransmission stream is tied to the codec whose packets it repeats.
        assertEquals(101, recv[2].parameters["apt"])

        // Renaming VP8 to a codec the device lacks leaves no video codec in common, so video can
        // no longer be produced, while audio is untouched.
        val audioOnly = Roomv32Test.ROUTER_CAPS.replace("video/VP8", "video/AV1")
        assertFalse("no video codec in common", loadedDevice(audioOnly).canProduce("video"))
    }

    @Test
    fun sdpParsesAndWritesBackUnchanged() {
        val sdp = listOf(
            "v=0", "o=- 4611731400430051336 2 IN IP4 127.0.0.1", "s=-", "t=0 0", "a=ice-lite",
            "a=group:BUNDLE 0 1", "a=msid-semantic: WMS stream",
            "m=audio 9 UDP/TLS/RTP/SAVPF 111", "c=IN IP4 0.0.0.0", "a=rtcp:9 IN IP4 0.0.0.0", "a=ice-ufrag:abcd", "a=ice-pwd:secret",
            "a=ice-options:trickle", "a=fingerprint:sha-256 AB:CD:EF", "a=setup:actpass", "a=mid:0",
            "a=extmap:1 urn:ietf:params:rtp-hdrext:ssrc-audio-level", "a=sendonly", "a=msid:stream track-a", "a=rtcp-mux",
            "a=rtpmap:111 opus/48000/2", "a=rtcp-fb:111 transport-cc", "a=fmtp:111 minptime=10;useinbandfec=1",
            "a=ssrc:1001 cname:cn", "a=ssrc:1001 msid:stream track-a",
            "m=video 7 UDP/TLS/RTP/SAVPF 96 97", "c=IN IP4 127.0.0.1", "a=setup:active", "a=mid:1",
            "a=extmap:4/recvonly urn:3gpp:video-orientation", "a=recvonly", "a=rtcp-mux", "a=rtcp-rsize",
            "a=rtpmap:96 VP8/90000", "a=rtcp-fb:96 nack", "a=rtcp-fb:96 nack pli", "a=rtpmap:97 rtx/90000", "a=fmtp:97 apt=96",
            "a=ssrc-group:FID 2001 2002", "a=ssrc:2001 cname:cn", "a=ssrc:2002 cname:cn",
            "a=candidate:udpcandidate 1 udp 1076302079 127.0.0.1 40000 typ host",
            "a=candidate:tcpcandidate 1 tcp 1076276479 127.0.0.1 40001 typ host tcptype passive",
            "a=end-of-candidates", "a=x-google-flag:conference"
        ).joinToString("\r\n", postfix = "\r\n")

        // The SDP has ice-lite, BUNDLE, an SSRC group, TCP candidates with tcptype, and an
        // attribute the parser has no name for. The round trip below checks that each of these
        // survives.
        val parsed = SdpTransform().parse(sdp)
        // The session id is far beyond Int range, so it must be parsed as a Long.
        assertEquals(4611731400430051336L, parsed.origin!!.sessionId)
        assertEquals("ice-lite", parsed.icelite)
        assertEquals("0 1", parsed.groups!![0].mids)
        val video = parsed.media[1]
        assertEquals(listOf(96, 97), video.rtp.map { it.payload })
        assertEquals("2001 2002", video.ssrcGroups!!.single { it.semantics == "FID" }.ssrcs)
        assertEquals("passive", video.candidates!![1].tcptype)
        // getCname reads the cname from the audio section's a=ssrc lines.
        assertEquals("cn", CommonUtils.getCname(parsed.media[0]))
        // Writing the parsed object back must give exactly the input, including line order, the
        // unknown attribute and the CRLF endings.
        assertEquals(sdp, SdpTransform().write(parsed))

        // Without RTX, the SSRC still gives an encoding (audio producers need one).
        assertEquals(listOf(1001L), UnifiedPlanUtils.getRtpEncodings(parsed.media[0]).map { it.ssrc })
        // The FID group pairs 2001 with 2002, so video yields a single encoding with 2002 as its
        // rtx SSRC rather than two separate encodings.
        assertEquals(2002L, UnifiedPlanUtils.getRtpEncodings(video).single().rtx!!["ssrc"])
    }

    @Test
    fun simulcastOfVideoWithoutRtxAddsNoRtxStreams() {
        val video = SdpTransform().parse(listOf("v=0", "o=- 1 2 IN IP4 127.0.0.1", "s=-", "t=0 0",
            "m=video 9 UDP/TLS/RTP/SAVPF 96", "a=mid:0", "a=sendonly", "a=rtpmap:96 VP8/90000",
            "a=ssrc:1001 cname:cn", "a=ssrc:1001 msid:stream track-v").joinToString("\r\n", postfix = "\r\n")).media[0]
        // Adding three layers to a section with one SSRC and no RTX appends SSRCs counting up from
        // the first, 1001 to 1003. None of them gets an rtx partner.
        UnifiedPlanUtils.addLegacySimulcast(video, 3)
        assertEquals(listOf(1001L to null, 1002L to null, 1003L to null),
            UnifiedPlanUtils.getRtpEncodings(video).map { it.ssrc to it.rtx })
    }

    @Test
    fun remoteSdpIsIceLiteOnlyWhenTheServerSaysSo() {
        // The two SDPs differ only in the ICE parameters' third argument, so any difference in the
        // ice-lite line comes from it.
        val dtls = RTCDtlsParameters(listOf(RTCDtlsFingerprint("sha-256", "AB:CD")), "auto")
        fun sdpFor(iceLite: Boolean) = RemoteSdp(RTCIceParameters("u", "p", iceLite), ArrayList(), dtls).getSdp()
        assertFalse(sdpFor(false).contains("a=ice-lite"))
        assertTrue(sdpFor(true).contains("a=ice-lite"))
    }

    @Test
    fun focusChangeWithoutPeerDataReachesTheBus() {
        val events = ArrayList<PeerDataChangeEventData>()
        // The subscription is made before the push, and the event arrives synchronously, so it is
        // in the list right after pushMsg returns. Disposing afterwards keeps later bus traffic
        // out of this list.
        val subscription = RxBus.rxBus.ofType(PeerDataChangeEventData::class.java).subscribe { events.add(it) }
        // A focus change with an empty focus list and no peer data must still produce exactly one
        // event of the focus-change type.
        MsgReceiveTransferStation.getInstance().pushMsg(
            """{"to":"_all_and_sender_","target":"bob","focusData":{"focus":[]}}""", "peer-data-changed")
        subscription.dispose()
        assertEquals(PeerDataChangeEventData.TYPE_FOCUS_CHANGE, events.single().type)
    }
}
