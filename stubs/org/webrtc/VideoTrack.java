// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack extends MediaStreamTrack {
  private final List<VideoSink> sinks = new ArrayList<>();
  public VideoTrack(String id) { super(id, VIDEO_TRACK_KIND); }
  /**
   * Accepts null, which WebRTC rejects; sinks added here never receive frames.
   */
  public void addSink(VideoSink sink) { if (!sinks.contains(sink)) sinks.add(sink); }
  public void removeSink(VideoSink sink) { sinks.remove(sink); }
}
