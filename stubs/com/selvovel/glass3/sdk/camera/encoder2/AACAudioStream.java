// Stand-in for the SDK's AudioRecord + AAC encoder (microphone and media engine): no audio, it only marks its part
// in the muxer.
package com.selvovel.glass3.sdk.camera.encoder2;

public class AACAudioStream {
    private boolean recording;

    public void startRecord() {
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public synchronized void setmMuxer(EasyMuxer muxer) {
        if (muxer != null && recording) muxer.audioFrames++;
    }
}
