// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public interface CameraEnumerator {
  String[] getDeviceNames();
  boolean isFrontFacing(String deviceName);
  boolean isBackFacing(String deviceName);
  CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
