/*
 * Models a local media track being sent, keeping its RTP parameters, app data, closed state and
 * two pause flags, and reporting every change as an event. Local calls (pause, resume, close,
 * replaceTrack, setMaxSpatialLayerAsync, getStatsAsync) update state, emit public events such as
 * "pause" or "close", and emit "@"-prefixed events through safeEmitAsPromise, whose emitter feeds
 * the returned Observables. The remote counterparts (remotePause, remoteResume, remoteClose,
 * remoteStats) only update state and emit public events. Pausing is split into locallyPaused and
 * remotelyPaused, and the code re-enables the track only when neither is set. Once closed is true,
 * the close paths return early and pause, resume and stats calls log and stop.
 */
package com.fenronix.media

import com.fenronix.media.v3.RTCRtpParameters
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import io.reactivex.Observable
import org.webrtc.MediaStreamTrack

/**
 * Local media producer that sends an audio or video track.
 */
class Producer (
    var id: String = "",
    var localId: String = "",
    var track: MediaStreamTrack? = null,
    var rtpParameters: RTCRtpParameters? = null,
    var appData: ConsumerAppData? = null,
    private var logger: Logger = Logger("Producer")
) : EnhancedEventEmitter(logger), IContent {
    /**
     * Taken once from the track given at construction, with "" for a null track; replaceTrack does
     * not update it.
     */
    var kind: String = track?.kind() ?: ""

    var peerId: String = ""

    /**
     * Whether the Producer is closed.
     */
    var closed : Boolean = false


    /**
     * Paused flag.
     */
    var paused : Boolean = false

    init {
        // The comparison with true covers both cases: a null track and a disabled track each leave
        // paused set to true.
        this.paused = track?.enabled() != true
        handleTrack()
    }
    /**
     * Local pause flag.
     */
    var locallyPaused : Boolean = false
    /**
     * Remote pause flag.
     */
    var remotelyPaused : Boolean = false

    /**
     * Only the two pause flags count here; the separate paused field set in init is ignored.
     */
    override fun remoteEnable(): Boolean {
        return !paused()
    }


    /**
     * Whether the back camera is used.
     */
    var isBack: Boolean = false


    override fun getID(): String = this.id
    override fun getIKind(): String {
        return kind()
    }

    /**
     * The image is mirrored for the front camera and left as is for the back camera.
     */
    override fun mirror(): Boolean {
        return !this.isBack
    }

    override fun user(): IUser? {
        // A null lPeer gives null; a non-null lPeer that is not an IUser makes the cast throw
        // ClassCastException.
        return lPeer as IUser?
    }

    private var mediaUIOpen: Boolean = false

    override fun isMediaUIOpen(): Boolean {
        return mediaUIOpen
    }

    override fun setMediaUIOpen(isOpen: Boolean) {
        mediaUIOpen = isOpen
    }

    private val jsonParser: JsonParser by lazy { JsonParser()}

    override fun getAppDataValue(key: String): JsonElement? {
      // appData is turned into text with toString() and parsed again, so this works only when that
      // text is a JSON object; otherwise Gson throws. A missing key or null appData gives null.
      return  this.appData?.let { jsonParser.parse(it.toString())?.asJsonObject?.get(key) }
    }

    override fun getContentAppData(): ConsumerAppData? {
        return this.appData
    }

    override fun isMainDevice(): Boolean {
        return true
    }

    /**
     * 摄像头捕捉的数据是否为屏幕共享画面
     */
    var isScreen = false


    /**
     * Max spatial layer.
     */
    var maxSpatialLayer: Int = 0


    /**
     * Associated peer.
     */
    var lPeer : LPeer? = null


    /**
     * Close the v3Producer.
     */
    fun close (){
        // Passes the producer's own appData, so the "close" event carries it.
        return close(this.appData)
    }

    /**
     * Transport was closed.
     */
    fun transportClosed (){
        // Unlike close(), this path does not call destroy() or emit "@close". It nulls the track
        // through destroyTrack() and reports the reason as "transportclose".
        if (this.closed)
            return
        logger.debug("transportClosed()");
        this.closed = true;
        destroyTrack();

        this.safeEmit("transportclose");

    }

    /**
     * Producer stats.
     */
    fun getStatsAsync(): Observable<Any> {
        // Thrown synchronously before any Observable exists, so callers get an exception rather
        // than onError.
        if (this.closed)
            throw Exception("Producer closed")

        return Observable.just(Unit)
            .flatMap {
                // Whatever listeners of "@getStats" push into the emitter becomes the stream's
                // items; errors from that inner subscription are only printed.
                Observable.create<Any> { emitter ->
                    this.safeEmitAsPromise(emitter, "@getStats")
                        .subscribe({ }, { it.printStackTrace() })
                }
            }
    }

    /**
     * Producer kind.
     *
     * @return {String}
     */

    fun kind (): String{
        return kind;
    }

    /**
     * Pauses sending media.
     */
    fun pause() {
        this.pause(this.appData)
    }

    /**
     * Resumes sending media.
     */
    fun resume() {
        this.resume(this.appData)
    }

    /**
     * Replaces the current v3Producer.track.
     *
     * @param {MediaStreamTrack} track
     */
    fun replaceTrack(track: MediaStreamTrack): Observable<Any> {
        logger.debug("replaceTrack() [track:$track]")
        return Observable.just(Unit)
            .flatMap {
                Observable.create<Any>{ emitter->
                    if (this.closed) {
                        try {
                            track?.setEnabled(false)
                        } catch (error: Exception) {
                        }
                        throw  Exception("producer close")
                    }
                    if (track == null) {
                        throw  Exception("missing track")
                    }
                    if (track.state() == MediaStreamTrack.State.ENDED) {
                        throw Exception("track ended");
                    }


                    // The swap below runs only after listeners of "@replacetrack" emit an item
                    // through this emitter.
                    this.safeEmitAsPromise(emitter, "@replacetrack", track)
                        .subscribe({ }, { it.printStackTrace() });
                }
            }.flatMap {
                Observable.create<Unit> { emitter->
                    this.destroyTrack()
                    this.track = track;

                    // The new track is enabled only when neither the paused field nor paused()
                    // (locallyPaused or remotelyPaused) is set.
                    if (!this.paused && !this.paused()) {
                        this.track?.setEnabled(true)
                    }
                    else {
                        this.track?.setEnabled(false);
                    }

                    // Registers the "ended" handler again for the new track.
                    this.handleTrack();
                    emitter.onNext(Unit)
                }

            }
    }

    /**
     * Sets the video max spatial layer to be sent.
     *
     * @param {Number} spatialLayer
     */
    fun setMaxSpatialLayerAsync(spatialLayer: Int): Observable<Any> {
        // Both checks throw synchronously; a null track also fails the video check.
        if (this.closed) {
            throw  Exception("closed")
        }
        if (this.track?.kind() != "video") {
            throw  Exception("not a video Producer")
        }
        return Observable.just(Unit)
            .flatMap {
                Observable.create<Any>{ emitter->
                    // Nothing to send when the layer is unchanged.
                    if (spatialLayer == this.maxSpatialLayer) {
                        emitter.onNext(Unit)
                        return@create
                    }

                    // The new layer is stored only after listeners emit through this emitter.
                    this.safeEmitAsPromise(emitter, "@setMaxSpatialLayer", spatialLayer)
                        .subscribe({ }, { it.printStackTrace() })

                }
            }
            .flatMap {
                Observable.create<Unit> { emitter ->
                    this.maxSpatialLayer = spatialLayer;
                    emitter.onNext(Unit)
                }
            }
    }

    /**
     * Handle track events.
     */
    fun handleTrack(){
        // The listener is attached to this emitter, not to the track, and turns an "ended" event
        // into "trackended".
        this.on("ended") {
            this.safeEmit("trackended")
        }
    }

    /**
     * v2 default encodings.
     */
    val DEFAULT_STATS_INTERVAL = 1000

    val SIMULCAST_DEFAULT: Map<String, Int> = mapOf(
        "low"   to 100000,
        "medium"  to  300000,
        "high" to 1500000
    )

    var statsInterval =  DEFAULT_STATS_INTERVAL
    var statsEnabled = false

    init {
        handleTrack()
    }

    fun onTrackEnded (){
        this.logger.debug("track ended event")
        this.safeEmit("trackended")
    }

    fun destroyTrack(){
        try {
            this.removeListener("ended") {

            }
            track?.setEnabled(false)
        } catch (error: Exception) {
            error.printStackTrace()
        } finally {
            // Runs even when disabling throws, so the track reference is always cleared.
            track = null
        }
    }

    /**
     * Get the associated v3Producer.track.
     *
     * @return {MediaStreamTrack}
     */
    override fun getMediaTrack(): MediaStreamTrack?{
        return track
    }

    override fun closed(): Boolean {
        return this.closed
    }

    override fun broadcast(): Boolean {
        return this.appData?.broadcast ?: false
    }

    override fun paused(): Boolean {
        // The pause flags are combined with OR, so one side alone is enough to report paused.
        return this.locallyPaused || this.remotelyPaused
    }

    /**
     * v3Checks if sending is paused.
     *
     * @return {boolean}
     */
    override fun localPaused (): Boolean{
        return this.locallyPaused
    }

    /**
     * v3Checks if the peer has paused receiving media.
     *
     * @return {boolean}
     */
    override fun remotePaused (): Boolean{
        return this.remotelyPaused
    }

    /**
     * @private
     * Closes the v3Producer without remotely closing the Producer.
     */
    fun close (appData: Any?) {
        this.logger.debug("close()")
        // closed is set before destroy() and the events, so a re-entrant or repeated call returns
        // here.
        if (this.closed)
            return

        this.closed = true

        if (this.statsEnabled) {
            this.statsEnabled = false
        }

        // Unlike destroyTrack(), destroy() keeps the track reference; it disables the track and
        // disposes it unless it has already ended.
        this.destroy();

        this.emit("@close");

        // "@close" goes out before the public "close". A null appData is replaced by a new
        // ConsumerAppData.
        this.safeEmit ("close", "local", appData ?: ConsumerAppData());

    }

    /**
     * @private
     * My v3Producer has been closed by the SFU so I'm just 'informed' about its closing.
     */
    fun remoteClose (appData: Any?) {
        this.logger.debug("remoteClose()")

        if (this.closed)
            return

        // Same sequence as close(appData), but the event is tagged "remote" and statsEnabled is
        // left unchanged.
        this.closed = true

        this.destroy()

        this.emit("@close")

        this.safeEmit("close", "remote", appData ?: ConsumerAppData())
    }

    /**
     * Common method to destroy the Producer.
     *
     * @private
     */
    fun  destroy (){
        this.rtpParameters = null
        try {
            this.track?.setEnabled(false)

            // An ended track is not disposed. Any exception from disabling or disposing is
            // swallowed.
            if (track?.state() != MediaStreamTrack.State.ENDED)
                track?.dispose()

        } catch (error: Exception) { }
    }


    /**
     * @private
     */
    override fun pause (appData: Any?): Boolean {
        this.logger.debug("pause()")
        if (this.closed) {
            this.logger.error("pause() | Producer closed")
            return false
        }


        // Repeated pauses return true without emitting anything again.
        if (this.locallyPaused)
            return true

        this.locallyPaused = true
        if (this.track != null)
                this.track?.setEnabled(false)

        // The public "pause" event goes out before the "@pause" request. For "@pause", an appData
        // that is not a ConsumerAppData is replaced by a new one, while "pause" gets it as passed.
        this.safeEmit("pause", "local", appData ?: ConsumerAppData())

        Observable.create<Any> {emitter->
        this.safeEmitAsPromise(emitter, "@pause",  "local", (appData as? ConsumerAppData) ?: ConsumerAppData())
            .subscribe({ }, { it.printStackTrace() })
        }.subscribe({
            logger.debug("pause() Observable result = " + it)
        }, { logger.error("pause() failed: $it") })
         // locallyPaused was just set, so this returns true.
         return paused()
    }

    /**
     * Handle locale Producer pause event from v3Consumer.
     *
     * @private
     */
    fun remotePause (appData: Any?) {
        this.logger.debug("remotePause()")

        if (this.closed)
            return

        if (this.remotelyPaused)
            return

        this.remotelyPaused = true

        // Only the flag and the public event change here; no "@pause" is emitted.
        if (this.track!=null) this.track?.setEnabled(false)

        this.safeEmit("pause", "remote", appData ?: ConsumerAppData())
    }

    /**
     * @private
     */
    override fun resume (appData: Any?): Boolean {
        this.logger.debug("resume()")

        if (this.closed) {
            this.logger.error("resume() | Producer closed")
            return false
        }

        // Returns true when not locally paused, even if the producer is still remotely paused.
        if (!this.locallyPaused)
            return true

        this.locallyPaused = false

        this.safeEmit("resume", "local", appData ?: ConsumerAppData())
         Observable.create<Any> {emitter->
             this.safeEmitAsPromise(emitter, "@resume", "local", appData ?: ConsumerAppData())
                .subscribe({ }, { it.printStackTrace() })
         }.subscribe({
                 // The track is re-enabled only when the "@resume" stream emits, and only if not
                 // remotely paused.
                 if (this.track != null && !this.remotelyPaused)
                     this.track?.setEnabled(true)
                logger.debug("resume() Observable result = " + it)
         }, { logger.error("resume() failed: $it") })
        // Example: with remotelyPaused true, this returns false and the track stays disabled until
        // remoteResume().
        return !paused()

    }

    /**
     * @private
     * Handle locale Producer resume event from v3Consumer.
     */
    fun remoteResume (appData: Any?) {
        this.logger.debug("remoteResume()")

        if (this.closed)
            return

        if (!this.remotelyPaused)
            return

        this.remotelyPaused = false

        // A locally paused producer keeps its track disabled; only the remote flag is cleared.
        if (!this.locallyPaused) this.track?.setEnabled(true)

        this.safeEmit("resume", "remote", appData ?: ConsumerAppData())
    }

    /**
     * Enable 'stats' event.
     */
    fun enableStats(interval: Int = DEFAULT_STATS_INTERVAL){
        logger.debug("enableStats() [interval:$interval]")
        if (this.closed) {
            logger.error("enableStats() | Producer closed")
            return
        }

        // When stats are already enabled, the new interval is ignored.
        if (this.statsEnabled)
            return

        // Intervals below 1000 fall back to the default: 500 becomes 1000, while 2000 is kept.
        if (interval < 1000) {
            this.statsInterval = DEFAULT_STATS_INTERVAL
        }
        else {
            this.statsInterval = interval
        }
        this.statsEnabled = true
    }

    /**
     * Disable 'stats' event.
     */
    fun disableStats() {
        this.logger.debug("disableStats()");

        if (this.closed) {
            this.logger.error("disableStats() | Producer closed");
            return;
        }

        if (!this.statsEnabled)
            return;

        // Clearing the flag is all that happens; no event is emitted.
        this.statsEnabled = false;
    }

    /**
     * @private
     */
    fun remoteStats(stats: Any){
        // Forwards the stats as given, without checking whether the producer is closed.
        this.safeEmit("stats", stats);
    }

    var simulcast: Any = false
}
