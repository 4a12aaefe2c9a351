// Plain stand-in for the Microsoft Cognitive Services Speech SDK: AudioConfig over a pull stream.
package com.microsoft.cognitiveservices.speech.audio;

public class AudioConfig {
    private final PullAudioInputStreamCallback stream;

    private AudioConfig(PullAudioInputStreamCallback stream) {
        this.stream = stream;
    }

    public static AudioConfig fromStreamInput(PullAudioInputStreamCallback callback) {
        return new AudioConfig(callback);
    }

    public PullAudioInputStreamCallback getStream() {
        return stream;
    }
}
