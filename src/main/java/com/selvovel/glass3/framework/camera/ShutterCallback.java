/*
 * Single callback with no arguments; no image data comes with it.
 */
package com.selvovel.glass3.framework.camera;

public interface ShutterCallback {
    void onShutter();
}
