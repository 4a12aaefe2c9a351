/*
 * Holds an RTCP feedback type and parameter; the parameter defaults to empty but may be null.
 */
package com.fenronix.media.v3

data class RtcpFeedback(
    val type: String,
    val parameter: String? = ""
)
