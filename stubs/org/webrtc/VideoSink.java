// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public interface VideoSink {
  void onFrame(VideoFrame frame);
}
