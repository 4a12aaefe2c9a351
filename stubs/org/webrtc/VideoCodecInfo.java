// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.HashMap;
import java.util.Map;

public class VideoCodecInfo {
  public final String name;
  public final Map<String, String> params;
  public VideoCodecInfo(String name, Map<String, String> params) { this.name = name; this.params = params == null ? new HashMap<String, String>() : params; }
  public boolean equals(Object o) { return o instanceof VideoCodecInfo && name.equalsIgnoreCase(((VideoCodecInfo) o).name) && params.equals(((VideoCodecInfo) o).params); }
  public int hashCode() { return name.toUpperCase().hashCode() ^ params.hashCode(); }
}
