// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
  private final long timestampUs; private final Map<String, RTCStats> stats;
  public RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) { this.timestampUs = timestampUs; this.stats = stats; }
  public Map<String, RTCStats> getStatsMap() { return stats; }
}
