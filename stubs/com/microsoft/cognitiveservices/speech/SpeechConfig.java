// Plain stand-in for the Microsoft Cognitive Services Speech SDK (a cloud recognition service): SpeechConfig, the members callers use.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    private String language = "";

    /**
     * This stub ignores the key and region, which the SDK needs to reach the service.
     */
    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        return new SpeechConfig();
    }

    public void setSpeechRecognitionLanguage(String language) {
        this.language = language;
    }

    public String getSpeechRecognitionLanguage() {
        return language;
    }
}
