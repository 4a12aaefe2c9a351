// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.Map;

public class RTCStats {
  private final long timestampUs; private final String type, id; private final Map<String, Object> members;
  public RTCStats(long timestampUs, String type, String id, Map<String, Object> members) { this.timestampUs = timestampUs; this.type = type; this.id = id; this.members = members; }
  /**
   * Prints only type, id and members, unlike WebRTC's record, which also gives the timestamp.
   */
  public String toString() { return type + " " + id + " " + members; }
}
