// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class EglBase {
  public interface Context {}
  private final Context context = new Context() {};
  /**
   * Makes no EGL context, and release frees nothing.
   */
  public static EglBase create() { return new EglBase(); }
  public Context getEglBaseContext() { return context; }
  public void release() {}
}
