// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc;

import org.webrtc.audio.AudioDeviceModule;

public class PeerConnectionFactory {
  public static class Builder {
    private Builder() {}
    public Builder setVideoEncoderFactory(VideoEncoderFactory factory) { return this; }
    public Builder setAudioDeviceModule(AudioDeviceModule module) { return this; }
    /**
     * Needs no earlier PeerConnectionFactory.initialize call, unlike WebRTC, which throws
     * IllegalStateException without one; the encoder factory and audio module set above are
     * ignored.
     */
    public PeerConnectionFactory createPeerConnectionFactory() { return new PeerConnectionFactory(); }
  }

  public static Builder builder() { return new Builder(); }

  public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig, PeerConnection.Observer observer) {
    return new PeerConnection(rtcConfig, observer);
  }
  public AudioSource createAudioSource(MediaConstraints constraints) { return new AudioSource(); }
  public AudioTrack createAudioTrack(String id, AudioSource source) { return new AudioTrack(id); }
  public VideoSource createVideoSource(boolean isScreencast) { return new VideoSource(isScreencast); }
  public VideoTrack createVideoTrack(String id, VideoSource source) { return new VideoTrack(id); }
  public MediaStream createLocalMediaStream(String label) { return new MediaStream(label); }
  public void dispose() {}
}
