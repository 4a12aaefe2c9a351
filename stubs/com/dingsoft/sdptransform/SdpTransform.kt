// Stand-in for com.dingsoft.sdptransform (an Android AAR over the native libsdptransform, not served):
// a small SDP parser/writer for the fields this app reads and writes. Attribute lines it does not
// model are kept in `invalid` and written back at the end of their session or media block.
package com.dingsoft.sdptransform

class SharedDescriptionFields {
    data class Connection(var version: Int = 4, var ip: String = "")
}

class SharedAttributes {
    data class Fingerprint(var type: String, var hash: String)
}

class SessionAttributes {
    data class Group(var type: String, var mids: String)
    data class MsidSemantic(var semantic: String, var token: String? = null)
}

class MediaAttributes {
    data class Rtp(var payload: Int, var codec: String, var rate: Int? = null, var encoding: Int? = null)
    data class Fmtp(var payload: Int, var config: String)
    data class RtcpFb(var payload: String, var type: String, var subtype: String? = null)
    data class Ext(var value: Int, var uri: String, var direction: String? = null)
    data class Ssrc(var id: Long, var attribute: String, var value: String? = null)
    data class SsrcGroup(var semantics: String, var ssrcs: String)
    data class Rtcp(var port: Int, var netType: String? = null, var ipVer: Int? = null, var address: String? = null)
    data class Candidate(
        var foundation: String, var component: Int, var transport: String, var priority: Long,
        var ip: String, var port: Int, var type: String, var tcptype: String? = null
    )
}

class SessionDescription {
    data class Origin(
        var username: String = "-", var sessionId: Long = 0, var sessionVersion: Int = 0,
        var netType: String = "IN", var ipVer: Int = 4, var address: String = "127.0.0.1"
    )

    data class Timing(var start: Long = 0, var stop: Long = 0)

    class Media {
        var type: String = ""
        var port: Int = 9
        var protocol: String = "UDP/TLS/RTP/SAVPF"
        var payloads: String = ""
        var connection: SharedDescriptionFields.Connection? = null
        var rtcp: MediaAttributes.Rtcp? = null
        var iceUfrag: String? = null
        var icePwd: String? = null
        var iceOptions: String? = null
        var fingerprint: SharedAttributes.Fingerprint? = null
        var setup: String? = null
        var mid: String? = null
        var ext: MutableList<MediaAttributes.Ext>? = null
        var direction: String? = null
        var msid: String? = null
        var rtcpMux: String? = null
        var rtcpRsize: String? = null
        var rtp: MutableList<MediaAttributes.Rtp> = ArrayList()
        var rtcpFb: MutableList<MediaAttributes.RtcpFb>? = null
        var fmtp: MutableList<MediaAttributes.Fmtp> = ArrayList()
        var ssrcGroups: MutableList<MediaAttributes.SsrcGroup>? = null
        var ssrcs: MutableList<MediaAttributes.Ssrc>? = null
        var candidates: MutableList<MediaAttributes.Candidate>? = null
        var endOfCandidates: String? = null
        var invalid: MutableList<String>? = null
    }

    var version: String = "0"
    var origin: Origin? = null
    var name: String = "-"
    var connection: SharedDescriptionFields.Connection? = null
    var timing: Timing? = null
    var icelite: String? = null
    var fingerprint: SharedAttributes.Fingerprint? = null
    var groups: MutableList<SessionAttributes.Group>? = null
    var msidSemantic: SessionAttributes.MsidSemantic? = null
    var invalid: MutableList<String>? = null
    var media: MutableList<Media> = ArrayList()
}

class SdpTransform {
    fun parse(sdp: String): SessionDescription {
        val s = SessionDescription()
        var m: SessionDescription.Media? = null
        for (raw in sdp.split("\n")) {
            val line = raw.trimEnd('\r')
            if (line.length < 2 || line[1] != '=') continue
            val v = line.substring(2)
            val media = m
            // Only v, o, s, t, c, m and a lines are read, so a b= bandwidth line is dropped in
            // this stub, while libsdptransform parses b= and writes it back.
            when (line[0]) {
                'v' -> s.version = v
                'o' -> v.split(" ").let { s.origin = SessionDescription.Origin(it[0], it[1].toLong(), it[2].toInt(), it[3], it[4].removePrefix("IP").toInt(), it[5]) }
                's' -> s.name = v
                't' -> v.split(" ").let { s.timing = SessionDescription.Timing(it[0].toLong(), it[1].toLong()) }
                'c' -> v.split(" ").let { SharedDescriptionFields.Connection(it[1].removePrefix("IP").toInt(), it[2]) }
                    .let { if (media != null) media.connection = it else s.connection = it }
                'm' -> v.split(" ", limit = 4).let {
                    m = SessionDescription.Media().apply {
                        type = it[0]; port = it[1].toInt(); protocol = it[2]; payloads = it.getOrElse(3) { "" }
                    }
                    s.media.add(m!!)
                }
                'a' -> if (media == null) parseSessionAttribute(s, v) else parseMediaAttribute(media, v)
            }
        }
        return s
    }

