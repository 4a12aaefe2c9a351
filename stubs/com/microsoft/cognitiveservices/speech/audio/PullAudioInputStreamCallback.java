// Plain stand-in for the Microsoft Cognitive Services Speech SDK: the pull-stream callback the app implements.
package com.microsoft.cognitiveservices.speech.audio;

public abstract class PullAudioInputStreamCallback {
    public abstract int read(byte[] dataBuffer);

    public abstract void close();
}
