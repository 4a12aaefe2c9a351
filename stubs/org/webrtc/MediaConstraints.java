// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
  public static class KeyValuePair {
    private final String key, value;
    public KeyValuePair(String key, String value) { this.key = key; this.value = value; }
    public String getKey() { return key; }
    public String getValue() { return value; }
    public String toString() { return key + ": " + value; }
  }
  public final List<KeyValuePair> mandatory = new ArrayList<>();
  public final List<KeyValuePair> optional = new ArrayList<>();
  public String toString() { return "mandatory: " + mandatory + ", optional: " + optional; }
}
