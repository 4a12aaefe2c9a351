/*
 * createEncoder checks the requested name against the list that getSupportedCodecs builds afresh
 * on every call.
 */
package org.webrtc

/**
 * Hardware video encoders: H264 (high profile when enabled) and VP8 when the Intel VP8 encoder is
 * enabled. createEncoder gives none for other codecs.
 */
class CLHardwareVideoEncoderFactory(
    private val sharedContext: EglBase.Context,
    private val enableIntelVp8Encoder: Boolean,
    private val enableH264HighProfile: Boolean
) : VideoEncoderFactory {
    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
        // The match ignores case, so a request for h264 passes and the encoder's name keeps the
        // caller's spelling, giving "MediaCodec h264"; VP8 passes only when enableIntelVp8Encoder
        // is true.
        if (supportedCodecs.none { it.name.equals(info.name, true) }) return null
        return VideoEncoder { "MediaCodec ${info.name}" }
    }

    override fun getSupportedCodecs(): Array<VideoCodecInfo> {
        val codecs = ArrayList<VideoCodecInfo>()
        // When present, VP8 comes first in the returned array, before H264.
        if (enableIntelVp8Encoder) codecs.add(VideoCodecInfo("VP8", HashMap()))
        codecs.add(VideoCodecInfo("H264", hashMapOf("profile-level-id" to if (enableH264HighProfile) "640c1f" else "42e01f",
            "level-asymmetry-allowed" to "1", "packetization-mode" to "1")))
        return codecs.toTypedArray()
    }
}
