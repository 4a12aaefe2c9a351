// Plain stand-in for the Microsoft Cognitive Services Speech SDK: a recognition result.
package com.microsoft.cognitiveservices.speech;

public class SpeechRecognitionResult {
    private final String text;

    public SpeechRecognitionResult(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
