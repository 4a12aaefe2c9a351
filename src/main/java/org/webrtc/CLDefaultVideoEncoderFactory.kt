/*
 * Supplies WebRTC video encoders from a software factory and an optional hardware factory.
 * createEncoder asks both factories for the codec. When both return an encoder it wraps them in a
 * VideoEncoderFallback, and otherwise it returns whichever exists, or null. getSupportedCodecs
 * reports the union of both lists without duplicates, software codecs first.
 */
package org.webrtc

import com.fenronix.media.Logger

class CLDefaultVideoEncoderFactory: VideoEncoderFactory {
    constructor(eglContext: EglBase.Context,
                enableIntelVp8Encoder: Boolean,
                enableH264HighProfile: Boolean,
                priorityHardwareEncoder: Boolean = false) {
        this.priorityHardwareEncoder = priorityHardwareEncoder
        hardwareVideoEncoderFactory = CLHardwareVideoEncoderFactory(eglContext, enableIntelVp8Encoder, enableH264HighProfile)
    }
    /**
     * This constructor leaves priorityHardwareEncoder false, so the software encoder becomes
     * primary whenever both exist.
     */
    constructor(hardwareVideoEncoderFactory: VideoEncoderFactory) {
        this.hardwareVideoEncoderFactory = hardwareVideoEncoderFactory
    }

    private val softwareVideoEncoderFactory = SoftwareVideoEncoderFactory()
    /**
     * Null means software only, and both methods then skip the hardware lookup.
     */
    private var hardwareVideoEncoderFactory: VideoEncoderFactory?
    private val logger = Logger("CLDefaultVideoEncoderFactory")

    private var priorityHardwareEncoder:Boolean = false

    override fun createEncoder(info: VideoCodecInfo): VideoEncoder? {
        //软件编码器
        val softwareEncoder = softwareVideoEncoderFactory.createEncoder(info)

        //硬件编码器
        val hardWareEncoder = hardwareVideoEncoderFactory?.createEncoder(info)

        //如果硬件和软件编码器都不为null，创建一个VideoEncoderFallback
        return if (hardWareEncoder != null && softwareEncoder != null) {
            //优先选择硬编
            val encodePair = if (priorityHardwareEncoder) {
                Pair(hardWareEncoder,softwareEncoder)
            } else {
                Pair(softwareEncoder,hardWareEncoder)
            }

            // VideoEncoderFallback takes the fallback first and the primary second. With the
            // priority flag set, hardware is primary and software is the fallback.
            VideoEncoderFallback(encodePair.second, encodePair.first)

        } else if (hardWareEncoder != null) {
            hardWareEncoder
        } else {
            softwareEncoder
        }
    }

    override fun getSupportedCodecs(): Array<out VideoCodecInfo> {
        // The set drops codecs that compare equal and keeps insertion order.
        val supportedCodecs: LinkedHashSet<VideoCodecInfo> = LinkedHashSet<VideoCodecInfo>()
        val softWareEncoder = softwareVideoEncoderFactory.supportedCodecs
        supportedCodecs.addAll(listOf(*softWareEncoder))

        if (hardwareVideoEncoderFactory != null) {
            val hardWareEncoder = hardwareVideoEncoderFactory!!.supportedCodecs
            supportedCodecs.addAll(listOf(*hardWareEncoder))
        }

        return supportedCodecs.toTypedArray()
    }


}
