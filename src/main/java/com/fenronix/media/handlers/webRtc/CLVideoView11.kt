/*
 * Hosts one WebRTC SurfaceViewRenderer as its only child, feeds it frames from a VideoTrack and
 * places it inside the view according to frame size, rotation, scaling type and screen
 * orientation. The constructor creates and adds the renderer; onAttachedToWindow initializes it
 * with the shared EGL context, and onDetachedFromWindow removes the sink and releases it. Renderer
 * events report the first frame and resolution changes; changes are stored under layoutSyncRoot
 * and a relayout is posted, and onLayout reads the same fields under that lock. The sink is added
 * only once a track is set and the view is attached, so setVideoTrack and attachment may happen in
 * either order.
 */
package com.fenronix.media.handlers.webRtc

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.support.v4.view.ViewCompat
import android.util.AttributeSet
import android.view.ViewGroup
import com.fenronix.media.IContent
import com.fenronix.media.Logger
import org.webrtc.MediaStreamTrack
import org.webrtc.RendererCommon
import org.webrtc.RendererCommon.ScalingType
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

open class CLVideoView11 : ViewGroup {

    private val logger = Logger("CLVideoView11")

    /**
     * Guards the frame fields and scalingType, which renderer events write and onLayout reads, so
     * a layout pass sees one consistent set.
     */
    private val layoutSyncRoot = Any()

    /**
     * Serializes adding and removing the sink together with the rendererAttached flag.
     */
    private val lock = Object()

    private var surfaceViewRenderer: SurfaceViewRenderer? = null

    private var videoTrack: VideoTrack? = null

    private var scalingType: ScalingType? = null

    private var mirror: Boolean = false


    /**
     * Frame size and rotation start at 0, meaning no frame yet; fit and balanced layouts give an
     * empty rectangle until width and height are both nonzero.
     */
    private var frameWidth: Int = 0

    private var frameHeight: Int = 0

    private var frameRotation: Int = 0

    /**
     * True only between a successful addSink in tryAddRendererToVideoTrack and
     * removeRendererFromVideoTrack; it stops the renderer from being added twice.
     */
    private var rendererAttached: Boolean = false

    private var mZOrder: Int = 9999

    @Volatile
    private var content: IContent? = null

    fun getContent(): IContent? = synchronized(contentLock) {
            content
        }

    fun setContent(value: IContent?) = synchronized(contentLock) {
            content = value
        }

    private var contentLock = Any()

    /**
     * When true, fit scaling fills the whole view whenever the frame's orientation matches the
     * screen's.
     */
    private var is169 = true

    companion object {
        val SCALING_FILL: ScalingType = ScalingType.SCALE_ASPECT_FILL
        val SCALING_BALANCED: ScalingType = ScalingType.SCALE_ASPECT_BALANCED
        val SCALING_FIT: ScalingType = ScalingType.SCALE_ASPECT_FIT
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * setScalingType(SCALING_FIT) takes effect because scalingType starts as null, so scalingType
     * is non-null before any layout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        surfaceViewRenderer = SurfaceViewRenderer(context)
        addView(surfaceViewRenderer)
        setMirror(false)
        setScalingType(SCALING_FIT)
        setBackgroundColor(Color.BLACK)
    }

    /**
     * Used when the track is cleared so the last frame does not stay on screen.
     */
    fun cleanSurfaceViewRenderer() {
        logger.debug("cleanSurfaceViewRenderer")
        surfaceViewRenderer?.setBackgroundColor(Color.TRANSPARENT)
        surfaceViewRenderer?.clearImage()
    }

    /**
     * super runs in finally, so it is still called on the early return when no EGL context exists;
     * the renderer must be initialized before tryAddRendererToVideoTrack hands it frames.
     */
    override fun onAttachedToWindow() {
        try {
            logger.debug("onAttachedToWindow")
            val rootEglBaseContext = EglUtil.rootEglBaseContext
            if (rootEglBaseContext == null) {
                logger.error("Failed to render a VideoTrack!")
                return
            }

            surfaceViewRenderer?.init(rootEglBaseContext, rendererEvents)
            tryAddRendererToVideoTrack()
        } finally {
            super.onAttachedToWindow()
        }
    }

