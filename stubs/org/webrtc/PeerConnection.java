// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps transceivers and local/remote descriptions and writes a unified-plan SDP offer or answer
 * for them (ICE credentials, a DTLS fingerprint, codecs, header extensions, SSRCs). No media flows;
 * the ICE state becomes CONNECTED once an offer/answer exchange completes.
 */
public class PeerConnection {
  public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }
  public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }
  public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }
  public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }
  public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

  public static class IceServer {
    public final List<String> urls; public final String username, password;
    private IceServer(List<String> urls, String username, String password) { this.urls = urls; this.username = username; this.password = password; }
    public static Builder builder(List<String> urls) { return new Builder(urls); }
    public static class Builder {
      private final List<String> urls; private String username = "", password = "";
      private Builder(List<String> urls) { this.urls = urls; }
      public Builder setUsername(String username) { this.username = username; return this; }
      public Builder setPassword(String password) { this.password = password; return this; }
      public IceServer createIceServer() { return new IceServer(urls, username, password); }
    }
  }

  public static class RTCConfiguration {
    public List<IceServer> iceServers;
    public IceTransportsType iceTransportsType = IceTransportsType.ALL;
    public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
    public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
    public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
    public RTCConfiguration(List<IceServer> iceServers) { this.iceServers = iceServers; }
  }

  public interface Observer {
    void onIceConnectionChange(IceConnectionState newState);
  }

  private static final String AUDIO_CODECS = "a=rtpmap:111 opus/48000/2\na=rtcp-fb:111 transport-cc\na=fmtp:111 minptime=10;useinbandfec=1\n";
  private static final String VIDEO_FB = "a=rtcp-fb:%1$s goog-remb\na=rtcp-fb:%1$s transport-cc\na=rtcp-fb:%1$s ccm fir\na=rtcp-fb:%1$s nack\na=rtcp-fb:%1$s nack pli\n";
  private static final String VIDEO_CODECS = "a=rtpmap:96 VP8/90000\n" + String.format(VIDEO_FB, 96) + "a=rtpmap:97 rtx/90000\na=fmtp:97 apt=96\n"
      + "a=rtpmap:102 H264/90000\n" + String.format(VIDEO_FB, 102)
      + "a=fmtp:102 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\na=rtpmap:103 rtx/90000\na=fmtp:103 apt=102\n";
  private static final String AUDIO_EXT = "a=extmap:1 urn:ietf:params:rtp-hdrext:ssrc-audio-level\n"
      + "a=extmap:3 http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01\na=extmap:4 urn:ietf:params:rtp-hdrext:sdes:mid\n";
  private static final String VIDEO_EXT = "a=extmap:2 http://www.webrtc.org/experiments/rtp-hdrext/abs-send-time\n"
      + "a=extmap:3 http://www.ietf.org/id/draft-holmer-rmcat-transport-wide-cc-extensions-01\na=extmap:4 urn:ietf:params:rtp-hdrext:sdes:mid\n"
      + "a=extmap:13 urn:3gpp:video-orientation\n";

  private static final SecureRandom RANDOM = new SecureRandom();
  private final Observer observer;
  private final List<RtpTransceiver> transceivers = new ArrayList<>();
  private final String fingerprint = randomHex(32, ":");
  private final String cname = randomHex(8, "");
  private final long sessionId = Math.abs(RANDOM.nextLong() % 1000000000000L);
  private String iceUfrag = randomHex(4, ""), icePwd = randomHex(12, "");
  private int sessionVersion = 2, nextMid = 0;
  private SessionDescription localDescription, remoteDescription;
  private IceConnectionState iceConnectionState = IceConnectionState.NEW;
  private boolean closed;

  /**
   * The configuration argument is ignored in this stub, unlike the real class, which applies its
   * ICE servers and policies.
   */
  PeerConnection(RTCConfiguration configuration, Observer observer) { this.observer = observer; }

  private static String randomHex(int bytes, String sep) {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < bytes; i++) sb.append(i > 0 ? sep : "").append(String.format("%02X", RANDOM.nextInt(256)));
    return sb.toString();
  }

  public SessionDescription getLocalDescription() { return localDescription; }
  public SessionDescription getRemoteDescription() { return remoteDescription; }
  public IceConnectionState iceConnectionState() { return iceConnectionState; }
  /**
   * The new configuration is never applied, and the result depends only on the closed flag; the
   * real method applies it and returns false when it cannot.
   */
  public boolean setConfiguration(RTCConfiguration config) { return !closed; }
  /**
   * All three bitrate limits are ignored, and only the closed flag decides the result.
   */
  public boolean setBitrate(Integer min, Integer current, Integer max) { return !closed; }
  public List<RtpTransceiver> getTransceivers() { return new ArrayList<>(transceivers); }

  public List<RtpSender> getSenders() {
    List<RtpSender> senders = new ArrayList<>();
    for (RtpTransceiver t : transceivers) senders.add(t.sender);
    return senders;
  }

  public RtpTransceiver addTransceiver(MediaStreamTrack.MediaType mediaType) {
    return add(mediaType, null, new RtpTransceiver.RtpTransceiverInit(), null);
  }

  public RtpTransceiver addTransceiver(MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init) {
    return add(MediaStreamTrack.AUDIO_TRACK_KIND.equals(track.kind()) ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO
        : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, track, init, null);
  }

  private RtpTransceiver add(MediaStreamTrack.MediaType type, MediaStreamTrack track, RtpTransceiver.RtpTransceiverInit init, String remoteTrackId) {
    String id = remoteTrackId != null ? remoteTrackId : randomHex(8, "");
    MediaStreamTrack received = type == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO ? new AudioTrack(id) : new VideoTrack(id);
    RtpTransceiver t = new RtpTransceiver(type, track, received, init);
    if (track != null) {
      RtpParameters.Encoding e = new RtpParameters.Encoding();
      e.ssrc = t.ssrc;
      t.sender.getParameters().encodings.add(e);
    }
    transceivers.add(t);
    return t;
  }

  public boolean removeTrack(RtpSender sender) {
    for (RtpTransceiver t : transceivers) {
      if (t.sender != sender) continue;
      sender.setTrack(null, false);
      if (t.direction == RtpTransceiver.RtpTransceiverDirection.SEND_RECV) t.direction = RtpTransceiver.RtpTransceiverDirection.RECV_ONLY;
      else if (t.direction == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY) t.direction = RtpTransceiver.RtpTransceiverDirection.INACTIVE;
      return true;
    }
    return false;
  }

  /**
   * This stub calls the observer synchronously before returning, unlike the real class, which
   * reports the result asynchronously; of the constraints, only a mandatory iceRestart is read.
   */
  public void createOffer(SdpObserver observer, MediaConstraints constraints) {
    if (closed) { observer.onCreateFailure("closed"); return; }
    for (MediaConstraints.KeyValuePair p : constraints.mandatory) {
      if ("iceRestart".equals(p.getKey()) && "true".equals(p.getValue())) { iceUfrag = randomHex(4, ""); icePwd = randomHex(12, ""); }
    }
    StringBuilder body = new StringBuilder();
    List<String> mids = new ArrayList<>();
    for (RtpTransceiver t : transceivers) {
      if (t.mid == null) t.mid = String.valueOf(nextMid++);
      boolean audio = t.mediaType == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO;
      boolean stopped = t.direction == RtpTransceiver.RtpTransceiverDirection.STOPPED;
      if (!stopped) mids.add(t.mid);
      body.append(mLine(audio ? "audio" : "video", stopped ? 0 : 9, audio ? "111" : "96 97 102 103"))
          .append(transport("actpass")).append("a=mid:").append(t.mid).append('\n')
          .append(audio ? AUDIO_EXT : VIDEO_EXT).append("a=").append(direction(t.direction)).append('\n');
      MediaStreamTrack track = t.sender.track();
      String msid = (t.streamIds.isEmpty() ? "-" : t.streamIds.get(0)) + " " + (track != null ? track.id() : "");
      boolean sending = track != null && (t.direction == RtpTransceiver.RtpTransceiverDirection.SEND_ONLY || t.direction == RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
      if (sending) body.append("a=msid:").append(msid).append('\n');
      body.append("a=rtcp-mux\n").append(audio ? "" : "a=rtcp-rsize\n").append(audio ? AUDIO_CODECS : VIDEO_CODECS);
      if (sending) {
        if (!audio) body.append("a=ssrc-group:FID ").append(t.ssrc).append(' ').append(t.rtxSsrc).append('\n');
        for (long ssrc : audio ? new long[] {t.ssrc} : new long[] {t.ssrc, t.rtxSsrc}) {
          body.append("a=ssrc:").append(ssrc).append(" cname:").append(cname).append('\n')
              .append("a=ssrc:").append(ssrc).append(" msid:").append(msid).append('\n');
        }
      }
    }
    observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, session(mids) + body));
  }

  public void createAnswer(SdpObserver observer, MediaConstraints constraints) {
    if (closed || remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER) {
      observer.onCreateFailure("no remote offer");
      return;
    }
    StringBuilder body = new StringBuilder();
    List<String> mids = new ArrayList<>();
    for (Map<String, Object> m : sections(remoteDescription.description)) {
      String mid = (String) m.get("mid");
      boolean rejected = "0".equals(m.get("port"));
      if (!rejected) mids.add(mid);
      RtpTransceiver t = transceiver(mid);
      String offered = (String) m.get("direction");
      String answered = rejected || "inactive".equals(offered) ? "inactive"
          : "sendonly".equals(offered) ? "recvonly"
          : t != null && t.sender.track() != null ? ("recvonly".equals(offered) ? "sendonly" : "sendrecv") : "recvonly";
      body.append(mLine((String) m.get("kind"), rejected ? 0 : 9, (String) m.get("payloads"))).append(transport("active"))
          .append("a=mid:").append(mid).append('\n').append(m.get("ext")).append("a=").append(answered).append('\n')
          .append(m.get("mux")).append(m.get("codecs"));
    }
    observer.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, session(mids) + body));
  }

  public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
    if (closed) { observer.onSetFailure("closed"); return; }
    localDescription = sdp;
    sessionVersion++;
    observer.onSetSuccess();
    negotiated(sdp);
  }

  /**
   * No SDP validation or signaling-state check is done: any description is stored and reported as
   * set, while the real class calls onSetFailure for malformed or out-of-order descriptions.
   */
  public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
    if (closed) { observer.onSetFailure("closed"); return; }
    remoteDescription = sdp;
    if (sdp.type == SessionDescription.Type.OFFER) {
      for (Map<String, Object> m : sections(sdp.description)) {
        RtpTransceiver t = transceiver((String) m.get("mid"));
        if (t == null) {
          t = add("audio".equals(m.get("kind")) ? MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO : MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, null,
              new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY), (String) m.get("trackId"));
          t.mid = (String) m.get("mid");
        }
        if ("0".equals(m.get("port"))) t.receiver.track().setEnabled(false);
      }
    }
    observer.onSetSuccess();
    negotiated(sdp);
  }

  /** An answer completes an exchange: ICE goes CHECKING then CONNECTED the first time. */
  private void negotiated(SessionDescription sdp) {
    if (sdp.type != SessionDescription.Type.ANSWER || iceConnectionState != IceConnectionState.NEW) return;
    setIceState(IceConnectionState.CHECKING);
    setIceState(IceConnectionState.CONNECTED);
  }

  private void setIceState(IceConnectionState state) {
    iceConnectionState = state;
    if (observer != null) observer.onIceConnectionChange(state);
  }

  /**
   * The report holds a single transport entry carrying only the ICE state and is delivered
   * synchronously; the real report lists many stat types and arrives asynchronously.
   */
  public void getStats(RTCStatsCollectorCallback callback) {
    Map<String, RTCStats> stats = new LinkedHashMap<>();
    long now = System.currentTimeMillis() * 1000;
    Map<String, Object> members = new LinkedHashMap<>();
    members.put("state", iceConnectionState.name().toLowerCase());
    stats.put("T01", new RTCStats(now, "transport", "T01", members));
    callback.onStatsDelivered(new RTCStatsReport(now, Collections.unmodifiableMap(stats)));
  }

  public void close() {
    if (closed) return;
    closed = true;
    for (RtpTransceiver t : transceivers) t.stop();
    setIceState(IceConnectionState.CLOSED);
  }

  /**
   * This stub only closes; the real dispose also releases the native peer connection.
   */
  public void dispose() { close(); }

  private RtpTransceiver transceiver(String mid) {
    for (RtpTransceiver t : transceivers) if (mid != null && mid.equals(t.mid)) return t;
    return null;
  }

  private String session(List<String> mids) {
    StringBuilder sb = new StringBuilder("v=0\no=- ").append(sessionId).append(' ').append(sessionVersion).append(" IN IP4 127.0.0.1\ns=-\nt=0 0\n");
    sb.append("a=group:BUNDLE");
    for (String mid : mids) sb.append(' ').append(mid);
    return sb.append("\na=msid-semantic: WMS\n").toString();
  }

  private static String mLine(String kind, int port, String payloads) {
    return "m=" + kind + " " + port + " UDP/TLS/RTP/SAVPF " + payloads + "\nc=IN IP4 0.0.0.0\na=rtcp:9 IN IP4 0.0.0.0\n";
  }

  private String transport(String setup) {
    return "a=ice-ufrag:" + iceUfrag + "\na=ice-pwd:" + icePwd + "\na=ice-options:trickle\na=fingerprint:sha-256 " + fingerprint
        + "\na=setup:" + setup + "\n";
  }

  private static String direction(RtpTransceiver.RtpTransceiverDirection d) {
    switch (d) {
      case SEND_RECV: return "sendrecv";
      case SEND_ONLY: return "sendonly";
      case RECV_ONLY: return "recvonly";
      default: return "inactive";
    }
  }

  /** The m-sections of a description: kind, port, payloads, mid, direction, received track id, and its ext/mux/codec lines. */
  private static List<Map<String, Object>> sections(String sdp) {
    List<Map<String, Object>> list = new ArrayList<>();
    Map<String, Object> m = null;
    for (String raw : sdp.split("\r?\n")) {
      String line = raw.trim();
      if (line.startsWith("m=")) {
        String[] p = line.substring(2).split(" ", 4);
        m = new LinkedHashMap<>();
        m.put("kind", p[0]); m.put("port", p[1]); m.put("payloads", p.length > 3 ? p[3] : "");
        m.put("direction", "sendrecv"); m.put("ext", new StringBuilder()); m.put("mux", new StringBuilder()); m.put("codecs", new StringBuilder());
        list.add(m);
      } else if (m != null && line.startsWith("a=")) {
        String a = line.substring(2);
        if (a.startsWith("mid:")) m.put("mid", a.substring(4));
        else if (a.equals("sendrecv") || a.equals("sendonly") || a.equals("recvonly") || a.equals("inactive")) m.put("direction", a);
        else if (a.startsWith("msid:")) m.put("trackId", a.substring(5).split(" ")[1]);
        else if (a.startsWith("ssrc:") && a.contains(" msid:") && !m.containsKey("trackId")) m.put("trackId", a.split(" ")[2]);
        else if (a.startsWith("extmap:")) ((StringBuilder) m.get("ext")).append(line).append('\n');
        else if (a.equals("rtcp-mux") || a.equals("rtcp-rsize")) ((StringBuilder) m.get("mux")).append(line).append('\n');
        else if (a.startsWith("rtpmap:") || a.startsWith("fmtp:") || a.startsWith("rtcp-fb:")) ((StringBuilder) m.get("codecs")).append(line).append('\n');
      }
    }
    return list;
  }
}
