/*
 * Declares one callback, onAutoFocusMoving, which receives a boolean named start.
 */
package com.selvovel.glass3.framework.camera;

public interface IAutoFocusMoveCallback {
    public void onAutoFocusMoving(boolean start);
}