    private fun parseSessionAttribute(s: SessionDescription, a: String) {
        val (key, value) = split(a)
        // Session-level ice-ufrag, ice-pwd, setup or extmap lines end up in invalid in this stub,
        // while libsdptransform parses any attribute the same way at session or media level.
        when (key) {
            "ice-lite" -> s.icelite = "ice-lite"
            "fingerprint" -> s.fingerprint = value.split(" ").let { SharedAttributes.Fingerprint(it[0], it[1]) }
            "group" -> (s.groups ?: ArrayList<SessionAttributes.Group>().also { s.groups = it })
                .add(value.split(" ", limit = 2).let { SessionAttributes.Group(it[0], it.getOrElse(1) { "" }) })
            "msid-semantic" -> s.msidSemantic = value.trim().split(" ", limit = 2).let { SessionAttributes.MsidSemantic(it[0], it.getOrNull(1)) }
            else -> (s.invalid ?: ArrayList<String>().also { s.invalid = it }).add(a)
        }
    }

    private fun parseMediaAttribute(m: SessionDescription.Media, a: String) {
        val (key, value) = split(a)
        val p = value.split(" ")
        // Attributes such as ptime, rid, simulcast or sctp-port stay raw text in invalid in this
        // stub, while libsdptransform gives each of them its own field.
        when (key) {
            "rtcp" -> m.rtcp = MediaAttributes.Rtcp(p[0].toInt(), p.getOrNull(1), p.getOrNull(2)?.removePrefix("IP")?.toInt(), p.getOrNull(3))
            "ice-ufrag" -> m.iceUfrag = value
            "ice-pwd" -> m.icePwd = value
            "ice-options" -> m.iceOptions = value
            "fingerprint" -> m.fingerprint = SharedAttributes.Fingerprint(p[0], p[1])
            "setup" -> m.setup = value
            "mid" -> m.mid = value
            "extmap" -> (m.ext ?: ArrayList<MediaAttributes.Ext>().also { m.ext = it }).add(
                p[0].split("/").let { MediaAttributes.Ext(it[0].toInt(), p[1], it.getOrNull(1)) })
            "sendrecv", "sendonly", "recvonly", "inactive" -> m.direction = key
            "msid" -> m.msid = value
            "rtcp-mux" -> m.rtcpMux = "rtcp-mux"
            "rtcp-rsize" -> m.rtcpRsize = "rtcp-rsize"
            "rtpmap" -> p[1].split("/").let {
                m.rtp.add(MediaAttributes.Rtp(p[0].toInt(), it[0], it.getOrNull(1)?.toInt(), it.getOrNull(2)?.toInt()))
            }
            "rtcp-fb" -> (m.rtcpFb ?: ArrayList<MediaAttributes.RtcpFb>().also { m.rtcpFb = it })
                .add(MediaAttributes.RtcpFb(p[0], p[1], p.getOrNull(2)))
            "fmtp" -> m.fmtp.add(MediaAttributes.Fmtp(p[0].toInt(), value.substringAfter(' ', "")))
            "ssrc-group" -> (m.ssrcGroups ?: ArrayList<MediaAttributes.SsrcGroup>().also { m.ssrcGroups = it })
                .add(MediaAttributes.SsrcGroup(p[0], value.substringAfter(' ', "")))
            "ssrc" -> (m.ssrcs ?: ArrayList<MediaAttributes.Ssrc>().also { m.ssrcs = it }).add(
                value.substringAfter(' ', "").let { MediaAttributes.Ssrc(p[0].toLong(), it.substringBefore(':'), it.substringAfter(':', "").ifEmpty { null }) })
            "candidate" -> (m.candidates ?: ArrayList<MediaAttributes.Candidate>().also { m.candidates = it }).add(
                MediaAttributes.Candidate(p[0], p[1].toInt(), p[2], p[3].toLong(), p[4], p[5].toInt(), p[7],
                    p.indexOf("tcptype").takeIf { it > 0 }?.let { p.getOrNull(it + 1) }))
            "end-of-candidates" -> m.endOfCandidates = "end-of-candidates"
            else -> (m.invalid ?: ArrayList<String>().also { m.invalid = it }).add(a)
        }
    }

