// Stand-in for the SDK's MediaCodec H.264 video encoder (a media engine): it gives the renderer an input surface and
// counts the video it was fed into the muxer; no encoding.
package com.selvovel.glass3.sdk.camera.encoder2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public class HWConsumer {
    private Surface surface;
    private EasyMuxer muxer;

    public void setBitRate(int bitRate) {
    }

    public void onVideoStart(int width, int height) {
        SurfaceTexture texture = new SurfaceTexture(0);
        texture.setDefaultBufferSize(width, height);
        surface = new Surface(texture);
    }

    public void onVideoStop() {
        if (surface != null) surface.release();
        surface = null;
    }

    public synchronized void setMuxer(EasyMuxer muxer) {
        if (muxer != null) muxer.videoFrames++;
        this.muxer = muxer;
    }

    public Surface getEncoderSurface() {
        return surface;
    }
}
