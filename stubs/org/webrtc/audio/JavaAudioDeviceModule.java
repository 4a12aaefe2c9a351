// Stand-in for WebRTC (org.webrtc), which is served only with native Android libraries: called members only, no media.
package org.webrtc.audio;

import android.content.Context;

/** No microphone: the samples callback is kept, and no samples are delivered. */
public class JavaAudioDeviceModule implements AudioDeviceModule {
  public static class AudioSamples {
    private final int audioFormat, channelCount, sampleRate;
    private final byte[] data;
    public AudioSamples(int audioFormat, int channelCount, int sampleRate, byte[] data) {
      this.audioFormat = audioFormat; this.channelCount = channelCount; this.sampleRate = sampleRate; this.data = data;
    }
    public int getAudioFormat() { return audioFormat; }
    public int getChannelCount() { return channelCount; }
    public int getSampleRate() { return sampleRate; }
    public byte[] getData() { return data; }
  }

  public interface SamplesReadyCallback {
    void onWebRtcAudioRecordSamplesReady(AudioSamples samples);
  }

  public static class Builder {
    private SamplesReadyCallback callback;
    private Builder() {}
    public Builder setSamplesReadyCallback(SamplesReadyCallback callback) { this.callback = callback; return this; }
    public JavaAudioDeviceModule createAudioDeviceModule() { return new JavaAudioDeviceModule(callback); }
  }

  /**
   * The context is ignored, while WebRTC's module uses it to reach the audio hardware.
   */
  public static Builder builder(Context context) { return new Builder(); }

  private final SamplesReadyCallback callback;
  private JavaAudioDeviceModule(SamplesReadyCallback callback) { this.callback = callback; }
  public void release() {}
}
