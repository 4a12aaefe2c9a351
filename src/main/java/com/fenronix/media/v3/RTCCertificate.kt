/*
 * Read-only contract exposing an expiry number and a collection of DTLS fingerprints.
 */
package com.fenronix.media.v3

interface RTCCertificate{
    val expires : Number
    val fingerprints : Collection<RTCDtlsFingerprint>
}
