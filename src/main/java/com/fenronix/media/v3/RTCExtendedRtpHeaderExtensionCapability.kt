/*
 * Holds one RTP header extension with separate send and receive ids and a direction.
 */
package com.fenronix.media.v3

data class RTCExtendedRtpHeaderExtensionCapability (
    var kind: String?,
    var uri: String?,
    var sendId: Int?,
    var recvId: Int?,
    var direction: String?
)
