/*
 * Represents a remote participant: it keeps its consumers in a map keyed by consumer id, reports
 * host and share roles from its PeerAppData, and picks default audio, video and extra contents for
 * display. addConsumer registers each consumer and drops it from the map when that consumer emits
 * "@close". Both close paths return early once closed is set, close every consumer over a
 * snapshot, then emit "@close" and a "close" event tagged "local" or "remote". Role setters write
 * through appData, so nothing is stored there while appData is null.
 */
package com.fenronix.media

import org.json.JSONObject

/**
 * Peer
 */
class Peer(id: String, appData: PeerAppData?, logger: Logger = Logger("Peer")) :
    EnhancedEventEmitter(logger), IUser {
    /**
     * The peer ID.
     */
    var id: String = id

    /**
     * Whether this peer is closed.
     */
    var closed: Boolean = false

    var isOW: Boolean = false
    /**
     * Set and read only through uiIsOpened.
     */
    var uiIsOpen: Boolean = false
    private var logger: Logger = logger

    /**
     * Holds the value last normalized by setHostType; getHostType reads appData, not this field.
     */
    private var mHostType: String = "none"
    private var mShareType: String = "none"
    var mAppDataJson: JSONObject = JSONObject()
        get() {
        return field
        }

    override fun getAppDataJson(): JSONObject {
        return mAppDataJson
    }

    /**
     * True only for the four share kinds; "none", any other value or null appData gives false.
     */
    override fun isShare(): Boolean {
        var share = this.appData?.share
        return when (share){
            "whiteboard" -> true
            "document" -> true
            "webpage" -> true
            "application" -> true
            else -> false
        }
    }

    /**
     * "user" and "auto" count as host; "cohost" is reported by isJointHost instead.
     */
    override fun isHost(): Boolean {
        var host = this.appData?.host
        return when(host) {
            "user" -> true
            "auto" -> true
            else -> false
        }
    }

    override fun isJointHost(): Boolean {
        var host = this.appData?.host
        return when (host) {
            "cohost" -> true
            else -> false
        }
    }

    /**
     * Any other value, including null, becomes "none"; e.g. setHostType("admin") stores "none".
     */
    override fun setHostType(host: String?) {
        this.mHostType = when (host) {
            "cohost" -> host
            "auto" -> host
            "user" -> host
            else -> "none"
        }
        this.appData?.host = this.mHostType
    }

    /**
     * Any other share kind, including null, is stored as "none".
     */
    override fun setShareType(share: String?) {
        this.mShareType = when (share) {
            "whiteboard" -> share
            "document" -> share
            "webpage" -> share
            "application" -> share
            else -> "none"
        }
        this.appData?.share = this.mShareType
    }

    /**
     * Falls back to "none" when appData is null.
     */
    override fun getHostType(): String {
        return this.appData?.host ?: "none"
    }

    override fun getShareType(): String {
        return this.appData?.share ?: "none"
    }

    override fun isOwner(): Boolean {
        return this.appData?.isOwner ?: false
    }


    /**
     * Custom app data.
     */
    var appData: PeerAppData? = appData

    /**
     * Closes this Peer and its Consumers.
     */
    fun close() {
        this.logger.debug("close()")
        if (this.closed) {
            return
        }

        // Iterates a copy because each consumer's "@close" removes it from _consumers.
        for (con in this._consumers.values.toList()){
        this.logger
            .debug("close() consumers = ${_consumers.size}${con}  ")
            con.close()
        }
        this.closed = true
        // Emit observer event.
        this.emit("@close")
        this.safeEmit("close", "local")
    }

    /**
     * Closes the Peer because of a server notification.
     */
    fun remoteClose(appData:Any? = null) {
        this.logger.debug("remoteClose()")
        if (this.closed) {
         return
        }
        this.closed = true

        val copy_consumer = mutableListOf<Consumer>()
        for (con in this._consumers.values){
            copy_consumer.add(con)
        }
        for (con in copy_consumer){
            this.logger
                .debug("close() consumers = ${_consumers.size}${con}  ")
            con.remoteClose()

        }
        // Emit observer event.
        this.emit("@close")
        if (appData == null)
            this.safeEmit("close", "remote")
        else
            this.safeEmit("close", "remote", appData)
    }

    /**
     * Get the Consumer with the given consumerId.
     */
    fun getConsumerById(id: String): Consumer? {
        return this._consumers[id]
    }

    fun addConsumer(consumer: Consumer) {

        // A duplicate id throws, so an existing entry is never replaced.
        if (this._consumers.containsKey(consumer.id)) {
            throw Exception("Consumer already exists [id:${consumer.id}]")
        }

        _consumers.put(consumer.id, consumer)
        // Remove Consumer when closed.
        consumer.on("@close") {
            this._consumers.remove(consumer.id)
        }

        this.safeEmit("newconsumer", consumer)
    }

    fun consumers(): MutableList<Consumer> {
        // Returns a new list, so callers can change it without touching the map.
        return _consumers.values.toMutableList()
    }

    /**
     * mutableMapOf keeps insertion order, so the content getters pick the earliest-added match.
     */
    private var _consumers = mutableMapOf<String, Consumer>()

    override fun getID():String{
        return id
    }
    override fun getINickname():String?{
        return appData?.displayName
    }
    /**
     * Drops consumers whose content app data source is "screen"; those with null content app data
     * are kept, since null != "screen".
     */
    override fun getContents(): List<IContent>? {
        val filtered = consumers().filter {
            val contentAppData = it.getContentAppData()
            contentAppData?.source != "screen"
        }
        return filtered as? List<IContent>
    }

    /**
     * Returns the first consumer whose appData source is "screen", or null; unlike getContents it
     * reads appData, not getContentAppData().
     */
    override fun getScreen(): IContent? {
        val filtered = consumers().filter {
            val contentAppData = it.appData
            contentAppData?.source == "screen"
        }.firstOrNull()
        return filtered as? IContent?
    }

    /**
     * Prefers the first consumer reporting isMainDevice; otherwise takes the first non-screen
     * consumer with a "video" track. Any exception during the search yields null.
     */
    override fun getDefaultVideoContent(): IContent? {
        val list = consumers()
        if (list.isEmpty()){
            return null
        }
        var defaultConsumer: Consumer? = null
        try {
            defaultConsumer  = list.firstOrNull { consumer ->
                val isMainDevice = consumer.isMainDevice()
                isMainDevice
            }
            if (defaultConsumer  == null)
                defaultConsumer  = list.firstOrNull { consumer ->
                    consumer.track.kind() == "video" && consumer.appData?.source != "screen"
                }
        }
        catch (e: Exception) {
            defaultConsumer = null
        }

        return defaultConsumer as IContent?
    }

    /**
     * Takes the first consumer with an "audio" track; any exception yields null.
     */
    override fun getDefaultAudioContent(): IContent? {
        val list = consumers()
        if (list.isEmpty()){
            return null
        }
        var defaultConsumer:Consumer? = null
        try {
            defaultConsumer = list.firstOrNull { consumer ->
                consumer.track.kind() == "audio"
            }
        }
        catch (e: Exception) {
            defaultConsumer = null
        }

        return defaultConsumer as IContent?
    }

    /**
     * Returns the non-screen contents minus the default video and audio ones, matched by getID;
     * e.g. contents A (video default), B (audio default) and C give just C.
     */
    override fun getExtrasContents(): List<IContent>? {

            val videoContent = getDefaultVideoContent() //IContent
            val audioContent = getDefaultAudioContent() //IContent
            val allContents = getContents()
            if (allContents.isNullOrEmpty()){
                return emptyList()
            }
            else {
                val videoID = videoContent?.getID()
                val audioID = audioContent?.getID()

                return allContents?.filter {
                    val currentID = it.getID()
                    currentID != audioID && currentID != videoID
                }
            }

    }

    override fun getPeerAppData(): PeerAppData? {
        return appData
    }

    override fun setPeerAppData(peerAppData: PeerAppData) {
        appData = peerAppData
    }

    /**
     * Works as setter and getter: a non-null argument updates uiIsOpen, while null only reads it.
     */
    override fun uiIsOpened(isOpen: Boolean?): Boolean {
        isOpen?.let {
            uiIsOpen = it
        }
        return uiIsOpen
    }
}
