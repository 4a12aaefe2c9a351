// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class VideoEncoderFallback implements VideoEncoder {
  private final VideoEncoder primary;
  /**
   * The fallback encoder is dropped and never switched to.
   */
  public VideoEncoderFallback(VideoEncoder fallback, VideoEncoder primary) { this.primary = primary; }
  public String getImplementationName() { return primary.getImplementationName(); }
}
