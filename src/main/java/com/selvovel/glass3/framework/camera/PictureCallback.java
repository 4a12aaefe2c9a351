/*
 * Single callback delivering a captured picture's bytes to its receiver.
 */
package com.selvovel.glass3.framework.camera;

public interface PictureCallback {
    void onPictureTaken(byte[] data);
}
