/*
 * Exercises the media library under Robolectric in three ways: initialising it as the host app
 * does, saving microphone audio to a file through the video module, and letting the audio manager
 * choose and release the call output route. Every test goes through the shared instance returned
 * by KHBLib.getInstance(), and the audio test checks what the system AudioManager reports before
 * and after stop().
 */
package com.fenronix.media.handlers

import android.content.Context
import android.media.AudioManager
import com.fenronix.media.app.listener.KHBAudioRecordCallback
import com.fenronix.media.app.utils.AppRTCAudioManager
import com.fenronix.media.handlers.webRtc.AudioFileExtension
import com.fenronix.media.handlers.webRtc.CLVideoModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class KHBLibTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun initAsTheAppDoesBringsUpTheMediaModule() {
        // commit() writes the video_rotation preference synchronously, so it is stored before init
        // runs. The videoRotation assertion below depends on that.
        app.getSharedPreferences("khb_lib", Context.MODE_PRIVATE).edit().putBoolean("video_rotation", true).commit()
        // The camera flag is set before init so the assertion can show that init keeps it rather
        // than clearing it.
        KHBLib.useGlxssCamera = true
        KHBLib.getInstance().init(app, true, true, false)
        assertTrue(KHBLib.videoRotation && KHBLib.setEncodings && KHBLib.useGlxssCamera)
        // A non-null mFactory shows that init also set up the video module built from the
        // library's appContext.
        assertNotNull(CLVideoModule.getInstance(KHBLib.getInstance().appContext).mFactory)
    }

    @Test
    fun recordedAudioIsReportedOnlyWhenSaved() {
        KHBLib.getInstance().init(app)
        val module = CLVideoModule.getInstance(app)
        val done = ArrayList<Pair<String, AudioFileExtension>>()
        val callback = object : KHBAudioRecordCallback {
            override fun recordComplete(path: String, extension: AudioFileExtension, duration: Long) {
                done.add(Pair(path, extension))
            }
        }
        // Starting returns true, and the file name is built from the directory, name and
        // extension: "clip" with AMR is expected at clip.amr in the cache directory.
        assertTrue(module.startSaveRecordAudio(app.cacheDir.path, "clip", AudioFileExtension.AMR, callback))
        // While one recording runs, a second start is refused with false, and the first recording
        // keeps going.
        assertFalse("one recording at a time", module.startSaveRecordAudio(app.cacheDir.path, "other", AudioFileExtension.AMR, callback))
        // Passing true keeps the file, so recordComplete must fire exactly once with the saved
        // path and extension. done.single() fails on zero calls or on two.
        module.stopSaveRecordAudio(true)
        assertEquals(File(app.cacheDir, "clip.amr").path to AudioFileExtension.AMR, done.single())

        assertTrue(module.startSaveRecordAudio(app.cacheDir.path, "dropped", AudioFileExtension.AMR, callback))
        // Passing false drops the recording without calling the callback, so the list still holds
        // only the first entry.
        module.stopSaveRecordAudio(false)
        assertEquals(1, done.size)
    }

    @Test
    fun audioManagerRoutesToTheSpeakerAndRestoresOnStop() {
        val audioManager = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // No wired or Bluetooth device exists in this environment, so start is expected to pick
        // the speakerphone and switch the system mode to MODE_IN_COMMUNICATION before it returns.
        val manager = AppRTCAudioManager.create(app)
        var selected: AppRTCAudioManager.AudioDevice? = null
        manager.start(object : AppRTCAudioManager.AudioManagerEvents {
            override fun onAudioDeviceChanged(selectedAudioDevice: AppRTCAudioManager.AudioDevice?, availableAudioDevices: Set<AppRTCAudioManager.AudioDevice>) {
                selected = selectedAudioDevice
            }
        })
        assertEquals(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE, selected)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
        // The switch reaches the system AudioManager, and its isSpeakerphoneOn reflects the
        // change.
        manager.setSpeakerphoneOn(false)
        assertFalse(audioManager.isSpeakerphoneOn)
        // stop() must put the system audio mode back to MODE_NORMAL.
        manager.stop()
        assertEquals(AudioManager.MODE_NORMAL, audioManager.mode)
    }
}
