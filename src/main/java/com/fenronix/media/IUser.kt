package com.fenronix.media

import org.json.JSONObject

interface IUser {
    /**
     * Passing null only reads the flag; a non-null value stores it and returns it.
     */
    fun uiIsOpened(isOpen: Boolean?): Boolean
    fun getAppDataJson(): JSONObject
    fun setPeerAppData(peerAppData: PeerAppData)
    fun setHostType(host: String?)
    fun setShareType(share: String?)
    fun getHostType(): String
    fun getShareType(): String
    fun isShare(): Boolean
    fun isHost(): Boolean
    fun isJointHost(): Boolean
    fun isOwner(): Boolean
    fun getID(): String
    /**
     * Null until setPeerAppData has been called.
     */
    fun getPeerAppData(): PeerAppData?
    fun getINickname(): String?
    fun getContents(): List<IContent>?
    fun getScreen(): IContent?
    fun getDefaultVideoContent(): IContent?
    fun getDefaultAudioContent(): IContent?
    fun getExtrasContents(): List<IContent>?
}
