// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpParameters {
  public static class Encoding {
    public boolean active = true;
    public Integer maxBitrateBps;
    public Long ssrc;
  }
  public final List<Encoding> encodings = new ArrayList<>();
}
