/*
 * Holds the state of one received track and turns pause, resume and close requests into enabling
 * or disabling that track and into events. Local and remote pause are kept apart, and the track
 * plays only while neither flag is set, so clearing one side leaves it muted while the other still
 * holds it. Plain events ("pause", "resume", "close") carry "local" or "remote" plus app data,
 * while the "@"-prefixed events ("@pause", "@resume", "@preferred", "@close") pass the request on
 * to their own listeners. Once closed is set, every state change returns early, so each close path
 * runs at most once.
 */
package com.fenronix.media

import com.fenronix.media.v3.RTCRtpParameters
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.reactivex.Observable
import org.webrtc.MediaStreamTrack

/**
 * Remote media received from another peer's Producer through the receive transport.
 */
class Consumer(
    var id: String,
    var localId: String,
    var producerId: String,
    var track: MediaStreamTrack,
    var rtpParameters: RTCRtpParameters?,
    var appData: ConsumerAppData?,
    private val logger: Logger = Logger("Consumer")
) : EnhancedEventEmitter(logger), IContent {
    /**
     * Read once from the track at construction, so assigning a new track later does not change
     * kind.
     */
    val kind: String = track.kind()
    var peerId: String = ""
    var peer: Peer? = null
    var closed: Boolean = false
    var locallyPaused: Boolean = false
    var remotelyPaused: Boolean = false

    /** Preferred profile ("low", "medium", "high"), sent to the server as a spatial layer. */
    private var profile: String = "default"
    /**
     * False until the UI calls setMediaUIOpen; nothing else in the class changes it.
     */
    private var mediaUIOpen = false

    override fun getID(): String = id
    override fun getIKind(): String = kind
    override fun getMediaTrack(): MediaStreamTrack? = track
    override fun isMediaUIOpen(): Boolean = mediaUIOpen
    override fun setMediaUIOpen(isOpen: Boolean) {
        mediaUIOpen = isOpen
    }

    override fun user(): IUser? = peer
    override fun mirror(): Boolean = false
    override fun closed(): Boolean = closed
    override fun localPaused(): Boolean = locallyPaused
    override fun remotePaused(): Boolean = remotelyPaused
    /**
     * Either flag is enough: with locallyPaused false and remotelyPaused true this is true, so
     * remoteEnable() is false.
     */
    override fun paused(): Boolean = locallyPaused || remotelyPaused
    override fun remoteEnable(): Boolean = !paused()
    override fun broadcast(): Boolean = appData?.broadcast ?: false
    override fun isMainDevice(): Boolean = appData?.mainDevice ?: false
    override fun getContentAppData(): ConsumerAppData? = appData
    /**
     * Serializes appData to JSON with JSONUtils and parses it back only to look up one key, so the
     * result is null when appData is null or the key is absent.
     */
    override fun getAppDataValue(key: String): JsonElement? =
        appData?.let { JsonParser().parse(com.fenronix.media.utils.JSONUtils.getInstance().toJson(it)).asJsonObject.get(key) }

    /**
     * A null appData is replaced by an empty ConsumerAppData, so listeners always receive an
     * object.
     */
    override fun pause(appData: Any?): Boolean {
        if (closed) {
            logger.error("pause() | Consumer closed")
            return false
        }
        // A repeated pause returns true at once and emits nothing.
        if (locallyPaused) return true
        locallyPaused = true
        track.setEnabled(false)
        safeEmit("pause", "local", appData ?: ConsumerAppData())
        // "@pause" is sent with a callback and errback through safeEmitAsPromise; a failure there
        // is only logged, and the Boolean returned below does not depend on it.
        Observable.create<Any> { emitter ->
            safeEmitAsPromise(emitter, "@pause", "local", appData ?: ConsumerAppData()).subscribe({}, {})
        }.subscribe({}, { logger.error("pause() failed: $it") })
        // Always true at this point, because locallyPaused was just set.
        return paused()
    }

    override fun resume(appData: Any?): Boolean {
        if (closed) {
            logger.error("resume() | Consumer closed")
            return false
        }
        // When there is no local pause, this returns true without emitting, even if a remote pause
        // still holds.
        if (!locallyPaused) return true
        locallyPaused = false
        // Example: with both flags set, resume clears the local one, leaves the track disabled and
        // returns false.
        if (!remotelyPaused) track.setEnabled(true)
        safeEmit("resume", "local", appData ?: ConsumerAppData())
        Observable.create<Any> { emitter ->
            safeEmitAsPromise(emitter, "@resume", "local", appData ?: ConsumerAppData()).subscribe({}, {})
        }.subscribe({}, { logger.error("resume() failed: $it") })
        return !paused()
    }

    fun remotePause() {
        if (closed || remotelyPaused) return
        remotelyPaused = true
        track.setEnabled(false)
        safeEmit("pause", "remote", appData ?: ConsumerAppData())
    }

    fun remoteResume() {
        if (closed || !remotelyPaused) return
        remotelyPaused = false
        // The track is re-enabled only when no local pause remains, which mirrors resume.
        if (!locallyPaused) track.setEnabled(true)
        safeEmit("resume", "remote", appData ?: ConsumerAppData())
    }

    /** "low", "medium" or "high" asks the server for spatial layer 0, 1 or 2. */
    fun setPreferredProfile(profile: String) {
        // The starting value "default" maps to no layer, so the first valid profile always gets
        // through this check.
        if (closed || profile == this.profile) return
        // An unknown profile returns from the method before anything is stored, so profile stays
        // as it was and nothing is emitted.
        val spatialLayer = when (profile) {
            "low" -> 0
            "medium" -> 1
            "high" -> 2
            else -> return
        }
        this.profile = profile
        // Example: "medium" emits "@preferred" with 1 and the fixed second argument 2.
        safeEmit("@preferred", spatialLayer, 2)
    }

    fun close() {
        if (closed) return
        closed = true
        track.setEnabled(false)
        // "@close" goes through plain emit, so an exception from its listener reaches the caller
        // and "close" is not emitted, although closed is already true.
        emit("@close")
        safeEmit("close", "local", appData ?: ConsumerAppData())
    }

    fun remoteClose() {
        if (closed) return
        closed = true
        track.setEnabled(false)
        emit("@close")
        safeEmit("close", "remote", appData ?: ConsumerAppData())
    }

    fun transportClosed() {
        if (closed) return
        closed = true
        track.setEnabled(false)
        safeEmit("transportclose")
    }

    override fun toString(): String = "Consumer(id=$id, kind=$kind, peerId=$peerId)"
}
