/*
 * Bundles a track with optional encodings, codec options and app data, plus a paused flag.
 */
package com.fenronix.media.v3

import com.fenronix.media.ConsumerAppData
import org.webrtc.MediaStreamTrack

data class ProduceOptions(var track:MediaStreamTrack, var encodings:List<RtpEncoding>?, var codecOptions:CodecOptions?, var appData:ConsumerAppData?, var paused:Boolean)
