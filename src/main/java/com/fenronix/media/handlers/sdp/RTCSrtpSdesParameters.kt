/*
 * Groups one crypto suite, its tag, and its key and session parameter collections; all may be
 * null.
 */
package com.fenronix.media.handlers.sdp

class RTCSrtpSdesParameters {
    var keyParams: Collection<RTCSrtpKeyParam>? = null
    var sessionParams: Collection<String>? = null
    var cryptoSuite: String? = null
    var tag: Number? = null
}
