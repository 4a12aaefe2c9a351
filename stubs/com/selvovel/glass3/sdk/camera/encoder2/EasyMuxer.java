// Stand-in for the SDK's MediaMuxer-based MP4 writer (a media engine): it writes the output file on release, holding
// the number of video and audio parts that fed it; no real MP4.
package com.selvovel.glass3.sdk.camera.encoder2;

import java.io.FileOutputStream;
import java.io.IOException;

public class EasyMuxer {
    private final String path;
    int videoFrames, audioFrames;

    public EasyMuxer(int orientation, String path) {
        this.path = path;
    }

    public String getOutputVideoPath() {
        return path;
    }

    public synchronized void release() {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(("stand-in mp4 video=" + videoFrames + " audio=" + audioFrames + "\n").getBytes());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
