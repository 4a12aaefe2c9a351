// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

/** A stand-in device with a front camera "1" and a back camera "0"; its capturers report started and deliver no frames. */
public class Camera1Enumerator implements CameraEnumerator {
  public Camera1Enumerator() {}
  public Camera1Enumerator(boolean captureToTexture) {}
  public String[] getDeviceNames() { return new String[] {"1", "0"}; }
  public boolean isFrontFacing(String deviceName) { return "1".equals(deviceName); }
  public boolean isBackFacing(String deviceName) { return "0".equals(deviceName); }
  public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
    return new CameraCapturer(this, deviceName, eventsHandler);
  }

  public static class CameraCapturer implements CameraVideoCapturer {
    private final CameraEnumerator enumerator;
    private final CameraEventsHandler events;
    private CapturerObserver observer;
    private String deviceName;
    private boolean capturing;
    public int width, height, framerate;

    public CameraCapturer(CameraEnumerator enumerator, String deviceName, CameraEventsHandler events) {
      this.enumerator = enumerator; this.deviceName = deviceName; this.events = events;
    }
    public void initialize(SurfaceTextureHelper helper, android.content.Context context, CapturerObserver observer) { this.observer = observer; }
    public void startCapture(int width, int height, int framerate) {
      this.width = width; this.height = height; this.framerate = framerate; capturing = true;
      if (events != null) events.onCameraOpening(deviceName);
      if (observer != null) observer.onCapturerStarted(true);
    }
    public void stopCapture() {
      if (!capturing) return;
      capturing = false;
      if (observer != null) observer.onCapturerStopped();
      if (events != null) events.onCameraClosed();
    }
    /**
     * Only stores the format; the real capturer stops and restarts capture.
     */
    public void changeCaptureFormat(int width, int height, int framerate) { this.width = width; this.height = height; this.framerate = framerate; }
    public void dispose() { stopCapture(); }
    public boolean isScreencast() { return false; }
    /**
     * Switches at once even when capture was never started; the real capturer then reports
     * onCameraSwitchError.
     */
    public void switchCamera(CameraSwitchHandler handler) {
      for (String name : enumerator.getDeviceNames()) if (!name.equals(deviceName)) { deviceName = name; break; }
      if (handler != null) handler.onCameraSwitchDone(enumerator.isFrontFacing(deviceName));
    }
  }
}
