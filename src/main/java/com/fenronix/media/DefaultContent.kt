package com.fenronix.media

import com.google.gson.JsonElement

import org.webrtc.MediaStreamTrack

class DefaultContent(var user: IUser):IContent {

    /**
     * The only mutable state, starting closed; written by setMediaUIOpen and read by
     * isMediaUIOpen.
     */
    var isUiOpen = false

    /**
     * Builds a new all-default ConsumerAppData on each call, so the result is never null.
     */
    override fun getContentAppData(): ConsumerAppData? = ConsumerAppData()

    /**
     * Delegates identity to the wrapped user.
     */
    override fun getID(): String = user.getID()

    override fun isMainDevice() = true

    override fun user(): IUser? = user

    override fun getIKind(): String = "video"

    override fun paused() = true

    override fun localPaused() = true

    override fun remotePaused() = true

    override fun remoteEnable() = false

    override fun broadcast() = false

    override fun getAppDataValue(key: String) : JsonElement? = null

    override fun isMediaUIOpen() = isUiOpen

    override fun setMediaUIOpen(status: Boolean) {
        isUiOpen = status
    }

    override fun getMediaTrack(): MediaStreamTrack? = null

    override fun mirror() = false


    override fun closed() = false

    override fun pause(appData: Any?) = false

    override fun resume(appData: Any?) = false

}
