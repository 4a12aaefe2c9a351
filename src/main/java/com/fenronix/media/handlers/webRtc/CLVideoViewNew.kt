/*
 * Wraps a WebRTC SurfaceViewRenderer in a FrameLayout so a VideoTrack can be drawn inside an
 * ordinary view hierarchy. initView builds the renderer, onAttachedToWindow binds it to the shared
 * EGL context from EglUtil, and onDetachedFromWindow releases it. setVideoTrack moves the
 * renderer, as a sink, from the old track to the new one. The attach and detach callbacks add the
 * renderer to the current track and remove it again. Mirror, scaling and z-order setters pass
 * through to the renderer.
 */
package com.fenronix.media.handlers.webRtc

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.fenronix.media.IContent
import com.fenronix.media.Logger
import org.webrtc.MediaStreamTrack
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoFrame
import org.webrtc.VideoSink
import org.webrtc.VideoTrack

class CLVideoViewNew : FrameLayout {

    private lateinit var mSurfaceViewRenderer: SurfaceViewRenderer
    private var mirror = false
    private var scalingType: RendererCommon.ScalingType? = null
    private var frameWidth = 0
    private var frameHeight = 0
    private var frameRotation = 0
    private var mVideoTrack: VideoTrack? = null
    private val logger = Logger("CLVideoViewNew")

    private var mProxyVideoSink: ProxyVideoSink? = null

    /**
     * Both constructors call initView, so the renderer exists before any later use.
     */
    constructor(context: Context?) : super(context) {
        initView()
    }
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Before the new value is stored, resume is called on the previous content, if there is one,
     * with that content's own app data.
     */
    var content: IContent? = null
        set(content) {
            field?.resume(this.content?.getContentAppData())
            field = content
        }


    private fun initView() {
        logger.debug("initView")

        mSurfaceViewRenderer = SurfaceViewRenderer(context)
        mProxyVideoSink = ProxyVideoSink()
        addView(mSurfaceViewRenderer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // The renderer itself is set to fill when it is attached, which overrides this value.
        setScalingType(SCALING_FIT)
    }

    fun setBackc() {
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer!!.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * If EglUtil has no root EGL context, nothing is initialized or attached. Exceptions in these
     * steps are caught, so super.onAttachedToWindow always runs.
     */
    override fun onAttachedToWindow() {
        logger.debug("onAttachedToWindow first")
        try {
            val rootContext = EglUtil.rootEglBaseContext
            if (rootContext != null) {
                mSurfaceViewRenderer?.init(rootContext, null)
                mSurfaceViewRenderer?.setScalingType(SCALING_FILL)
                // Puts back the sink that onDetachedFromWindow removed, so video shows again when
                // the view returns to a window.
                mVideoTrack?.addSink(mSurfaceViewRenderer)
                logger.debug("onAttachedToWindow")
            }
        } catch (e: Exception) {
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        logger.debug("onDetachedFromWindow first")
        try {
            if (mSurfaceViewRenderer != null) {
                if (mVideoTrack != null) {
                    // The sink is removed before release, so the track stops handing frames to a
                    // renderer that has been released.
                    mVideoTrack!!.removeSink(mSurfaceViewRenderer)
                }
                mSurfaceViewRenderer?.release()
                logger.debug("onDetachedFromWindow")
            }
        } catch (e: Exception) {
        }
        super.onDetachedFromWindow()
    }

    /**
     * Any input that is not a VideoTrack, null included, clears the view and returns with
     * mVideoTrack unchanged.
     */
    fun setVideoTrack(mediaTrack: MediaStreamTrack?) {
        logger.debug("setVideoTrack mediaTrack = $mediaTrack")
        if (mVideoTrack != null) {
            mVideoTrack?.removeSink(mSurfaceViewRenderer)
        }
        if (mediaTrack !is VideoTrack) {
            mSurfaceViewRenderer?.setBackgroundColor(Color.TRANSPARENT)
            mSurfaceViewRenderer?.clearImage()
            return
        } else {
            mSurfaceViewRenderer?.clearImage()
            mSurfaceViewRenderer?.setBackgroundColor(Color.TRANSPARENT)
        }
        mVideoTrack = mediaTrack
        mVideoTrack?.addSink(mSurfaceViewRenderer)

    }

    /**
     * -1 后面 0不变化 1基于Surface-View 2基于EGL
     */
     fun setZOrder(zOrder: Int) {

        // -1 clears both flags, 0 and 1 set only the media-overlay flag, 2 sets only on-top, and
        // any other value does nothing.
        when (zOrder) {
            -1 -> {
                mSurfaceViewRenderer?.setZOrderOnTop(false)
                mSurfaceViewRenderer?.setZOrderMediaOverlay(false)
            }
            0 -> mSurfaceViewRenderer?.setZOrderMediaOverlay(false)
            1 -> mSurfaceViewRenderer?.setZOrderMediaOverlay(true)
            2 -> mSurfaceViewRenderer?.setZOrderOnTop(true)
        }
    }

    private var layoutSyncRoot: Any = Any()
    fun setScalingType(scalingType: RendererCommon.ScalingType) {
        // The value reaches the renderer on every call, even a repeat, while the field only
        // records the latest type.
        mSurfaceViewRenderer?.setScalingType(scalingType)
        if (this.scalingType == scalingType) {
            return
        }
        this.scalingType = scalingType
    }

    fun setMirror(mirror: Boolean) {
        // The renderer is told only when the value changes. Since mirror starts false, calling
        // setMirror(false) on a new view sends nothing.
        if (this.mirror != mirror) {
            this.mirror = mirror
            mSurfaceViewRenderer?.setMirror(mirror)
        }
    }

    fun getMirror(): Boolean {
        return mirror
    }

    fun setEnableHardwareScaler(b: Boolean) {
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer?.setEnableHardwareScaler(b)
        }
    }

    inner class ProxyVideoSink : VideoSink {
        override fun onFrame(frame: VideoFrame?) {
            // layoutSyncRoot guards the three frame fields. The frame is forwarded after the lock
            // is released, and a null frame stores 0 in each field.
            synchronized(layoutSyncRoot) {

                // Rotated sizes swap width and height at 90 or 270 degrees. For example, a 640x480
                // buffer at rotation 90 gives a width of 480 and a height of 640.
                frameHeight = frame?.rotatedHeight ?: 0
                frameRotation = frame?.rotation ?: 0
                frameWidth = frame?.rotatedWidth ?: 0


            }
            mSurfaceViewRenderer?.onFrame(frame)
        }

    }

    companion object {
        val SCALING_FILL = RendererCommon.ScalingType.SCALE_ASPECT_FILL
        val SCALING_BALANCED = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        val SCALING_FIT = RendererCommon.ScalingType.SCALE_ASPECT_FIT
    }

}
