// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): plays a voice clip.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;

    public static AudioPlayer getInstance() { return INSTANCE; }

    public void startPlay(String path) {
        stopPlayRecord();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setOnCompletionListener(mp -> stopPlayRecord());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.w("AudioPlayer", "cannot play " + path + ": " + e);
            stopPlayRecord();
        }
    }

    public void stopPlayRecord() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
