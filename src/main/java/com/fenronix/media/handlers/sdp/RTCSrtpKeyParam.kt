/*
 * A mutable holder for one key parameter, with every field nullable and null until set.
 */
package com.fenronix.media.handlers.sdp

class RTCSrtpKeyParam {
    var keySalt: String? = null
    var lifetime: String? = null
    var mkiValue: Number? = null
    var mkiLength: Number? = null
    var keyMethod: String? = null
}
