/*
 * Holds four ints for the accelerometer and the gyroscope: a status and a full-scale-range value
 * for each. It moves across Binder as a Parcelable and is what
 * ISensorServiceAIDL.getAcceleratorGyroAttribute returns.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 加速计陀螺仪属性（accStatus 0 为正常）
 */
public class AcceleratorGyroAttribute implements Parcelable {
    public int accStatus;
    public int accFSR;
    public int gyroStatus;
    public int gyroFSR;

    public AcceleratorGyroAttribute(int accStatus, int accFSR, int gyroStatus, int gyroFSR) {
        this.accStatus = accStatus;
        this.accFSR = accFSR;
        this.gyroStatus = gyroStatus;
        this.gyroFSR = gyroFSR;
    }

    /**
     * Reads the four ints in the order writeToParcel writes them: accStatus, accFSR, gyroStatus,
     * gyroFSR. A new field must take the same position in both methods.
     */
    protected AcceleratorGyroAttribute(Parcel in) {
        accStatus = in.readInt();
        accFSR = in.readInt();
        gyroStatus = in.readInt();
        gyroFSR = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(accStatus);
        dest.writeInt(accFSR);
        dest.writeInt(gyroStatus);
        dest.writeInt(gyroFSR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The ISensorServiceAIDL Proxy calls this only after reading a nonzero presence flag from the
     * reply.
     */
    public static final Creator<AcceleratorGyroAttribute> CREATOR = new Creator<AcceleratorGyroAttribute>() {
        @Override
        public AcceleratorGyroAttribute createFromParcel(Parcel in) {
            return new AcceleratorGyroAttribute(in);
        }

        @Override
        public AcceleratorGyroAttribute[] newArray(int size) {
            return new AcceleratorGyroAttribute[size];
        }
    };
}
