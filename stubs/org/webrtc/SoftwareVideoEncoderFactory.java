// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class SoftwareVideoEncoderFactory implements VideoEncoderFactory {
  public VideoEncoder createEncoder(final VideoCodecInfo info) {
    for (VideoCodecInfo c : getSupportedCodecs()) if (c.name.equalsIgnoreCase(info.name)) return new VideoEncoder() { public String getImplementationName() { return "libvpx " + info.name; } };
    return null;
  }
  public VideoCodecInfo[] getSupportedCodecs() { return new VideoCodecInfo[] {new VideoCodecInfo("VP8", null)}; }
}
