/*
 * Receives one reading as an int key plus integer x, y and z values.
 */
package com.selvovel.glass3.framework.hid;

public interface SensorListener {
    void onSensorChanged(int key, int x, int y, int z);
}
