// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import android.graphics.Point;

public class RendererCommon {
  public interface RendererEvents {
    void onFirstFrameRendered();
    void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation);
  }
  public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }

  /** Largest size within maxWidth x maxHeight for the aspect ratio: FIT shows it all, FILL fills the box, BALANCED lies between. */
  public static Point getDisplaySize(ScalingType scalingType, float videoAspectRatio, int maxDisplayWidth, int maxDisplayHeight) {
    float minVisible = scalingType == ScalingType.SCALE_ASPECT_FIT ? 1f : scalingType == ScalingType.SCALE_ASPECT_FILL ? 0f : 0.5625f;
    if (minVisible == 0f || videoAspectRatio == 0f) return new Point(maxDisplayWidth, maxDisplayHeight);
    int width = Math.min(maxDisplayWidth, Math.round(maxDisplayHeight / minVisible * videoAspectRatio));
    int height = Math.min(maxDisplayHeight, Math.round(maxDisplayWidth / minVisible / videoAspectRatio));
    return new Point(width, height);
  }
}