    /**
     * Exceptions are only printed so that super.onDetachedFromWindow always runs.
     */
    override fun onDetachedFromWindow() {
        try {
            logger.debug("onDetachedFromWindow")
            removeRendererFromVideoTrack()
            releaseRes()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            super.onDetachedFromWindow()
        }
    }

    /**
     * Clearing and releasing the renderer run in finally, so they happen even if removing the sink
     * throws.
     */
    fun releaseRes() {
        try {
            try {
                videoTrack?.removeSink(surfaceViewRenderer)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } finally {
            this.surfaceViewRenderer?.clearImage()
            surfaceViewRenderer?.release()
        }
    }

    /** Called when the first frame has been rendered.  */
    private fun onFirstFrameRendered() {
        // Posted so the background change happens on the UI thread; turning the black background
        // transparent lets the video show.
        post(object : Runnable {
            override fun run() {
                logger.debug("First frame rendered.")
                surfaceViewRenderer?.setBackgroundColor(Color.TRANSPARENT)
            }
        })
    }

    /** Called when the frame resolution is changed.  */
    private fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
        logger.debug("onFrameResolutionChanged")
        var changed = false
        synchronized(layoutSyncRoot) {
            if (frameHeight != videoHeight) {
                frameHeight = videoHeight
                changed = true
            }
            if (frameRotation != rotation) {
                frameRotation = rotation
                changed = true
            }
            if (frameWidth != videoWidth) {
                frameWidth = videoWidth
                changed = true
            }
        }
        if (changed) {
            post(requestSurfaceViewRendererLayoutRunnable)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        logger.debug("onLayout")
        val resources = getResources()
        val orientation = resources.configuration.orientation
        val w = this.width
        // Height comes from the layout bounds and width from the current width; if either is 0 the
        // renderer gets the empty rectangle.
        val h = b - t
        // Without a usable size or frame the renderer is laid out as an empty rectangle.
        var left = 0
        var top = 0
        var right = 0
        var bottom = 0
        // The do-while(false) with a labeled break acts as an early exit straight to laying out
        // the empty rectangle.
        exit@ do {
            if (h != 0 && w != 0) {
                val frameHeight: Int
                val frameRotation: Int
                val frameWidth: Int
                val scalingType: ScalingType?

                synchronized(layoutSyncRoot) {
                    frameHeight = this.frameHeight
                    frameRotation = this.frameRotation
                    frameWidth = this.frameWidth
                    scalingType = this.scalingType
                }
                when (scalingType) {
                    // Fill always covers the whole view; the renderer's own scaling crops the
                    // frame.
                    ScalingType.SCALE_ASPECT_FILL -> {
                        left = 0
                        top = 0
                        right = w
                        bottom = h
                    }
                    ScalingType.SCALE_ASPECT_FIT -> {
                        if (frameHeight == 0) {
                            break@exit
                        }
                        if (frameWidth == 0) {
                            break@exit
                        }
                        // The frame counts as landscape (2) when width exceeds height, else
                        // portrait (1), matching Configuration.ORIENTATION_LANDSCAPE and
                        // ORIENTATION_PORTRAIT; rotation is not used for this match.
                        if (is169) {
                            // 1为Configuration.ORIENTATION_PORTRAIT
                            // 2为Configuration.ORIENTATION_LANDSCAPE

                            // 如果是169
                            if ((if (frameWidth > frameHeight) 2 else 1) == orientation) {
                                logger.debug("onLayout 1")
                                left = 0
                                top = 0
                                right = w
                                bottom = h
                            } else {
                                logger.debug("onLayout 2")
                                val layoutSize: Point
                                // A rotation of 90 or 270 swaps the aspect ratio. Example: a
                                // 1080x1920 portrait view with a 1280x720 frame at rotation 0 does
                                // not match, so the fit size is 1080 wide and about 608 high,
                                // giving a top of about 656.
                                if (frameRotation % 180 == 0) {
                                    layoutSize = RendererCommon.getDisplaySize(scalingType, frameWidth.toFloat() / frameHeight, w, h)
                                } else {
                                    layoutSize =
                                            RendererCommon.getDisplaySize(scalingType, frameHeight.toFloat() / frameWidth, w, h)
                                }

                                left = (w - layoutSize.x) / 2
                                top = (h - layoutSize.y) / 2
                                right = left + layoutSize.x
                                bottom = top + layoutSize.y
                            }
                        } else {
                            // Same centering as above, applied without the orientation check.
                            val layoutSize: Point
                            if (frameRotation % 180 == 0) {
                                layoutSize = RendererCommon.getDisplaySize(scalingType, frameWidth.toFloat() / frameHeight, w, h)
                            } else {
                                layoutSize = RendererCommon.getDisplaySize(scalingType, frameHeight.toFloat() / frameWidth, w, h)
                            }
                            left = (w - layoutSize.x) / 2
                            top = (h - layoutSize.y) / 2
                            right = left + layoutSize.x
                            bottom = top + layoutSize.y

                        }
                    }
                    else -> {
                        // Reached for balanced scaling; its display size may exceed the view,
                        // giving negative left or top while staying centered.
                        if (frameHeight == 0 || frameWidth == 0) {
                            break@exit
                        }
                        val layoutSize: Point
                        if (frameRotation % 180 == 0) {
                            layoutSize = RendererCommon.getDisplaySize(scalingType!!, frameWidth.toFloat() / frameHeight, w, h)
                        } else {
                            layoutSize = RendererCommon.getDisplaySize(scalingType!!, frameHeight.toFloat() / frameWidth, w, h)
                        }
                        left = (w - layoutSize.x) / 2
                        top = (h - layoutSize.y) / 2
                        right = left + layoutSize.x
                        bottom = top + layoutSize.y
                    }
                }
            }

        } while (false)
        logger.debug(
            "onLayout l = " + left +
                    " t = " + top +
                    " r = " + right +
                    " b = " + bottom +
                    " frameWidth = " + frameWidth + " frameHeight = " + frameHeight + " "
        )

        // Coordinates are relative to this view.
        surfaceViewRenderer?.layout(left, top, right, bottom)
    }

    /**
     * Acts only while attached; the background goes black and the image is cleared so no stale
     * frame shows, then a relayout is requested.
     */
    private fun removeRendererFromVideoTrack() {
        synchronized(lock) {
            if (rendererAttached) {
                logger.debug("removeRendererFromVideoTrack")
                if (videoTrack != null) {
                    try {
                        videoTrack!!.removeSink(surfaceViewRenderer)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                surfaceViewRenderer?.setBackgroundColor(Color.BLACK)
                surfaceViewRenderer?.clearImage()

                rendererAttached = false
                requestSurfaceViewRendererLayout()
            }
        }
    }

    /**
     * Passed to the renderer's init in onAttachedToWindow and forwards both events to this view.
     */
    private val rendererEvents = object : RendererCommon.RendererEvents {
        override fun onFirstFrameRendered() {
            this@CLVideoView11.onFirstFrameRendered()
        }

        override fun onFrameResolutionChanged(videoWidth: Int, videoHeight: Int, rotation: Int) {
            this@CLVideoView11.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
        }
    }

    /**
     * Kept as one instance so every resolution change posts the same Runnable.
     */
    private val requestSurfaceViewRendererLayoutRunnable = object : Runnable {
        override fun run() {
            requestSurfaceViewRendererLayout()
        }
    }

    /**
     * Calling onLayout directly (which needs the lint suppression) repositions the renderer at
     * once with the current bounds instead of waiting for a layout pass; it is skipped during a
     * layout pass.
     */
    @SuppressLint("WrongCall")
    private fun requestSurfaceViewRendererLayout() {
        logger.debug("requestSurfaceViewRendererLayout")
        surfaceViewRenderer?.requestLayout()
        if (!isInLayout) {
            logger.debug("requestSurfaceViewRendererLayout2")
            onLayout(false, left, top, right, bottom)
        }
    }

    /**
     * Does nothing when the value is unchanged.
     */
    public fun setMirror(mirror: Boolean) {
        if (this.mirror != mirror) {
            this.mirror = mirror

            logger.debug("setMirror")
            surfaceViewRenderer?.setMirror(mirror)
            requestSurfaceViewRendererLayout()
        }
    }

    fun getMirror(): Boolean {
        return mirror
    }

    public fun setObjectFit(objectFit: String) {
        // Only "cover" maps to fill; any other string gives fit.
        setScalingType(if ("cover" == objectFit) SCALING_FILL else SCALING_FIT)
    }

    /**
     * Returning inside synchronized releases the lock; the relayout is requested after the lock is
     * left, and onLayout takes the lock again.
     */
    fun setScalingType(scalingType: ScalingType) {
        synchronized(layoutSyncRoot) {
            if (this.scalingType != scalingType) {
                logger.debug("setScalingType")
                this.scalingType = scalingType
                surfaceViewRenderer?.setScalingType(scalingType)
                surfaceViewRenderer?.requestLayout()
            } else {
                return
            }
        }

        requestSurfaceViewRendererLayout()
    }

    /**
     * Non-video tracks are ignored and the same track is a no-op. The old sink is removed before
     * the field changes, and a null track clears the image first. A new track's sink is added now
     * only if the view is attached; otherwise onAttachedToWindow adds it.
     */
    fun setVideoTrack(videoTrack: MediaStreamTrack?) {
        try {
            if (videoTrack !is VideoTrack && videoTrack != null) {
                return
            }
            logger.debug("setVideoTrack")
            val oldVideoTrack = this.videoTrack
            if (oldVideoTrack != videoTrack) {
                if (this.videoTrack != null) {
                    if (videoTrack == null) {
                        this.cleanSurfaceViewRenderer()
                    }
                    removeRendererFromVideoTrack()
                }
                if (videoTrack is VideoTrack) {
                    this.videoTrack = videoTrack
                } else {
                    this.videoTrack = null
                }
                if (videoTrack != null) {
                    tryAddRendererToVideoTrack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * -1 turns off both on-top and media overlay, 0 only media overlay, 1 enables media overlay, 2
     * puts the surface on top; other values are stored but leave the renderer unchanged.
     */
    fun setZOrder(zOrder: Int) {
        logger.debug("setZOrder")
        mZOrder = zOrder
        when (zOrder) {
            -1 -> {
                surfaceViewRenderer?.setZOrderOnTop(false)
                surfaceViewRenderer?.setZOrderMediaOverlay(false)
            }
            0 -> {
                surfaceViewRenderer?.setZOrderMediaOverlay(false)
            }
            1 -> {
                surfaceViewRenderer?.setZOrderMediaOverlay(true)
            }
            2 -> {
                surfaceViewRenderer?.setZOrderOnTop(true)
            }
        }
    }

    fun setEnableHardwareScaler(isEnable: Boolean) {
        surfaceViewRenderer?.setEnableHardwareScaler(isEnable)
    }

    fun getVideoTrack(): VideoTrack? {
        return videoTrack
    }

    /**
     * All three conditions must hold (not yet attached, track present, view in a window); the
     * background becomes transparent before frames arrive.
     */
    private fun tryAddRendererToVideoTrack() {
        synchronized(lock) {
            logger.debug("tryAddRendererToVideoTrack")
            if (!rendererAttached) {
                if (videoTrack != null) {
                    if (ViewCompat.isAttachedToWindow(this)) {
                        surfaceViewRenderer?.setBackgroundColor(Color.TRANSPARENT)
                        videoTrack?.addSink(surfaceViewRenderer)
                        rendererAttached = true
                    }
                }
            }
        }
    }

    /**
     * The renderer gets the same visibility before the group does.
     */
    override fun setVisibility(v: Int) {
        surfaceViewRenderer?.setVisibility(v)
        super.setVisibility(v)
    }
}
