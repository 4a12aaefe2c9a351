/*
 * Holds optional min and max bounds of an SSRC range, both null until assigned.
 */
package com.fenronix.media.handlers.sdp

class RTCSsrcRange {
    var max: Number? = null
    var min: Number? = null
}
