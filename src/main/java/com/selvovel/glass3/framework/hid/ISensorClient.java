/*
 * Sensor client pairing listener registration with per-sensor controls. Registration takes an int
 * mask along with the listener. Compass, accelerometer and gyro each have an on/off switch,
 * accelerometer and gyro also accept an int FSR, and compass and accelerometer-gyro attributes can
 * be read back.
 */
package com.selvovel.glass3.framework.hid;

import com.selvovel.glass3.sdk.hid.AcceleratorGyroAttribute;
import com.selvovel.glass3.sdk.hid.CompassAttribute;

/**
 * 眼镜运动/温度传感器客户端
 */
public interface ISensorClient {
    boolean registerSensorLister(int mask, SensorListener listener);

    boolean unregisterSensorListener(SensorListener listener);

    CompassAttribute getCompassAttribute();

    AcceleratorGyroAttribute getAcceleratorGyroAttribute();

    boolean setCompassSwitch(boolean enable);

    boolean setAcceleratorSwitch(boolean enable);

    boolean setAcceleratorFSR(int fsr);

    boolean setGyroSwitch(boolean enable);

    boolean setGyroFSR(int fsr);
}
