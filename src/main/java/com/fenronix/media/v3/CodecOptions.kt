/*
 * Groups nullable Opus and video bitrate settings, each defaulting to null, so callers set only
 * the fields they need; equals, hashCode and copy come from the data class.
 */
package com.fenronix.media.v3

data class CodecOptions(
    var opusStereo: Int? = null,
    var opusFec: Int? = null,
    var opusDtx: Int? = null,
    var opusMaxPlaybackRate: Int? = null,
    var videoGoogleStartBitrate: Int? = null,
    var videoGoogleMaxBitrate: Int? = null,
    var videoGoogleMinBitrate: Int? = null
)
