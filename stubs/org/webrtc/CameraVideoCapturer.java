// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public interface CameraVideoCapturer extends VideoCapturer {
  interface CameraEventsHandler {
    void onCameraError(String errorDescription);
    void onCameraDisconnected();
    void onCameraFreezed(String errorDescription);
    void onCameraOpening(String cameraName);
    void onFirstFrameAvailable();
    void onCameraClosed();
  }
  interface CameraSwitchHandler {
    void onCameraSwitchDone(boolean isFrontCamera);
    void onCameraSwitchError(String errorDescription);
  }
  void switchCamera(CameraSwitchHandler switchEventsHandler);
}
