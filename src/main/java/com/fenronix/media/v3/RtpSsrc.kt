/*
 * Mutable SSRC entry with a required numeric id and optional attribute and value strings.
 */
package com.fenronix.media.v3

data class RtpSsrc(
    var id: Long,

    var attribute: String? = null,

    var value: String? = null
)
