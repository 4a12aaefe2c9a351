// Plain stand-in for the Microsoft Cognitive Services Speech SDK (a cloud recognition service): SpeechRecognizer.
// Continuous recognition reads the audio stream as the SDK would; no text is recognised from it (a run feeds results
// through recognizing/recognized.fireEvent, as the service would).
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

public class SpeechRecognizer {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    private final AudioConfig audioConfig;
    private volatile Thread reader;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audioConfig) {
        this.audioConfig = audioConfig;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        if (audioConfig != null && audioConfig.getStream() != null && reader == null) {
            reader = new Thread(() -> {
                byte[] buffer = new byte[3200];
                try {
                    while (reader == Thread.currentThread() && audioConfig.getStream().read(buffer) >= 0) { }
                } catch (Exception ignored) { }
            }, "speech-stand-in");
            reader.setDaemon(true);
            reader.start();
        }
        return CompletableFuture.completedFuture(null);
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        Thread t = reader;
        reader = null;
        if (t != null) t.interrupt();
        return CompletableFuture.completedFuture(null);
    }
}
