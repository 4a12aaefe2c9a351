/*
 * Value sets for the WebRTC dictionaries. The backticked names make the name property return the
 * exact hyphenated string, for example max-compat, and MediaSection writes candidate protocol,
 * type and TCP type straight from name.
 */
package com.fenronix.media.v3

/* Enums and types of the WebRTC dictionary classes of this package. */

enum class RTCIceProtocol { udp, tcp }
enum class RTCIceCandidateType { host, srflx, prflx, relay }
enum class RTCIceTcpCandidateType { active, passive, so }
enum class RTCStatsIceCandidateType { host, serverreflexive, peerreflexive, relayed }
enum class RTCBundlePolicy { balanced, `max-compat`, `max-bundle` }
enum class RTCIceTransportPolicy { relay, all }
enum class RTCRtcpMuxPolicy { negotiate, require }
enum class RTCPriorityType { `very-low`, low, medium, high }
enum class RTCSdpType { offer, pranswer, answer, rollback }
enum class RTCRtpTransceiverDirection { sendrecv, sendonly, recvonly, inactive }
enum class RTCStatsType { codec, `inbound-rtp`, `outbound-rtp`, transport, `candidate-pair`, `local-candidate`, `remote-candidate`, certificate }

open class RTCRtpContributingSource

class RTCRtpEncodingParameters
