// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import android.content.Context;

public class Camera2Enumerator extends Camera1Enumerator {
  public Camera2Enumerator(Context context) {}
  /**
   * Always true here; the real check asks the device.
   */
  public static boolean isSupported(Context context) { return true; }
}
