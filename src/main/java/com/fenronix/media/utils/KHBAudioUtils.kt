/*
 * Switches the speakerphone through AudioManager. Opening raises the voice-call volume to its
 * maximum, and closing restores the level saved at opening. Callers share one lazily created
 * instance.
 */
package com.fenronix.media.utils

import android.content.Context
import android.media.AudioManager

import kotlin.LazyThreadSafetyMode

/**
 * 扬声器 工具类
 */
class KHBAudioUtils {



    /**
     * Voice-call volume saved at the last opening. It stays 0 until an opening happens.
     */
    private var currVolume:Int = 0


    /**
     * 打开或关闭扬声器
     */
    fun setSpeekModle(context: Context, open:Boolean) {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if(!am.isSpeakerphoneOn && open){
            // The call volume is kept before it is raised, so closing the speaker restores it.
            currVolume = am.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            am.isSpeakerphoneOn = true
            // Flags 0 sets the volume without showing the volume UI.
            am.setStreamVolume(AudioManager.STREAM_VOICE_CALL,am.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0)
        }else if(am.isSpeakerphoneOn && !open){
            am.isSpeakerphoneOn = false
            am.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0)
        }
        // Runs on every close request, even when the speaker was already off.
        if(!open){
            am.mode = AudioManager.MODE_NORMAL
        }
    }



    companion object {
        val instance: KHBAudioUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            KHBAudioUtils()
        }
    }
}
