// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** A renderer without GL: reports each frame size to its RendererEvents and draws nothing. */
public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
  private RendererCommon.RendererEvents events;
  private int frameWidth, frameHeight, frameRotation;
  private boolean firstFrame = true;

  public SurfaceViewRenderer(Context context) { super(context); }
  public SurfaceViewRenderer(Context context, AttributeSet attrs) { super(context, attrs); }
  /**
   * Keeps the last frame size, which WebRTC zeroes here, so a same-size frame after re-init
   * reports no change.
   */
  public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) { events = rendererEvents; firstFrame = true; }
  public void release() { events = null; }
  public void setMirror(boolean mirror) {}
  public void setScalingType(RendererCommon.ScalingType scalingType) {}
  public void setEnableHardwareScaler(boolean enabled) {}
  public void clearImage() {}
  /**
   * Events fire at once on the caller's thread, not on WebRTC's render thread after drawing.
   */
  public void onFrame(VideoFrame frame) {
    if (events == null) return;
    if (firstFrame) { firstFrame = false; events.onFirstFrameRendered(); }
    if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight || frame.getRotation() != frameRotation) {
      frameWidth = frame.getRotatedWidth(); frameHeight = frame.getRotatedHeight(); frameRotation = frame.getRotation();
      events.onFrameResolutionChanged(frameWidth, frameHeight, frameRotation);
    }
  }
}
