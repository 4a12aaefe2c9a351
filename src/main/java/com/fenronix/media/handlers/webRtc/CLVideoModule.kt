/*
 * One shared module is reached through the companion getInstance. Its constructor builds the
 * factory with the shared EGL context and a Java audio device module, which forwards captured
 * samples to whatever callback was set last. Track work (getUserMedia, stop, enable, camera
 * switch, resolution, zoom) is delegated to GetUserMediaImpl, which receives this module.
 * Recording to a file runs separately through MediaRecorder, and synchronized start and stop keep
 * at most one recording active.
 */
package com.fenronix.media.handlers.webRtc

import android.content.Context
import android.content.Intent
import android.media.MediaRecorder
import com.fenronix.media.Logger
import com.fenronix.media.app.listener.KHBAudioRecordCallback
import com.fenronix.media.utils.VideoConfig
import io.reactivex.Observable
import org.webrtc.CLDefaultVideoEncoderFactory
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnectionFactory
import org.webrtc.audio.JavaAudioDeviceModule
import java.io.File

/**
 * Owns the PeerConnectionFactory and the local tracks (camera, microphone, screen), and records
 * local audio to a file.
 */
class CLVideoModule private constructor(context: Context, val priorityHardwareEncoder: Boolean) {
    companion object {
        private var instance: CLVideoModule? = null

        /**
         * Returns any existing instance whatever its encoder choice; only when none exists is one
         * built with false.
         */
        @Synchronized
        fun getInstance(context: Context): CLVideoModule = instance ?: getInstance(context, false)

        /** Each start passes the current encoding choice; a changed choice builds the factory anew. */
        @Synchronized
        fun getInstance(context: Context, priorityHardwareEncoder: Boolean): CLVideoModule =
            instance?.takeIf { it.priorityHardwareEncoder == priorityHardwareEncoder }
                ?: CLVideoModule(context.applicationContext ?: context, priorityHardwareEncoder).also { instance = it }
    }

    private val logger = Logger("CLVideoModule")
    /**
     * Null until setSamplesReadyCallback; the audio module's lambda reads this field on each
     * delivery, so a later callback takes effect without rebuilding the factory.
     */
    private var samplesReadyCallback: JavaAudioDeviceModule.SamplesReadyCallback? = null
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    private var recordExtension = AudioFileExtension.AMR
    private var recordStart = 0L
    private var recordCallback: KHBAudioRecordCallback? = null

    /**
     * Kotlin runs initializers in declaration order, so the factory exists before getUserMediaImpl
     * is built with this module below.
     */
    var mFactory: PeerConnectionFactory? = PeerConnectionFactory.builder()
        .setVideoEncoderFactory(CLDefaultVideoEncoderFactory(EglUtil.rootEglBaseContext!!, true, true, priorityHardwareEncoder))
        .setAudioDeviceModule(JavaAudioDeviceModule.builder(context)
            .setSamplesReadyCallback { samplesReadyCallback?.onWebRtcAudioRecordSamplesReady(it) }
            .createAudioDeviceModule())
        .createPeerConnectionFactory()

    private val getUserMediaImpl = GetUserMediaImpl(this, context)

    /** {"mandatory": {key: value}, "optional": [{key: value}]} to MediaConstraints. */
    fun parseMediaConstraints(constraints: HashMap<*, *>): MediaConstraints {
        val mediaConstraints = MediaConstraints()
        (constraints["mandatory"] as? Map<*, *>)?.forEach { (k, v) ->
            mediaConstraints.mandatory.add(MediaConstraints.KeyValuePair(k.toString(), v.toString()))
        }
        (constraints["optional"] as? List<*>)?.forEach { item ->
            (item as? Map<*, *>)?.forEach { (k, v) -> mediaConstraints.optional.add(MediaConstraints.KeyValuePair(k.toString(), v.toString())) }
        }
        return mediaConstraints
    }

    /**
     * The false and null select the camera and microphone path rather than screen capture.
     */
    fun getUserMedia(constraints: HashMap<String, Any>): Observable<MediaStream> =
        getUserMediaImpl.getUserMedia(false, null, constraints)

    /**
     * Screen capture needs the result Intent of the media projection permission.
     */
    fun getUserScreenMedia(mediaProjectionPermissionResultData: Intent, constraints: HashMap<String, Any>): Observable<MediaStream> =
        getUserMediaImpl.getUserMedia(true, mediaProjectionPermissionResultData, constraints)

    fun mediaStreamTrackStop(trackId: String) = getUserMediaImpl.mediaStreamTrackStop(trackId)

    fun mediaStreamTrackEnabled(trackId: String, enabled: Boolean) = getUserMediaImpl.mediaStreamTrackEnabled(trackId, enabled)

    fun mediaStreamTrackSwitchCamera(trackId: String) = getUserMediaImpl.switchCamera(trackId)

    fun changeResolution(videoConfig: VideoConfig) = getUserMediaImpl.changeResolution(videoConfig)

    fun changeZoom(zoom: Int) = getUserMediaImpl.changeZoom(zoom)

    /** The microphone's PCM samples go to callback as they are captured. */
    fun setSamplesReadyCallback(callback: JavaAudioDeviceModule.SamplesReadyCallback) {
        samplesReadyCallback = callback
    }

    /** Records the microphone to filePath/fileName.<extension>; false if it cannot start. */
    @Synchronized
    fun startSaveRecordAudio(filePath: String, fileName: String, extension: AudioFileExtension, callback: KHBAudioRecordCallback): Boolean {
        // While a recording runs, a second start returns false and leaves the first one untouched.
        if (recorder != null) return false
        // Example: filePath "rec", fileName "a" and AMR give the file "rec/a.amr".
        val file = File(filePath, "$fileName.${extension.suffix}")
        return try {
            file.parentFile?.mkdirs()
            val mediaRecorder = MediaRecorder()
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
            // Format and encoder are always AMR narrowband; the extension only picks the suffix
            // and is reported back.
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            mediaRecorder.setOutputFile(file.absolutePath)
            mediaRecorder.prepare()
            mediaRecorder.start()
            // The state is stored only after start succeeds, so after a failure recorder stays
            // null and a new start is allowed.
            recorder = mediaRecorder
            recordFile = file
            recordExtension = extension
            recordCallback = callback
            // Timing begins after start, so the reported duration excludes prepare.
            recordStart = System.currentTimeMillis()
            true
        } catch (e: Exception) {
            logger.error("startSaveRecordAudio failed: $e")
            false
        }
    }

    /** Stops recording; with isSave the callback gets the file and its duration, else it is deleted. */
    @Synchronized
    fun stopSaveRecordAudio(isSave: Boolean) {
        // With no recording running, nothing happens and the callback is not called.
        val mediaRecorder = recorder ?: return
        // Cleared before stop, so a new recording can start even if stopping fails.
        recorder = null
        try {
            // MediaRecorder.stop can throw a RuntimeException, for example when stopped right
            // after starting; it is logged and release still runs.
            mediaRecorder.stop()
        } catch (e: RuntimeException) {
            logger.error("stopSaveRecordAudio: $e")
        }
        mediaRecorder.release()
        val file = recordFile ?: return
        if (isSave) {
            // The duration is in milliseconds; for example, a start at 1000 and a stop at 4500
            // report 3500.
            recordCallback?.recordComplete(file.absolutePath, recordExtension, System.currentTimeMillis() - recordStart)
        } else {
            file.delete()
        }
        // Dropped on both paths, so each recording needs its own callback.
        recordCallback = null
    }
}
