/*
 * Builds local WebRTC audio, camera and screen-capture tracks from constraint maps and hands them
 * back in a MediaStream through an RxJava Observable. Each created track gets a random UUID and is
 * stored in a map, together with its source and capture controller. Later calls to enable,
 * disable, stop or switch camera look the track up by that id. The camera enumerator is chosen
 * once, at construction. The most recently created camera controller is also kept in a field, and
 * resolution and zoom changes act on that field.
 */
package com.fenronix.media.handlers.webRtc

import android.content.Context
import android.content.Intent

import com.fenronix.media.Logger
import com.fenronix.media.utils.VideoConfig

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe

import java.util.UUID

import org.webrtc.AudioTrack
import org.webrtc.CLCamera1Enumerator
import org.webrtc.CLCamera2Enumerator
import org.webrtc.CLCameraOptInterface
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.MediaSource
import org.webrtc.MediaStream
import org.webrtc.MediaStreamTrack
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class GetUserMediaImpl(
    private val CLVideoModule: CLVideoModule,
    private val context: Context
) {
    private val logger = Logger(GetUserMediaImpl::class.java.simpleName)
    /**
     * Keyed by the UUID given at creation. Entries leave only through removeTrack, which is also
     * the only place sources and controllers are disposed.
     */
    private val tracks = HashMap<String, TrackPrivate>()
    private val cameraEnumerator: CameraEnumerator
    /**
     * Each createVideoTrack call overwrites this field, and removeTrack does not clear it, so
     * changeResolution and changeZoom reach whichever camera capturer was created last.
     */
    private var videoCaptureController: VideoCaptureController? = null

    init {
        // Uses a Camera2 enumerator when the device reports Camera2 support, otherwise a Camera1
        // one. The choice holds for the lifetime of this object.
        cameraEnumerator = if (Camera2Enumerator.isSupported(context)) {
            logger.debug("Creating video capturer using Camera2 API.")
            CLCamera2Enumerator(context)
        } else {
            logger.debug("Creating video capturer using Camera1 API.")
            CLCamera1Enumerator(false)
        }
    }

    /**
     * Keeps with each track what must be released alongside it. A camera track carries
     * videoCaptureController, a screen track carries screenCaptureController, and an audio track
     * carries neither.
     */
    private class TrackPrivate(
            val track: MediaStreamTrack,
            var mediaSource: MediaSource?,
            val videoCaptureController: VideoCaptureController?,
            val screenCaptureController: ScreenCaptureController? = null) {}

    private fun createAudioTrack(constraints: HashMap<*, *>): AudioTrack? {
        // Expects the "audio" entry to be a map. Any other value, including a plain boolean or
        // null, makes this cast throw.
        val constraintsMap = CLVideoModule.parseMediaConstraints(constraints["audio"] as HashMap<*, *>)
        logger.debug("getUserMedia(audio): $constraintsMap")
        val trackId = UUID.randomUUID().toString()
        val source = CLVideoModule.mFactory?.createAudioSource(constraintsMap)
        val track = CLVideoModule.mFactory?.createAudioTrack(trackId, source)
        // Assumes mFactory is set. A null track or source makes these non-null casts throw rather
        // than return null.
        tracks[trackId] = TrackPrivate(track as MediaStreamTrack, source as MediaSource, null, null)
        return track
    }

    private fun createVideoTrack(constraints: HashMap<*, *>): VideoTrack? {
        val videoConstraintsMap = constraints["video"] as HashMap<*, *>
        logger.debug("getUserMedia(video): $videoConstraintsMap")
        // Replaces the shared controller before checking it. When the controller has no capturer,
        // null is returned and no source or track is created.
        videoCaptureController = VideoCaptureController(cameraEnumerator, videoConstraintsMap)
        if(videoCaptureController  == null || videoCaptureController?.videoCapturer == null){
            return null
        }

        // The false argument marks this source as camera video, not a screencast. The screen path
        // passes true.
        val source = CLVideoModule.mFactory?.createVideoSource(false)
        val trackId = UUID.randomUUID().toString()
        val track = CLVideoModule.mFactory?.createVideoTrack(trackId, source)
        track?.setEnabled(true)
        // Capture starts before the track is registered, so a failing cast on the next line leaves
        // capture running without a map entry.
        videoCaptureController?.startCapture(source as VideoSource)
        tracks[trackId] = TrackPrivate(track as MediaStreamTrack, source as MediaSource, videoCaptureController, null)
        return track
    }

    private fun createScreenTrack(mediaProjectionPermissionResultData: Intent?, constraints: HashMap<*, *>): VideoTrack? {
        val videoConstraintsMap = constraints["video"] as HashMap<*, *>
        logger.debug("createScreenTrack(video): $videoConstraintsMap")
        val screenCaptureController = ScreenCaptureController(mediaProjectionPermissionResultData, videoConstraintsMap)
        // With no capturer available (for example, when no usable permission result was given), no
        // source or track is made and the caller gets null.
        if(screenCaptureController.getVideoCapturer() == null)
            return null

        val source = CLVideoModule.mFactory?.createVideoSource(true)
        val trackId = UUID.randomUUID().toString()
        val track = CLVideoModule.mFactory?.createVideoTrack(trackId, source)
        track?.setEnabled(true)
        screenCaptureController.startCapture(source as VideoSource)
        tracks[trackId] = TrackPrivate(track as MediaStreamTrack, source, null, screenCaptureController)
        return track
    }

    /**
     * Does nothing until a camera track has been created. Screen capturers are never reached here.
     */
    fun changeResolution(videoConfig: VideoConfig) {
        val videoCapturer = videoCaptureController?.videoCapturer
        if (videoCapturer != null) {
            videoCapturer.changeCaptureFormat(videoConfig.width, videoConfig.height, videoConfig.fps)
        }
    }

    fun changeZoom(zoom: Int) {
        val videoCapturer = videoCaptureController?.videoCapturer
        // Zoom applies only when the capturer implements CLCameraOptInterface. Otherwise the
        // request is silently ignored.
        if (videoCapturer is CLCameraOptInterface) {
            videoCapturer.changeZoom(zoom)
        }
    }

    fun enumerateDevices(): ArrayList<*> {
        val devices = ArrayList<Map<String, String>>()
        val deviceNames = cameraEnumerator.deviceNames
        // Device ids are the enumerator index as text. With three cameras, the third gets "2", and
        // groupId is always empty.
        for (index in deviceNames.indices) {
            val device = HashMap<String, String>()
            device["deviceId"] = "" + index
            device["groupId"] = ""
            device["label"] = deviceNames[index]
            device["kind"] = "videoinput"
            devices.add(device)
        }

        // A single fixed entry stands for the audio input
        val device = HashMap<String, String>()
        device["deviceId"] = "audio-1"
        device["groupId"] = ""
        device["label"] = "Audio"
        device["kind"] = "audioinput"
        devices.add(device)
        return devices
    }

    fun getTrack(id: String): MediaStreamTrack? {
        val track = tracks[id]
        return track?.track
    }

    /**
     * A missing key means that kind of track is not requested. If video creation returns null, the
     * stream still goes out with audio alone.
     */
    private fun getUserMedia(isScreen: Boolean, screenIntent: Intent?,
                              constraints: HashMap<*, *>, successCallback: Callback, errorCallback: Callback) {
        var audioTrack: AudioTrack? = null
        var videoTrack: VideoTrack? = null
        if (constraints.containsKey("audio")) {
            audioTrack = createAudioTrack(constraints)
        }
        if (constraints.containsKey("video")) {
            // isScreen decides between screen and camera capture. screenIntent matters only on the
            // screen path.
            videoTrack = if(isScreen) createScreenTrack(screenIntent, constraints) else createVideoTrack(constraints)
        }
        // Create the local stream and attach the tracks
        var mediaStream: MediaStream? = null
        val streamId = UUID.randomUUID().toString()
        // Without a factory, no stream is made and successCallback receives null, which the public
        // wrapper turns into an error.
        if (CLVideoModule.mFactory != null) {
            mediaStream = CLVideoModule.mFactory!!.createLocalMediaStream(streamId)
        }
        if (audioTrack != null && mediaStream != null) {
            mediaStream.addTrack(audioTrack)
        }
        if (videoTrack != null && mediaStream != null) {
            mediaStream.addTrack(videoTrack)
        }

        logger.debug("MediaStream id: $streamId")
        successCallback.invoke(mediaStream)
    }

    fun getUserMedia(isScreen: Boolean, screebIntent: Intent?, constraints: HashMap<*, *>): Observable<MediaStream> {
        // The work runs on each subscription, so subscribing twice creates two sets of tracks and
        // two streams.
        val observable = Observable.create(ObservableOnSubscribe<MediaStream> { em ->
            getUserMedia(
                    isScreen,
                    screebIntent,
                    constraints,
                    object : Callback {
                        override fun invoke(vararg args: Any?) {
                            // A missing or non-MediaStream first argument is reported as an error
                            // instead of being emitted.
                            val stream = args.firstOrNull() as? MediaStream
                            if (stream != null) {
                                em.onNext(stream)
                                em.onComplete()
                            } else {
                                em.onError(Exception("MediaStream is null"))
                            }
                        }
                    },
                    object : Callback {
                        override fun invoke(vararg args: Any?) {
                            em.onError(Exception(args.firstOrNull()?.toString()))
                        }
                    }
            )
        })

        return observable
    }

    /**
     * Acts only on camera tracks. Audio and screen tracks return early here, whereas
     * mediaStreamTrackEnabled still toggles their enabled flag.
     */
    fun mediaStreamTrackSetEnabled(trackId: String, enabled: Boolean) {
        val track = tracks[trackId]
        if (track == null || track.videoCaptureController == null)
            return
        if (enabled) {
            track.track.setEnabled(true)
            if(track.mediaSource != null)
                // Restarts capture into the stored source. After removeTrack that source is null,
                // but the entry is also gone by then.
                track.videoCaptureController.startCapture(track.mediaSource as VideoSource)
        } else {
            track.track.setEnabled(false)
            track.videoCaptureController.stopCapture()
        }
    }

    /**
     * Disables the track first, then hands it to removeTrack to release capture and source.
     */
    fun mediaStreamTrackStop(id: String) {
        val track = getTrack(id)
        if (track == null) {
            logger.debug("mediaStreamTrackStop() No local MediaStreamTrack with id $id")
            return
        }
        track.setEnabled(false)
        removeTrack(id)
    }

    /**
     * Order of release: stop capture, dispose the controller, disable the track, dispose the
     * source, then null the field. When the first stopCapture returns false, it is called once
     * more before dispose.
     */
    private fun removeTrack(id: String) {
        val track = tracks.remove(id)
        if (track != null) {
            logger.debug("removeTrack = $id")
            val videoCaptureController = track.videoCaptureController
            if (videoCaptureController != null) {
                if (!videoCaptureController.stopCapture()) {
                    videoCaptureController.stopCapture()
                }
                videoCaptureController.dispose()
            }else if(track.screenCaptureController != null){
                if(track.screenCaptureController?.stopCapture() != true){
                    track.screenCaptureController?.stopCapture()
                }
                track.screenCaptureController?.dispose()
            }
            if (track.track.enabled()) {
                track.track.setEnabled(false)
            }

            if(track.mediaSource  != null){
                track.mediaSource?.dispose()
            }
            track.mediaSource = null
        }
    }

    /**
     * Toggles the enabled flag of any registered track. Starting or stopping capture happens only
     * when a camera controller and source are present.
     */
    fun mediaStreamTrackEnabled(trackId: String, enabled: Boolean) {
        val track = tracks[trackId]
        if (track != null) {
            if (enabled) {
                track.track.setEnabled(true)
                if (track.videoCaptureController != null &&
                        track.mediaSource != null)
                    track.videoCaptureController.startCapture(track.mediaSource as VideoSource)
            } else {
                track.track.setEnabled(false)
                if (track.videoCaptureController != null)
                    track.videoCaptureController.stopCapture()
            }
        }
    }

    /**
     * Unknown ids and non-camera tracks are ignored. Switching is left entirely to the track's own
     * controller.
     */
    fun switchCamera(trackId: String) {
        val track = tracks[trackId]
        if (track == null || track.videoCaptureController == null)
            return
        track.videoCaptureController.switchCamera()
    }
}
