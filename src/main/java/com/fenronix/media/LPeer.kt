/*
 * Holds a participant's id, nickname, host and share roles, UI-open flag and the producers it
 * publishes, and serves them through IUser. setHostType and setShareType turn any value outside
 * their allowed set into "none", so isHost, isJointHost and isShare only ever compare known
 * values. addProducer registers a close listener on each producer, so a closed one leaves the list
 * that getContents, getScreen and the default-content lookups read.
 */
package com.fenronix.media

import org.json.JSONObject

class LPeer(var id: String, var nickName: String?) : IUser {

    var appData: PeerAppData? = null
    var isOW = false
    var uiIsOpen: Boolean = false

    // 主持人类型: auto, user, cohost, none
    private var mHostType: String = "none"

    // 共享类型: whiteboard, document, application, none
    private var mShareType: String = "none"

    private var logger: Logger = Logger("LPeer")

    var mAppDataJson: JSONObject = JSONObject()

    override fun getAppDataJson(): JSONObject {
        return mAppDataJson
    }

    override fun setPeerAppData(peerAppData: PeerAppData) {
        appData = peerAppData
    }

    override fun isShare(): Boolean {
        return when (mShareType) {
            "whiteboard", "document", "application" -> true
            else -> false
        }
    }

    override fun isHost(): Boolean {
        return mHostType == "auto" || mHostType == "user"
    }

    override fun isJointHost(): Boolean {
        return mHostType == "cohost"
    }

    override fun setHostType(host: String?) {
        // Unknown or null input falls back to "none", e.g. setHostType("admin") makes both
        // isHost() and isJointHost() return false.
        mHostType = when (host) {
            "cohost", "auto", "user", "none" -> host
            else -> "none"
        }
    }

    override fun setShareType(share: String?) {
        mShareType = when (share) {
            "whiteboard", "document", "application" -> share
            else -> "none"
        }
    }

    override fun getHostType(): String {
        return mHostType
    }

    override fun getShareType(): String {
        return mShareType
    }

    private val producers: ArrayList<Producer> by lazy { ArrayList<Producer>() }

    @Throws(Exception::class)
    fun addProducer(producer: Producer) {
        // This is the same list that producers() and getContents() return, so callers see a closed
        // producer disappear.
        producer.on("@close") { producers.remove(producer) }
        producers.add(producer)
    }

    fun producers() = producers;

    override fun isOwner(): Boolean {
        return isOW
    }

    override fun getPeerAppData(): PeerAppData? {
        return appData
    }

    override fun getID(): String {
        return id
    }

    override fun getINickname(): String? {
        return nickName
    }

    override fun getContents(): List<IContent>? {
        return producers()
    }

    override fun getScreen(): IContent? {
        // Returns the first producer whose appData source is "screen", or null if none matches or
        // appData is null.
        return producers().firstOrNull { it.appData?.source == "screen" }
    }

    override fun getDefaultVideoContent(): IContent? {
        // Returns the first producer whose kind is "video"; find would also give null on an empty
        // list.
        return if (producers.isEmpty()) null else producers.find { it.kind() == "video" }
    }

    override fun getDefaultAudioContent(): IContent? {
        return if (producers.isEmpty()) null else producers.find { it.kind() == "audio" }
    }

    override fun getExtrasContents(): List<IContent>? {
        // Always returns an empty list, whatever producers are held.
        return emptyList()
    }

    /**
     * Passing null only reads the flag, while a value sets it first; uiIsOpened(true) then
     * uiIsOpened(null) returns true.
     */
    override fun uiIsOpened(isOpen: Boolean?): Boolean {
        if (isOpen == null) {
            return uiIsOpen
        }
        uiIsOpen = isOpen
        return uiIsOpen
    }
}
