// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class MediaSource {
  public enum State { INITIALIZING, LIVE, ENDED, MUTED }
  private State state = State.LIVE;
  public State state() { return state; }
  public void dispose() { state = State.ENDED; }
}
