// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class RtpTransceiver {
  public enum RtpTransceiverDirection { SEND_RECV, SEND_ONLY, RECV_ONLY, INACTIVE, STOPPED }
  public static final class RtpTransceiverInit {
    final RtpTransceiverDirection direction;
    final List<String> streamIds;
    public RtpTransceiverInit() { this(RtpTransceiverDirection.SEND_RECV); }
    public RtpTransceiverInit(RtpTransceiverDirection direction) { this(direction, new ArrayList<String>()); }
    public RtpTransceiverInit(RtpTransceiverDirection direction, List<String> streamIds) { this.direction = direction; this.streamIds = new ArrayList<>(streamIds); }
  }
  final MediaStreamTrack.MediaType mediaType;
  final RtpSender sender;
  final RtpReceiver receiver;
  final List<String> streamIds;
  RtpTransceiverDirection direction;
  String mid;
  /** SSRCs of the sent stream and its retransmission stream. */
  final long ssrc = 1000000 + (long) (Math.random() * 1e9), rtxSsrc = ssrc + 1;

  RtpTransceiver(MediaStreamTrack.MediaType mediaType, MediaStreamTrack sendTrack, MediaStreamTrack receiveTrack, RtpTransceiverInit init) {
    this.mediaType = mediaType; this.sender = new RtpSender(sendTrack); this.receiver = new RtpReceiver(receiveTrack);
    this.direction = init.direction; this.streamIds = init.streamIds;
  }
  public String getMid() { return mid; }
  public RtpSender getSender() { return sender; }
  public RtpReceiver getReceiver() { return receiver; }
  /**
   * Only marks the direction STOPPED, while WebRTC's stop also ends sending and receiving.
   */
  public void stop() { direction = RtpTransceiverDirection.STOPPED; }
}
