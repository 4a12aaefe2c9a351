// Stand-in for TUIKit (com.tencent.qcloud.tim.uikit, the IM UI kit, not served): plays a voice clip; records one for the chat input.
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class AudioPlayer {
    private static final AudioPlayer INSTANCE = new AudioPlayer();
    private MediaPlayer player;
    private MediaRecorder recorder;
    private File recordFile;
    private long recordStart;

    public interface Callback {
        void onCompletion(String path, int durationMs);
    }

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

    /** Records the microphone to an AMR file in the app's cache. */
    public void startRecord() {
        stopRecord(null);
        recordFile = new File(TUIKit.getAppContext().getCacheDir(), "record_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordFile.getPath());
            recorder.prepare();
            recorder.start();
            recordStart = System.currentTimeMillis();
        } catch (Exception e) {
            Log.w("AudioPlayer", "cannot record: " + e);
            recorder.release();
            recorder = null;
        }
    }

    /** Ends the recording: done gets the clip, or with done null it is dropped. */
    public void stopRecord(Callback done) {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w("AudioPlayer", "stop: " + e);
        }
        recorder.release();
        recorder = null;
        if (done != null) done.onCompletion(recordFile.getPath(), (int) (System.currentTimeMillis() - recordStart));
        else recordFile.delete();
    }
}
