/*
 * Each setter stores its value before passing it to the parent, so the getters return what was
 * last set without reading the parent's state.
 */
package com.fenronix.media.handlers.webRtc;

import android.content.Context;
import android.util.AttributeSet;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RendererCommon;

/**
 * The video view of the meeting screens: CLVideoViewN with its scaling type and track readable,
 * so both setX(...) and property forms work.
 */
public class CLVideoView extends CLVideoViewN {
    /**
     * Short aliases of the three RendererCommon scaling types.
     */
    public static final RendererCommon.ScalingType SCALING_FILL = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    public static final RendererCommon.ScalingType SCALING_BALANCED = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    public static final RendererCommon.ScalingType SCALING_FIT = RendererCommon.ScalingType.SCALE_ASPECT_FIT;
    /**
     * SCALING_FIT until setScalingType is called.
     */
    private RendererCommon.ScalingType scalingType = SCALING_FIT;
    /**
     * Null until setVideoTrack; whatever is passed, null included, is stored and forwarded.
     */
    private MediaStreamTrack videoTrack;

    public CLVideoView(Context context) {
        super(context);
    }

    public CLVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CLVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RendererCommon.ScalingType getScalingType() {
        return scalingType;
    }

    @Override
    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        super.setScalingType(scalingType);
    }

    public MediaStreamTrack getVideoTrack() {
        return videoTrack;
    }

    @Override
    public void setVideoTrack(MediaStreamTrack track) {
        videoTrack = track;
        super.setVideoTrack(track);
    }
}
