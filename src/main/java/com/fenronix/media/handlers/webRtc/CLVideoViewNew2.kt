/*
 * Wraps a SurfaceViewRenderer in a FrameLayout, as CLVideoViewNew does, but the renderer field is
 * nullable and volatile, and some work locks on the view instance. createSurfaceRender and
 * setVideoTrack are both @Synchronized, so binding the renderer to the EGL context and swapping
 * tracks cannot interleave. On attach the renderer is set to fit rather than fill, and the proxy
 * sink only forwards frames.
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

class CLVideoViewNew2 : FrameLayout {
    /**
     * Volatile, so a renderer reference written on one thread is seen by other threads that read
     * it, such as the frame forwarding in ProxyVideoSink.
     */
    @Volatile
    private var mSurfaceViewRenderer: SurfaceViewRenderer? = null
    private var mirror = false
    private var scalingType: RendererCommon.ScalingType? = null
    private var frameWidth = 0
    private var frameHeight = 0
    private var frameRotation = 0
    private var mVideoTrack: VideoTrack? = null
    private val logger = Logger("CLVideoViewNew2")

    private var mProxyVideoSink: ProxyVideoSink? = null

    constructor(context: Context?) : super(context) {
        initView()
    }
    /**
     * As in the first view, both constructors build the renderer.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Before the new value is stored, resume is called on the previous content with that content's
     * own app data.
     */
    var content: IContent?=null
    set(content) {
        field?.resume(this.content?.getContentAppData())
        field = content
    }


    private fun initView() {
        logger.debug("initView")

        mSurfaceViewRenderer = SurfaceViewRenderer(context)
        mProxyVideoSink = ProxyVideoSink()
        addView(mSurfaceViewRenderer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setScalingType(SCALING_FIT)
    }

    fun setBackc() {
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer!!.setBackgroundColor(Color.TRANSPARENT)
        }
    }

    override fun onAttachedToWindow() {
        logger.debug( "onAttachedToWindow first")
        try {
            // Any exception while creating the render surface is ignored, so
            // super.onAttachedToWindow still runs.
            createSurfaceRender()
        } catch (e: Exception) {
        }
        super.onAttachedToWindow()
    }

    @Synchronized
    private fun createSurfaceRender() {
        val rootContext = EglUtil.rootEglBaseContext
        if (rootContext != null) {
            mSurfaceViewRenderer?.init(rootContext, null)
            mSurfaceViewRenderer?.setScalingType(SCALING_FIT)
            // Puts back the sink that onDetachedFromWindow removed.
            mVideoTrack?.addSink(mSurfaceViewRenderer)
            logger.debug("onAttachedToWindow")
        }
    }


    override fun onDetachedFromWindow() {
        logger.debug("onDetachedFromWindow first")
        try {
            if (mVideoTrack != null) {
                // The sink is removed before release, so the track stops delivering frames to the
                // released renderer.
                mVideoTrack!!.removeSink(mSurfaceViewRenderer)

            }
            mSurfaceViewRenderer?.release()
            logger.debug("onDetachedFromWindow")

        } catch (e: Exception) {
        }
        super.onDetachedFromWindow()
    }

    /**
     * Holds the same monitor as createSurfaceRender. Any input that is not a VideoTrack, null
     * included, clears the view and returns with mVideoTrack unchanged.
     */
    @Synchronized
    fun setVideoTrack(mediaTrack: MediaStreamTrack?) {
        logger.debug("setVideoTrack mediaTrack = $mediaTrack")
        if (mVideoTrack != null) {
            mVideoTrack!!.removeSink(mSurfaceViewRenderer)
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
    fun setZOrder(zOrder:Int) {

        // -1 clears both flags, 0 and 1 set only the media-overlay flag, 2 sets only on-top, and
        // any other value is ignored.
        when (zOrder) {
            -1 ->{
                mSurfaceViewRenderer?.setZOrderOnTop(false)
                mSurfaceViewRenderer?.setZOrderMediaOverlay(false)
            }
            0 ->mSurfaceViewRenderer?.setZOrderMediaOverlay(false)
            1 ->mSurfaceViewRenderer?.setZOrderMediaOverlay(true)
            2 ->mSurfaceViewRenderer?.setZOrderOnTop(true)
        }
    }

    private var layoutSyncRoot: Any = Any()
    fun setScalingType(scalingType: RendererCommon.ScalingType) {
        // A repeat of the stored type returns before reaching the renderer. Because initView
        // stores FIT, a later setScalingType(SCALING_FIT) sends nothing.
        if (this.scalingType == scalingType) {
            return
        }
        this.scalingType = scalingType
        mSurfaceViewRenderer?.setScalingType(scalingType)
    }

    fun setMirror(mirror: Boolean) {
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
            // Passes each frame through without recording its size or rotation.
            mSurfaceViewRenderer?.onFrame(frame)
        }
    }

    companion object {
        val SCALING_FILL = RendererCommon.ScalingType.SCALE_ASPECT_FILL
        val SCALING_BALANCED = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED
        val SCALING_FIT = RendererCommon.ScalingType.SCALE_ASPECT_FIT
    }

}
