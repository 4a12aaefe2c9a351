// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

public class RtpSender {
  private MediaStreamTrack track;
  private RtpParameters parameters = new RtpParameters();
  public RtpSender(MediaStreamTrack track) { this.track = track; }
  public boolean setTrack(MediaStreamTrack track, boolean takeOwnership) { this.track = track; return true; }
  public MediaStreamTrack track() { return track; }
  /**
   * Gives the same object on every call, unlike WebRTC's fresh copy, so edits apply even without
   * setParameters.
   */
  public RtpParameters getParameters() { return parameters; }
  public boolean setParameters(RtpParameters parameters) { this.parameters = parameters; return true; }
}
