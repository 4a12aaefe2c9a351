/*
 * Two no-argument callbacks marking when recording is prepared and when it has stopped.
 */
package com.selvovel.glass3.framework.camera;

public interface RecordStatusListener {
    void onCameraRecordPrepared();

    void onCameraRecordStoped();
}
