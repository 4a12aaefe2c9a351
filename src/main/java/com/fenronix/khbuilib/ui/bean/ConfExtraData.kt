/*
 * Parcelable conference settings, written to a Parcel so they can be passed between Android
 * components. Password, user-creation, lock and host/participant audio and video switches are held
 * as Int values. Text fields hold the id, start and stop times, address, name, mode and user id.
 */
package com.fenronix.khbuilib.ui.bean

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class ConfExtraData(
    var neednormalPassword: Int,
    var needmainPassword: Int = 0,
    var isCreateUser: Int = 0,
    var mainAudio: Int = 0, // 主持人
    var mainVideo: Int = 0,// 主持人
    var participantVideo: Int = 0, // 与会者
    var participantAudio: Int = 0, // 与会者
    var conf_id: String = "",
    var startTime: String = "",
    var stopTime: String = "",
    var address: String = "",
    var name: String = "",
    var confMode: String = CONF_MODE_BROADCAST,
    var userId: String = "",
    var lock: Int = 0
) : Parcelable {
    /**
     * No-arg constructor that sets neednormalPassword to 0 and leaves every other field at its
     * default.
     */
    constructor() : this(0)

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The mode every new instance starts in unless confMode is given.
         */
        const val CONF_MODE_BROADCAST = "mainBroadcast"
        const val CONF_MODE_MAIN = "mainCamera"
        const val CONF_MODE_FREE = "freeCamera"
        const val CONF_MODE_VOICE_CALL = "voiceCall"
        const val CONF_MODE_INTERCOM = "intercom"
    }


}
