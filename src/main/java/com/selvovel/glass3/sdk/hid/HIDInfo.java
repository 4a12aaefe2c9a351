/*
 * Holds one HID report in fourteen public mutable int fields and one float, and implements
 * Parcelable so it can cross Binder. writeToParcel and the Parcel constructor must keep the same
 * field order and types: the fourteen ints first, then the float.
 */
package com.selvovel.glass3.sdk.hid;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description:hid数据类
 */

public class HIDInfo implements Parcelable {
    public int keyStatus;
    public int keyCode;
    public int lux;
    public int compass_x, compass_y, compass_z;
    public int acc_x, acc_y, acc_z;
    public int gyro_x, gyro_y, gyro_z;
    public int af_result;
    public int caf_flag;

    /**
     * The only float field; it is written and read last in the parcel.
     */
    public float temperature;

    public HIDInfo(int keyStatus,
                   int keyCode,
                   int lux,
                   int compass_x,
                   int compass_y,
                   int compass_z,
                   int acc_x,
                   int acc_y,
                   int acc_z,
                   int gyro_x,
                   int gyro_y,
                   int gyro_z,
                   int af_result,
                   int caf_flag,
                   float temperature) {
        this.keyStatus = keyStatus;
        this.keyCode = keyCode;
        this.lux = lux;
        this.compass_x = compass_x;
        this.compass_y = compass_y;
        this.compass_z = compass_z;
        this.acc_x = acc_x;
        this.acc_y = acc_y;
        this.acc_z = acc_z;
        this.gyro_x = gyro_x;
        this.gyro_y = gyro_y;
        this.gyro_z = gyro_z;
        this.af_result = af_result;
        this.caf_flag = caf_flag;
        this.temperature = temperature;
    }

    @Override
    public String toString() {
        // Lists every field in declaration order. Only temperature is printed with spaces around
        // its equals sign.
        final StringBuilder sb = new StringBuilder("HIDInfo{");
        sb.append("keyStatus=").append(keyStatus);
        sb.append(", keyCode=").append(keyCode);
        sb.append(", lux=").append(lux);
        sb.append(", compass_x=").append(compass_x);
        sb.append(", compass_y=").append(compass_y);
        sb.append(", compass_z=").append(compass_z);
        sb.append(", acc_x=").append(acc_x);
        sb.append(", acc_y=").append(acc_y);
        sb.append(", acc_z=").append(acc_z);
        sb.append(", gyro_x=").append(gyro_x);
        sb.append(", gyro_y=").append(gyro_y);
        sb.append(", gyro_z=").append(gyro_z);
        sb.append(", af_result=").append(af_result);
        sb.append(", caf_flag=").append(caf_flag);
        sb.append(", temperature = ").append(temperature);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Required by Parcelable. createFromParcel reads through the protected Parcel constructor, and
     * newArray builds an array of the given size whose elements are null.
     */
    public static final Creator<HIDInfo> CREATOR = new Creator<HIDInfo>() {
        public HIDInfo createHIDInfo(Parcel source) {
            return new HIDInfo(source);
        }
        public HIDInfo [] createHIDInfoArray(int size) {
            return new HIDInfo[size];
        }

        @Override
        public HIDInfo createFromParcel(Parcel source) {
            return createHIDInfo(source);
        }

        @Override
        public HIDInfo[] newArray(int size) {
            return createHIDInfoArray(size);
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel embeds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in exactly this sequence, so a new field must be added at
        // the same position in both places.
        dest.writeInt(keyStatus);
        dest.writeInt(keyCode);
        dest.writeInt(lux);
        dest.writeInt(compass_x);
        dest.writeInt(compass_y);
        dest.writeInt(compass_z);
        dest.writeInt(acc_x);
        dest.writeInt(acc_y);
        dest.writeInt(acc_z);
        dest.writeInt(gyro_x);
        dest.writeInt(gyro_y);
        dest.writeInt(gyro_z);
        dest.writeInt(af_result);
        dest.writeInt(caf_flag);
        dest.writeFloat(temperature);
    }

    /**
     * Reads fields in the order writeToParcel wrote them. Reads are not type-checked, so a
     * mismatched order gives swapped values rather than an error. Example: if lux were written
     * before keyCode, keyCode would receive the light value.
     */
    protected HIDInfo(Parcel in) {
        keyStatus = in.readInt();
        keyCode = in.readInt();
        lux = in.readInt();
        compass_x = in.readInt();
        compass_y = in.readInt();
        compass_z = in.readInt();
        acc_x = in.readInt();
        acc_y = in.readInt();
        acc_z = in.readInt();
        gyro_x = in.readInt();
        gyro_y = in.readInt();
        gyro_z = in.readInt();
        af_result = in.readInt();
        caf_flag = in.readInt();
        temperature = in.readFloat();
    }

}
