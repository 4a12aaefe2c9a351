// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class SurfaceTextureHelper {
  private SurfaceTextureHelper() {}
  /**
   * Makes no thread or texture, unlike WebRTC.
   */
  public static SurfaceTextureHelper create(String threadName, EglBase.Context sharedContext) { return new SurfaceTextureHelper(); }
  public void dispose() {}
}
