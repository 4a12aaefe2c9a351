// Plain stand-in for the Microsoft Cognitive Services Speech SDK (a cloud recognition service): SpeechRecognizer.
// Continuous recognition reads the audio stream as the SDK would; no text is recognised from it: a run hands an utterance
// to the recognizers running for its language (hear), as a microphone would, and they report it through recognizing/recognized.
package com.microsoft.cognitiveservices.speech;

import com.microsoft.cognitiveservices.speech.audio.AudioConfig;
import com.microsoft.cognitiveservices.speech.util.EventHandlerImpl;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public class SpeechRecognizer {
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognizing = new EventHandlerImpl<>();
    public final EventHandlerImpl<SpeechRecognitionEventArgs> recognized = new EventHandlerImpl<>();
    private static final List<SpeechRecognizer> RUNNING = new CopyOnWriteArrayList<>();
    private final SpeechConfig config;
    private final AudioConfig audioConfig;
    private volatile Thread reader;

    public SpeechRecognizer(SpeechConfig config, AudioConfig audioConfig) {
        this.config = config;
        this.audioConfig = audioConfig;
    }

    /** An utterance spoken in language: each recognizer running for it reports it; returns how many heard it. */
    public static int hear(String language, String text) {
        int n = 0;
        for (SpeechRecognizer r : RUNNING) {
            if (!r.config.getSpeechRecognitionLanguage().equals(language)) continue;
            // In this stub, recognizing carries the full final text, not the partial hypotheses
            // the SDK sends before the final result.
            r.recognizing.fireEvent(r, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text)));
            r.recognized.fireEvent(r, new SpeechRecognitionEventArgs(new SpeechRecognitionResult(text)));
            n++;
        }
        return n;
    }

    public Future<Void> startContinuousRecognitionAsync() {
        if (!RUNNING.contains(this)) RUNNING.add(this);
        if (audioConfig != null && audioConfig.getStream() != null && reader == null) {
            reader = new Thread(() -> {
                byte[] buffer = new byte[3200];
                try {
                    // A read that returns 0 keeps this loop running, so only a negative count
                    // stops it in this stub, while in the SDK a read of 0 means the stream has
                    // ended.
                    while (reader == Thread.currentThread() && audioConfig.getStream().read(buffer) >= 0) { }
                } catch (Exception ignored) { }
            }, "speech-stand-in");
            reader.setDaemon(true);
            reader.start();
        }
        return CompletableFuture.completedFuture(null);
    }

    public Future<Void> stopContinuousRecognitionAsync() {
        RUNNING.remove(this);
        Thread t = reader;
        reader = null;
        if (t != null) t.interrupt();
        return CompletableFuture.completedFuture(null);
    }
}
