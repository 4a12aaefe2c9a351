/*
 * start and stop work as a pair, and the events reference doubles as the started flag, so a
 * repeated start or stop is ignored. start saves the current mode and speaker state and switches
 * to communication mode. stop writes the saved values back.
 */
package com.fenronix.media.app.utils

import android.content.Context
import android.media.AudioManager

/**
 * Audio routing for a call: puts the device in communication mode while started, chooses the
 * wired headset when one is plugged in and the speaker phone otherwise, and restores the saved
 * settings on stop.
 */
class AppRTCAudioManager private constructor(context: Context) {
    /**
     * start only ever selects SPEAKER_PHONE or WIRED_HEADSET; EARPIECE is only offered as
     * available.
     */
    enum class AudioDevice { SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, NONE }

    interface AudioManagerEvents {
        fun onAudioDeviceChanged(selectedAudioDevice: AudioDevice?, availableAudioDevices: Set<AudioDevice>)
    }

    companion object {
        fun create(context: Context) = AppRTCAudioManager(context)
    }

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private var events: AudioManagerEvents? = null
    /**
     * Holds MODE_INVALID until start saves the real mode.
     */
    private var savedAudioMode = AudioManager.MODE_INVALID
    var savedIsSpeakerPhoneOn = false
        private set
    var selectedAudioDevice: AudioDevice? = null
        private set

    fun start(audioManagerEvents: AudioManagerEvents) {
        if (events != null) return
        events = audioManagerEvents
        savedAudioMode = audioManager.mode
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        @Suppress("DEPRECATION")
        val headset = audioManager.isWiredHeadsetOn
        // Example: with a headset plugged in, available is {WIRED_HEADSET, SPEAKER_PHONE},
        // WIRED_HEADSET is selected and the speakerphone is turned off.
        val available = if (headset) setOf(AudioDevice.WIRED_HEADSET, AudioDevice.SPEAKER_PHONE)
        else setOf(AudioDevice.SPEAKER_PHONE, AudioDevice.EARPIECE)
        selectedAudioDevice = if (headset) AudioDevice.WIRED_HEADSET else AudioDevice.SPEAKER_PHONE
        audioManager.isSpeakerphoneOn = selectedAudioDevice == AudioDevice.SPEAKER_PHONE
        // The listener is called once, synchronously, from here; a later plug or unplug is not
        // reported by this class.
        audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, available)
    }

    /**
     * Only switches the speaker; selectedAudioDevice keeps its value.
     */
    fun setSpeakerphoneOn(on: Boolean) {
        audioManager.isSpeakerphoneOn = on
    }

    fun stop() {
        if (events == null) return
        events = null
        // The speaker state is restored before the mode, and the device selection is cleared so it
        // reads null while stopped.
        audioManager.isSpeakerphoneOn = savedIsSpeakerPhoneOn
        audioManager.mode = savedAudioMode
        selectedAudioDevice = null
    }
}
