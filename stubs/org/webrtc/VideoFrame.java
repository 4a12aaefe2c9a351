// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class VideoFrame {
  private final int width, height, rotation;
  public VideoFrame(int width, int height, int rotation) { this.width = width; this.height = height; this.rotation = rotation; }
  public int getRotation() { return rotation; }
  public int getRotatedWidth() { return rotation % 180 == 0 ? width : height; }
  public int getRotatedHeight() { return rotation % 180 == 0 ? height : width; }
}
