package com.fenronix.media

import com.google.gson.JsonElement
import org.webrtc.MediaStreamTrack

/**
 * * MediaContent 属性应该有
 * 1. 内容 ID
 * 2. 本地是否静音
 * 3. 远端是否静音
 * 4. 本地是否 paused
 * 5. 远端是否 paused
 * 6. 上行是否可用
 * 7. 当前内容的 track
 * 8. 源
 * 9. kind
 * 10. app data
 * 11. 关闭情况
 */
interface IContent {
    /**
     * 本端是否设置了静音
     */
    fun localPaused(): Boolean

    /**
     * The appData argument defaults to null; the Boolean result is decided by each implementation.
     */
    fun resume(appData: Any? = null): Boolean
    fun pause(appData: Any? = null): Boolean

    /**
     * 远端是否设置了静音
     */
    fun remotePaused(): Boolean

    /**
     * 本端/远端是否设置了静音
     */
    fun paused(): Boolean

    fun closed(): Boolean

    fun remoteEnable(): Boolean

    fun broadcast(): Boolean


    /**
     * webrtc 使用的 Track
     */
    val mediaTrack: MediaStreamTrack?


    // 是否需要翻转

    fun mirror(): Boolean
    /**
     * source + appData
     */
    fun getAppDataValue(key: String): JsonElement?

    /**
     * 一些内容的扩展信息
     */
    fun getContentAppData(): ConsumerAppData?

    fun getID(): String

    /**
     * May be null, so callers must handle content that has no owning user.
     */
    fun user(): IUser?

    val iKind: String

    /**
     * Mutable so the UI can record whether this content is currently shown.
     */
    var isMediaUIOpen: Boolean

    fun isMainDevice():Boolean


}
