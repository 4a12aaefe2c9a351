// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;

/** The screen as a stand-in device: reports started and delivers no frames. */
public class ScreenCapturerAndroid implements VideoCapturer {
  private CapturerObserver observer;
  private boolean capturing;
  /**
   * The permission data and callback are dropped, so no MediaProjection is made and the callback
   * never fires.
   */
  public ScreenCapturerAndroid(Intent mediaProjectionPermissionResultData, MediaProjection.Callback mediaProjectionCallback) {}
  public void initialize(SurfaceTextureHelper helper, Context context, CapturerObserver observer) { this.observer = observer; }
  public void startCapture(int width, int height, int framerate) { capturing = true; if (observer != null) observer.onCapturerStarted(true); }
  public void stopCapture() { if (capturing && observer != null) observer.onCapturerStopped(); capturing = false; }
  public void changeCaptureFormat(int width, int height, int framerate) {}
  public void dispose() { stopCapture(); }
  public boolean isScreencast() { return true; }
}