    private fun split(a: String): Pair<String, String> =
        a.indexOf(':').let { if (it < 0) Pair(a, "") else Pair(a.substring(0, it), a.substring(it + 1)) }

    fun write(s: SessionDescription): String {
        val sb = StringBuilder()
        fun line(t: Char, v: String) { sb.append(t).append('=').append(v).append("\r\n") }
        fun conn(c: SharedDescriptionFields.Connection) = line('c', "IN IP${c.version} ${c.ip}")
        line('v', s.version)
        s.origin?.run { line('o', "$username $sessionId $sessionVersion $netType IP$ipVer $address") }
        line('s', s.name)
        s.connection?.let { conn(it) }
        line('t', s.timing?.let { "${it.start} ${it.stop}" } ?: "0 0")
        s.icelite?.let { line('a', it) }
        s.fingerprint?.let { line('a', "fingerprint:${it.type} ${it.hash}") }
        s.groups?.forEach { line('a', "group:${it.type} ${it.mids}".trimEnd()) }
        s.msidSemantic?.let { line('a', "msid-semantic: ${it.semantic}" + (it.token?.let { t -> " $t" } ?: "")) }
        s.invalid?.forEach { line('a', it) }
        for (m in s.media) {
            line('m', "${m.type} ${m.port} ${m.protocol} ${m.payloads}".trimEnd())
            m.connection?.let { conn(it) }
            m.rtcp?.run { line('a', "rtcp:$port" + (if (netType != null) " $netType IP$ipVer $address" else "")) }
            m.iceUfrag?.let { line('a', "ice-ufrag:$it") }
            m.icePwd?.let { line('a', "ice-pwd:$it") }
            m.iceOptions?.let { line('a', "ice-options:$it") }
            m.fingerprint?.let { line('a', "fingerprint:${it.type} ${it.hash}") }
            m.setup?.let { line('a', "setup:$it") }
            m.mid?.let { line('a', "mid:$it") }
            m.ext?.forEach { line('a', "extmap:${it.value}" + (it.direction?.let { d -> "/$d" } ?: "") + " ${it.uri}") }
            m.direction?.let { line('a', it) }
            m.msid?.let { line('a', "msid:$it") }
            m.rtcpMux?.let { line('a', it) }
            m.rtcpRsize?.let { line('a', it) }
            // Each rtpmap line is followed by that payload's rtcp-fb and fmtp lines in this stub,
            // while libsdptransform writes attributes grouped by kind, with all rtpmap lines
            // first.
            for (r in m.rtp) {
                line('a', "rtpmap:${r.payload} ${r.codec}" + (r.rate?.let { "/$it" } ?: "") + (r.encoding?.let { "/$it" } ?: ""))
                m.rtcpFb?.filter { it.payload == r.payload.toString() }?.forEach { line('a', "rtcp-fb:${it.payload} ${it.type}" + (it.subtype?.let { st -> " $st" } ?: "")) }
                m.fmtp.filter { it.payload == r.payload }.forEach { line('a', "fmtp:${it.payload} ${it.config}") }
            }
            m.rtcpFb?.filter { fb -> m.rtp.none { it.payload.toString() == fb.payload } }
                ?.forEach { line('a', "rtcp-fb:${it.payload} ${it.type}" + (it.subtype?.let { st -> " $st" } ?: "")) }
            m.ssrcGroups?.forEach { line('a', "ssrc-group:${it.semantics} ${it.ssrcs}") }
            m.ssrcs?.forEach { line('a', "ssrc:${it.id} ${it.attribute}" + (it.value?.let { v -> ":$v" } ?: "")) }
            m.candidates?.forEach {
                line('a', "candidate:${it.foundation} ${it.component} ${it.transport} ${it.priority} ${it.ip} ${it.port} typ ${it.type}" +
                    (it.tcptype?.let { t -> " tcptype $t" } ?: ""))
            }
            m.endOfCandidates?.let { line('a', it) }
            m.invalid?.forEach { line('a', it) }
        }
        return sb.toString()
    }
}
