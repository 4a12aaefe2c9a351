// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class VideoSource extends MediaSource {
  /**
   * Drops every frame and event, where WebRTC's observer passes them to the source.
   */
  private final CapturerObserver capturerObserver = new CapturerObserver() {
    public void onCapturerStarted(boolean success) {}
    public void onCapturerStopped() {}
    public void onFrameCaptured(VideoFrame frame) {}
  };
  public VideoSource(boolean isScreencast) {}
  public CapturerObserver getCapturerObserver() { return capturerObserver; }
}
