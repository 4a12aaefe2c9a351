/*
 * Defines the callback a menu host implements. The listener gets the tapped view, one of the menu
 * name constants below and an action string; KHBMenuManager only ever sends ACTION_CLICK.
 */
package com.fenronix.khbuilib.ui.wm

import android.view.View

interface IKHBMenu {
    companion object {
        const val MENU_SOUND = "sound"
        const val MENU_SPEAK = "speak"
        const val MENU_SHARE = "share"
        const val MENU_VIDEO_MODE = "video_mode"
        const val MENU_USER = "user"
        const val MENU_MORE = "more"
        const val MENU_END = "end"
        const val MENU_MIC = "mic"
        const val MENU_SWITCH_CAMERA = "switch_camera"
        const val MENU_VIDEO = "video"
        const val MENU_VOICE_MODE_AUDIO = "voice_mode_audio"
        const val MENU_VOICE_MODE_SPEAKER = "voice_mode_speaker"
        const val MENU_SAFE_MODE_VIDEO = "safe_mode_video"
        const val MENU_SAFE_MODE_VIDEO_CLOSE ="safe_mode_video_close"
        const val ACTION_CLICK = "ACTION_CLICK"
    }
    /**
     * KHBMenuManager's click listener discards the Boolean this returns.
     */
    fun onMenuAction(view: View?, menu: String, action: String): Boolean
}
