/*
 * Hosts a WebRTC SurfaceViewRenderer as its only child and positions it so the decoded video keeps
 * its aspect ratio inside this view. The renderer is hooked to a VideoTrack as a sink only when a
 * track is set and the view is attached to a window; detaching or replacing the track unhooks and
 * releases it. Frame size and rotation arrive through renderer callbacks, are stored under
 * layoutSyncRoot, and trigger a relayout posted to the UI thread. onLayout reads those values
 * together with the scaling type under the same lock to compute the child's bounds.
 */
package com.fenronix.media.handlers.webRtc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.fenronix.media.IContent;

import org.jetbrains.annotations.Nullable;
import org.webrtc.EglBase;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RendererCommon;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoTrack;

public class CLVideoViewN extends ViewGroup {
    private static final RendererCommon.ScalingType DEFAULT_SCALING_TYPE = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    private String TAG;
    private IContent content;
    private int frameHeight;
    private int frameRotation;
    private int frameWidth;
    private boolean mirror;
    /**
     * One shared runnable, so each resolution change posts the same relayout request.
     */
    private final Runnable requestSurfaceViewRendererLayoutRunnable;
    private boolean rendererAttached;
    private RendererCommon.ScalingType scalingType;
    /**
     * Passed to the renderer's init in tryAddRendererToVideoTrack, so frame events reach this view
     * only while the renderer is attached.
     */
    private final RendererCommon.RendererEvents rendererEvents = new RendererCommon.RendererEvents() {
        @Override
        public void onFirstFrameRendered() {
            CLVideoViewN.this.onFirstFrameRendered();
        }

        @Override
        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            CLVideoViewN.this.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
        }
    };
    /**
     * Guards frameWidth, frameHeight, frameRotation and scalingType, which callbacks write and
     * onLayout reads as one set.
     */
    private final Object layoutSyncRoot = new Object();
    /**
     * Field initializers run after the super constructor, so getContext() already has a value
     * here.
     */
    private final SurfaceViewRenderer surfaceViewRenderer = new SurfaceViewRenderer(getContext());
    private VideoTrack videoTrack;

    public void setEnableHardwareScaler(boolean enabled) {
    }

    /**
     * scalingType starts null, so setScalingType(DEFAULT_SCALING_TYPE) always takes effect and
     * pushes the scaling type to the renderer.
     */
    public CLVideoViewN(Context context) {
        super(context);
        this.TAG = "CLVideoViewN";
        this.requestSurfaceViewRendererLayoutRunnable = new Runnable() {
            @Override
            public final void run() {
                CLVideoViewN.this.requestSurfaceViewRendererLayout();
            }
        };
        addView(this.surfaceViewRenderer);
        setMirror(false);
        setScalingType(DEFAULT_SCALING_TYPE);
    }

    public CLVideoViewN(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.TAG = "CLVideoViewN";
        this.requestSurfaceViewRendererLayoutRunnable = new Runnable() {
            @Override
            public final void run() {
                CLVideoViewN.this.requestSurfaceViewRendererLayout();
            }
        };
        addView(this.surfaceViewRenderer);
        setMirror(false);
        setScalingType(DEFAULT_SCALING_TYPE);
    }

    public CLVideoViewN(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.TAG = "CLVideoViewN";
        this.requestSurfaceViewRendererLayoutRunnable = new Runnable() {
            @Override
            public final void run() {
                CLVideoViewN.this.requestSurfaceViewRendererLayout();
            }
        };
        addView(this.surfaceViewRenderer);
        setMirror(false);
        setScalingType(DEFAULT_SCALING_TYPE);
    }

    public void cleanSurfaceViewRenderer() {
        // MEASURED_STATE_MASK used as an ARGB colour is opaque black; it stays until
        // onFirstFrameRendered makes the background transparent.
        this.surfaceViewRenderer.setBackgroundColor(ViewCompat.MEASURED_STATE_MASK);
        this.surfaceViewRenderer.clearImage();
    }

    @Override
    protected void onAttachedToWindow() {
        // Calling super from finally keeps the attach sequence intact even if hooking up the
        // renderer throws.
        try {
            tryAddRendererToVideoTrack();
        } finally {
            super.onAttachedToWindow();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        try {
            removeRendererFromVideoTrack();
        } finally {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Posted to the UI thread because the view background may only be changed there; colour 0 is
     * transparent, so the video shows through.
     */
    private void onFirstFrameRendered() {
        post(new Runnable() {
            @Override
            public final void run() {
                Log.d(CLVideoViewN.this.TAG, "First frame rendered.");
                CLVideoViewN.this.surfaceViewRenderer.setBackgroundColor(0);
            }
        });
    }

    /**
     * Only a real change posts a relayout: going from 640x480 at rotation 0 to 640x480 at rotation
     * 90 changes just the rotation, which still sets changed.
     */
    private void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        boolean changed = false;
        synchronized (this.layoutSyncRoot) {
            if (this.frameHeight != videoHeight) {
                this.frameHeight = videoHeight;
                changed = true;
            }
            if (this.frameRotation != rotation) {
                this.frameRotation = rotation;
                changed = true;
            }
            if (this.frameWidth != videoWidth) {
                this.frameWidth = videoWidth;
                changed = true;
            }
        }
        if (changed) {
            post(this.requestSurfaceViewRendererLayoutRunnable);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int l2;
        int t2;
        int r2;
        int b2;
        int width = r - l;
        int height = b - t;
        // A view with zero width or height gets an empty child rectangle.
        if (height == 0 || width == 0) {
            l2 = 0;
            t2 = 0;
            r2 = 0;
            b2 = 0;
        } else {
            int frameHeight;
            int frameRotation;
            int frameWidth;
            RendererCommon.ScalingType scalingType;
            // Copying all four values under the lock keeps a concurrent resolution callback from
            // mixing old and new values in one layout.
            synchronized (this.layoutSyncRoot) {
                frameHeight = this.frameHeight;
                frameRotation = this.frameRotation;
                frameWidth = this.frameWidth;
                scalingType = this.scalingType;
            }
            switch (scalingType) {
                // Fill gives the child the whole view regardless of frame size.
                case SCALE_ASPECT_FILL:
                    l2 = 0;
                    t2 = 0;
                    r2 = width;
                    b2 = height;
                    break;
                default:
                    // Until a frame size is known, for example after removeRendererFromVideoTrack
                    // resets it, the child is laid out empty.
                    if (frameHeight != 0 && frameWidth != 0) {
                        // Width and height swap when the frame is rotated by 90 or 270 degrees
                        float videoAspectRatio = (float) (frameRotation % 180 == 0 ? frameWidth : frameHeight) / (float) (frameRotation % 180 == 0 ? frameHeight : frameWidth);
                        // Example: a 1080x1920 view with a 640x480 frame at rotation 90 gives an
                        // aspect ratio of 480/640 = 0.75 and a fitted size of 1080x1440, so the
                        // child spans 0,240 to 1080,1680.
                        Point displaySize = RendererCommon.getDisplaySize(scalingType, videoAspectRatio, width, height);
                        l2 = (width - displaySize.x) / 2;
                        t2 = (height - displaySize.y) / 2;
                        r2 = l2 + displaySize.x;
                        b2 = t2 + displaySize.y;
                    } else {
                        l2 = 0;
                        t2 = 0;
                        r2 = 0;
                        b2 = 0;
                    }
                    break;
            }
        }
        this.surfaceViewRenderer.layout(l2, t2, r2, b2);
    }

    private void removeRendererFromVideoTrack() {
        // Does nothing unless tryAddRendererToVideoTrack succeeded earlier, so repeated detaches
        // are harmless.
        if (this.rendererAttached) {
            VideoTrack videoTrack = this.videoTrack;
            if (videoTrack != null) {
                // A failing removeSink is only printed, so the renderer is still released and the
                // state reset.
                try {
                    videoTrack.removeSink(this.surfaceViewRenderer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.surfaceViewRenderer.release();
            this.rendererAttached = false;
            // Zeroing the frame size makes the next layout empty until a new track reports its
            // first resolution.
            synchronized (this.layoutSyncRoot) {
                this.frameWidth = 0;
                this.frameHeight = 0;
                this.frameRotation = 0;
            }
            requestSurfaceViewRendererLayout();
        }
    }

    @SuppressLint({"WrongCall"})
    private void requestSurfaceViewRendererLayout() {
        this.surfaceViewRenderer.requestLayout();
        if (!isInLayout()) {
            onLayout(false, getLeft(), getTop(), getRight(), getBottom());
        }
    }

    public void setMirror(boolean mirror) {
        // A call with the current value does nothing.
        if (this.mirror != mirror) {
            this.mirror = mirror;
            this.surfaceViewRenderer.setMirror(mirror);
            requestSurfaceViewRendererLayout();
        }
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        // Written under the lock because onLayout reads scalingType from another snapshot; the
        // relayout runs after the lock is released.
        synchronized (this.layoutSyncRoot) {
            if (this.scalingType == scalingType) {
                return;
            }
            this.scalingType = scalingType;
            this.surfaceViewRenderer.setScalingType(scalingType);
        }
        requestSurfaceViewRendererLayout();
    }

    public void setVideoTrack(@Nullable MediaStreamTrack track) {
        // Any non-video track, including null, clears the view just like passing no track.
        if (track instanceof VideoTrack) {
            setVideoTracks((VideoTrack) track);
        } else {
            setVideoTracks(null);
        }
    }

    private void setVideoTracks(@Nullable VideoTrack videoTrack) {
        VideoTrack oldVideoTrack = this.videoTrack;
        // Setting the same track again does nothing.
        if (oldVideoTrack != videoTrack) {
            if (oldVideoTrack != null) {
                // When the track is cleared, the image is blanked before the renderer is released.
                if (videoTrack == null) {
                    cleanSurfaceViewRenderer();
                }
                removeRendererFromVideoTrack();
            }
            this.videoTrack = videoTrack;
            if (videoTrack != null) {
                // If the view is not attached yet, this does nothing and onAttachedToWindow hooks
                // the renderer up later.
                tryAddRendererToVideoTrack();
                // Coming from no track, the renderer is blanked to opaque black after it is hooked
                // up, until the first frame arrives.
                if (oldVideoTrack == null) {
                    cleanSurfaceViewRenderer();
                }
            }
        }
    }

    // 0: below media overlays, 1: media overlay, 2: on top of the window
    public void setZOrder(int z) {
        // Any value other than 0, 1 or 2 leaves the renderer's z-order unchanged.
        if (z == 0) {
            this.surfaceViewRenderer.setZOrderMediaOverlay(false);
        } else if (z == 1) {
            this.surfaceViewRenderer.setZOrderMediaOverlay(true);
        } else if (z == 2) {
            this.surfaceViewRenderer.setZOrderOnTop(true);
        }
    }

    private void tryAddRendererToVideoTrack() {
        // Requires a track, a window attachment and no existing hookup, so it is safe to call from
        // both setVideoTracks and onAttachedToWindow.
        if (!this.rendererAttached && this.videoTrack != null && ViewCompat.isAttachedToWindow(this)) {
            EglBase.Context sharedContext = EglUtil.INSTANCE.getRootEglBaseContext();
            // With no shared EGL context, rendererAttached stays false, so a later attach or track
            // change tries again.
            if (sharedContext == null) {
                Log.e(this.TAG, "Failed to render a VideoTrack!");
                return;
            }
            // init comes before addSink so the renderer is ready before frames are delivered to
            // it.
            this.surfaceViewRenderer.init(sharedContext, this.rendererEvents);
            this.videoTrack.addSink(this.surfaceViewRenderer);
            this.rendererAttached = true;
        }
    }

    @Nullable
    public IContent getContent() {
        return this.content;
    }

    public boolean getMirror() {
        return this.mirror;
    }

    /**
     * Only stored and returned; nothing in this class reads it for rendering.
     */
    public void setContent(IContent content) {
        this.content = content;
    }
}
